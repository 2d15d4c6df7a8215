/*
 * Retry button on the video detail screen: it restarts the detail load, requests ad data again and
 * shows the loading state.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.belviza.infinitemovies.utils.LogUtil;

class VideoRefreshClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoRefreshClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any previous detail load is cancelled first, so only the new DetailLoadTask is running.
		if (activity.detailLoadTask != null) {
			activity.detailLoadTask.cancel();
		}
		activity.detailLoadTask = activity.new DetailLoadTask(activity);
		activity.detailLoadTask.start();
		LogUtil.info("Video_Detail", "on reResume request addata !!!!prepare!!!!");
		activity.loadAdData();
		activity.showLoading();
	}
}
