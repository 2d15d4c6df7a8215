/*
 * Opens the target of a tapped recommendation grid cell, choosing the destination from the item's
 * display string, then reports the click. Album items go to VRPlayActivity with the play URL and
 * name as plain extras. Links and themes go to their own pages with an AlbumData in a Bundle, and
 * anything else opens the video detail page. The adapter supplies the Context and the statPage and
 * statMode values used in reporting.
 */
package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity;
import com.belviza.infinitemovies.ui.activity.play.VRPlayActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

class RecommendGridClickListener implements View.OnClickListener{
	final VideoItem item;
	final int position;
	final RecommendGridAdapter adapter;
	RecommendGridClickListener(RecommendGridAdapter adapter,VideoItem item,int position) {
		this.adapter=adapter;
		this.item=item;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		String display = item.getDisplay();
		if (ActionUtils.ALBUM_DISPLAY.equals(display)) {
			Intent intent = new Intent(adapter.context, VideoDetailActivity.class);
			// setClass replaces the component given to the constructor, so the launch goes to
			// VRPlayActivity.
			intent.setClass(adapter.context, VRPlayActivity.class);
			intent.putExtra("PLAYURL",item.getPlayurl());
			intent.putExtra("NAME",item.getName());
			adapter.context.startActivity(intent);
		} else if ("link".equals(display)) {
			Intent intent = new Intent();
			AlbumData albumData = new AlbumData();
			albumData.setName(item.getName());
			albumData.setPlayUrl(item.getPlayurl());
			Bundle bundle = new Bundle();
			bundle.putSerializable("channeldata", albumData);
			bundle.putSerializable("channeldata", albumData);
			intent.putExtras(bundle);
			intent.setClass(adapter.context, CommonWebViewActivity.class);
			adapter.context.startActivity(intent);
		} else if (ActionUtils.THEME_DISPLAY.equals(display)) {
			Intent intent = new Intent();
			AlbumData albumData = new AlbumData();
			albumData.setName(item.getName());
			albumData.setThemeid(item.getThemeid());
			Bundle bundle = new Bundle();
			bundle.putSerializable("theme_data", albumData);
			bundle.putSerializable("channeldata", albumData);
			intent.putExtras(bundle);
			intent.setClass(adapter.context, TopicDetailActivity.class);
			adapter.context.startActivity(intent);
		} else {
			// The adapter's Context must be an Activity here, or the cast throws
			// ClassCastException.
			VideoDetailActivity.start((Activity) adapter.context, item.getAid(), item.getVt(), item.getName(), "", item.getThemeid());
		}
		// Runs after every branch, including the fallback; this general report gets the zero-based
		// position.
		StatisticsUtils.reportRecommendClick(position,adapter.statPage,item.getName());
		if (adapter.statMode == 0) {
			LogUtil.e("RecommendHomeGridAdapter", "click pos is " + String.valueOf(position + 1));
			// The ad id is one-based: position 0 produces "ad_home_hot_1_click", reported with
			// action "0".
			String adId = "ad_home_hot_" + String.valueOf(position + 1) + "_click";
			StatsRequests.reportAction("0", adId, adapter.context);
			StatisticsUtils.reportAdEvent(adId);
		}
	}

}
