/*
 * Opens RankDetailActivity for one video type, using the Activity held by the RankListAdapter that
 * created it. The work is done in the onClickListener method it overrides from
 * ThrottledClickListener.
 */
package com.belviza.infinitemovies.adapter;

import android.view.View;

import com.belviza.infinitemovies.ads.ThrottledClickListener;
import com.belviza.infinitemovies.ui.activity.RankDetailActivity;

class RankChannelClickListener extends ThrottledClickListener{
	final String videoType;
	final RankListAdapter outerAdapter;
	RankChannelClickListener(RankListAdapter adapter,String videoType) {
		this.outerAdapter=adapter;
		this.videoType=videoType;
	}
	@Override
	public void onClickListener(View v) {
		RankDetailActivity.start(outerAdapter.activity, videoType);
	}

}
