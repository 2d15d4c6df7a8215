/*
 * Banner ad callbacks for the video detail screen. Every callback writes a log line. Only show and
 * click events are also reported, through StatsRequests.reportAction and StatisticsUtils.onEvent;
 * switch, ready and failure events are logged only.
 */
package com.belviza.infinitemovies.ui.activity;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import org.json.JSONObject;

/**
 * 百度横幅广告回调接口
 */
class VideoDetailAdListener implements AdViewListener {
    final VideoDetailActivity outerActivity;

    VideoDetailAdListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onAdSwitch() {
        LogUtil.error("", "VideoDetail onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject arg0) {
        LogUtil.error("", "VideoDetail onAdShow");
        // A show is reported with action code "41" and the event name ad_details_banner_show.
        StatsRequests.reportAction("41", "ad_details_banner_show",
                outerActivity);
        StatisticsUtils.onEvent("ad_details_banner_show");
    }

    @Override
    public void onAdReady(AdView arg0) {
        LogUtil.error("", "VideoDetail onAdready");
    }

    @Override
    public void onAdFailed(String arg0) {
        LogUtil.error("", "VideoDetail onAdFailed  s " + arg0);
    }

    @Override
    public void onAdClick(JSONObject arg0) {
        LogUtil.error("", "VideoDetail onAdClick");
        // A click is reported with code "0" and logged as two events, one with a baidu-prefixed
        // name and the generic one, so both counters grow on each click.
        StatsRequests.reportAction("0", "ad_details_banner_click",
                outerActivity);
        StatisticsUtils.onEvent("baidu_ad_details_banner_click");
        StatisticsUtils.onEvent("ad_details_banner_click");
    }
}
