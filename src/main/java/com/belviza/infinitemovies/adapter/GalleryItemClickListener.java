/*
 * Handles a tap on one page of the recommendation carousel. It first reports the click, then picks
 * a destination from the item's display string. Album, theme and link destinations get the item's
 * fields packed into an AlbumData carried in a Bundle, while the "activity" display hands a
 * SpreadData to SpreadActivity instead. The adapter that built the page supplies the Context used
 * for every launch.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.ui.activity.SpreadActivity;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;

class GalleryItemClickListener implements View.OnClickListener{
	final VideoItem item;
	final int index;
	final RecommendGalleryAdapter adapter;
	GalleryItemClickListener(RecommendGalleryAdapter adapter,VideoItem item,int index) {
		this.adapter=adapter;
		this.item=item;
		this.index=index;
	}
	@Override
	public void onClick(View v) {
		if (item != null) {
			// The stored index is zero-based, so the report sends index+1: page 0 is reported as
			// 1. The report runs before the branch choice, so clicks on items whose display
			// matches no branch are still counted.
			StatisticsUtils.reportGalleryClick(index+1, item.getDisplay(), item.getName());
			String display = item.getDisplay();
			Intent intent = new Intent();
			AlbumData albumData = new AlbumData();
			albumData.setName(item.getName());
			Bundle bundle = new Bundle();
			if (ActionUtils.ALBUM_DISPLAY.equals(display)) {
				albumData.setAid(item.getAid());
				albumData.setName(item.getName());
				intent.setClass(adapter.context, VideoDetailActivity.class);
				bundle.putSerializable("album_data", albumData);
			} else if (ActionUtils.THEME_DISPLAY.equals(display)) {
				albumData.setThemeid(item.getThemeid());
				intent.setClass(adapter.context, TopicDetailActivity.class);
				bundle.putSerializable("theme_data", albumData);
			} else if ("link".equals(display)) {
				albumData.setPlayUrl(item.getPlayurl());
				intent.setClass(adapter.context, CommonWebViewActivity.class);
				bundle.putSerializable("channeldata", albumData);
			} else {
				// Only the "activity" display launches anything in this branch. Any other
				// unmatched display string ends the click with no navigation, and the return skips
				// the shared Intent steps below.
				if ("activity".equals(display)) {
					SpreadData data = new SpreadData();
					data.setUrl(item.getPlayurl());
					data.setId(99);
					SpreadActivity.start(adapter.context,data);
				}
				return;
			}
			// Reached only by the album, theme and link branches, so each of them also carries the
			// AlbumData under "channeldata". For links this repeats the identical entry put above.
			bundle.putSerializable("channeldata", albumData);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}
	
}
