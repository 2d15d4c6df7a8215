/*
 * Receives events from the Baidu banner that RankFragment adds for ad type 5 and logs each one. On
 * show and click it sends rank-banner statistics through both StatsRequests and StatisticsUtils,
 * using the fragment's activity as context.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import org.json.JSONObject;

/**
 * 百度SDK广告条监听类
 *
 */
 class BaiduAdListener implements AdViewListener {

	/**
	 * rank fragment object
	 */
	final RankFragment fragment;

	/**
	 * BaiduAdListener
	 * @param fragment
	 */
	BaiduAdListener(RankFragment fragment){
		this.fragment = fragment;
	}

	public void onAdReady(AdView adView) {
		LogUtil.e("", "Channel onAdready");
	}

	public void onAdShow(JSONObject info) {
		LogUtil.e("", "Channel onAdShow");
		StatsRequests.reportAction("41", "ad_rank_banner_show",
				fragment.getActivity());
		StatisticsUtils.onEvent("ad_rank_banner_show");
	}

	public void onAdClick(JSONObject arg0) {
		LogUtil.e("", "Channel onAdClick");
		// Clicks report action code 0 while shows use 41. A click also fires a baidu_-prefixed
		// event before the generic ad_rank_banner_click count.
		StatsRequests.reportAction("0", "ad_rank_banner_click",
				fragment.getActivity());
		StatisticsUtils.onEvent("baidu_ad_rank_banner_click");
		StatisticsUtils.onEvent("ad_rank_banner_click");
	}

	public void onAdFailed(String regMessage) {
		LogUtil.e("", "Channel onAdready");
	}

	public void onAdSwitch() {
		LogUtil.e("", "VideoDetail onAdSwitch");
	}
}
