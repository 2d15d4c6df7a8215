/*
 * Receives banner ad callbacks for a ChannelFragment and turns show and click events into
 * analytics reports, while the ready, failure and switch callbacks only write a log line.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import org.json.JSONObject;

/**
 * Baidu AdView listener for the channel-fragment banner ad.
 * Reports show/click events to StatsRequests and StatisticsUtils.
 */
class BannerAdListener implements AdViewListener {
    /**
     * Held only to reach the hosting activity, which is passed as the third argument of
     * StatsRequests.reportAction on show and click.
     */
    final ChannelFragment adFragment;

    BannerAdListener(ChannelFragment channelFragment) {
        this.adFragment = channelFragment;
    }

    @Override
    public void onAdReady(AdView view) {
        LogUtil.error("", "Channel onAdready");
    }

    @Override
    public void onAdShow(JSONObject info) {
        LogUtil.error("", "Channel onAdShow");
        StatsRequests.reportAction("41", "ad_channel_banner_show", this.adFragment.getActivity());
        StatisticsUtils.reportEvent("ad_channel_banner_show");
    }

    @Override
    public void onAdClick(JSONObject info) {
        LogUtil.error("", "Channel onAdClick");
        // A click is reported to StatsRequests once but to StatisticsUtils twice, under a
        // baidu_-prefixed name and under the name matching the show event.
        StatsRequests.reportAction("0", "ad_channel_banner_click", this.adFragment.getActivity());
        StatisticsUtils.reportEvent("baidu_ad_channel_banner_click");
        StatisticsUtils.reportEvent("ad_channel_banner_click");
    }

    @Override
    public void onAdFailed(String reason) {
        LogUtil.error("", "Channel onAdready");
    }

    @Override
    public void onAdSwitch() {
        LogUtil.error("", "VideoDetail onAdSwitch");
    }
}
