/*
 * Receives banner callbacks from a com.baidu.mobads AdView that TopicAdapter creates for each row,
 * and turns them into log lines and statistics. Only the show and click callbacks report anything.
 * Both send an action through StatsRequests using the adapter's context and record events through
 * StatisticsUtils, while switch, ready and failure are only logged.
 */
package com.belviza.infinitemovies.adapter;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import org.json.JSONObject;

class BannerAdListener implements AdViewListener {
    /**
     * Read only for its context, which the reporting calls need.
     */
    final TopicAdapter adapter;

    BannerAdListener(TopicAdapter topicAdapter) {
        adapter = topicAdapter;
    }

    public void onAdSwitch() {
        LogUtil.e("", "Topic onAdSwitch");
    }

    public void onAdShow(JSONObject arg0) {
        LogUtil.e("", "Topic onAdShow");
        StatsRequests.reportAction("41", "ad_zt_banner_show", adapter.context);
        StatisticsUtils.onEvent("ad_zt_banner_show");
    }

    public void onAdReady(AdView arg0) {
        LogUtil.e("", "Topic onAdready");
    }

    public void onAdFailed(String arg0) {
        LogUtil.e("", "Topic onAdFailed");
    }

    public void onAdClick(JSONObject arg0) {
        LogUtil.e("", "Topic onAdClick");
        StatsRequests.reportAction("0", "ad_zt_banner_click", adapter.context);
        StatisticsUtils.onEvent("baidu_ad_zt_banner_click");
        StatisticsUtils.onEvent("ad_zt_banner_click");
    }
}
