/*
 * When a play source is tapped, it starts a PlaySrcTask for that source's site, replacing any
 * running one, and records the site choice.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

class VideoSiteItemClickListener implements AdapterView.OnItemClickListener {
	final VideoDetailActivity activity;

	VideoSiteItemClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	
		// The click position is used directly as the index into getPlaySrcList(), so list rows
		// must match that list one to one.
		String siteName = activity.srcList.getPlaySrcList().get(position).getSite();
		
		LogUtil.info("site_select", "!!!!!!!!!!!!!!!!!!!!!select website is " + siteName);
		// The previous source request is cancelled before the new one starts, so only the latest
		// selection loads.
		if (activity.playSrcTask != null) {
			activity.playSrcTask.cancel();
		}
		activity.playSrcTask = activity.new PlaySrcTask(activity, siteName);
		activity.playSrcTask.start();
		StatisticsUtils.recordPlaySite(siteName); // 播放源点击量
	}
}
