/*
 * Baidu banner listener for RecommendFragment's home banner. Only show and click events are
 * reported to the stats channels; ready, failure and switch events just log.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import org.json.JSONObject;

class RecommendAdViewListener implements AdViewListener {
    private final RecommendFragment fragment;

    RecommendAdViewListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdReady(AdView adView) {
        LogUtil.e("", "recommend onAdready");
    }

    @Override
    public void onAdShow(JSONObject info) {
        LogUtil.e("", "recommend onAdShow");
        // A show is reported to both StatsRequests and StatisticsUtils under ad_home_banner_show.
        StatsRequests.reportAction("41", "ad_home_banner_show", fragment.getActivity());
        StatisticsUtils.reportEvent("ad_home_banner_show");
    }

    @Override
    public void onAdClick(JSONObject info) {
        LogUtil.e("", "recommend onAdClick");
        // A click is counted under a Baidu-specific event and again under the generic home banner
        // click event.
        StatisticsUtils.reportEvent("baidu_ad_home_banner_click");
        StatsRequests.reportAction("0", "ad_home_banner_click", fragment.getActivity());
        StatisticsUtils.reportEvent("ad_home_banner_click");
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtil.e("", "recommend onFail");
    }

    @Override
    public void onAdSwitch() {
        LogUtil.e("", "VideoDetail onAdSwitch");
    }
}
