package com.belviza.infinitemovies.utils;

import android.content.Context;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.UMengReport;
import com.belviza.infinitemovies.report.ActionEvent;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts user actions: every event goes to the analytics agent; page opens and the clicks on
 * channels, topics, recommendations and play sites also go to the big data statistics as action
 * reports.
 */
public class StatisticsUtils {

    private static Context getContext() {
        return MoviesApplication.getInstance();
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(getContext(), eventId, params);
    }

    public static void reportEvent(String eventId) {
        onEvent(eventId);
    }

    public static void reportEvent(String label, String eventId) {
        MobclickAgent.onEvent(getContext(), eventId, label);
    }

    public static void recordEvent(String eventId) {
        onEvent(eventId);
    }

    public static void onSimpleEvent(String eventId) {
        onEvent(eventId);
    }

    public static void track(String eventId) {
        onEvent(eventId);
    }

    public static void reportAdEvent(String adId) {
        onEvent(adId);
    }

    public static void onAdEvent(String adId) {
        onEvent(adId);
    }

    public static void onPushReceived(String type) {
        MobclickAgent.onEvent(getContext(), "push_receive", type);
    }

    public static void onPushOpened(String event) {
        MobclickAgent.onEvent(getContext(), "push_open", event);
    }

    public static void reportPage(String page) {
        report("page", page);
    }

    public static void reportChannel(String channelName) {
        report("channel_detail", channelName);
    }

    public static void reportChannelClick(String channelName) {
        report("channel_click", channelName);
    }

    public static void reportTopicClick(String topicName) {
        report("topic_click", topicName);
    }

    public static void recordPlaySite(String siteName) {
        report("play_site", siteName);
    }

    public static void reportFocusClick(int position, String display, String name) {
        reportItemClick("home_focus_click", String.valueOf(position), display, name);
    }

    public static void reportGalleryClick(int position, String display, String name) {
        reportItemClick("gallery_click", String.valueOf(position), display, name);
    }

    public static void reportRecommendClick(int position, String page, String name) {
        reportItemClick(page + "_recommend_click", String.valueOf(position + 1), page, name);
    }

    /**
     * The load result of a play, with its loading time in milliseconds.
     */
    public static void reportPlayResult(UMengReport report) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aid", report.getAid());
        params.put("name", report.getName());
        params.put("vid", report.getVid());
        params.put("from", report.getFrom());
        params.put("result", report.getPlayresult());
        if (report.getEndLoadingTime() > 0) {
            params.put("loadtime", String.valueOf(report.getEndLoadingTime() - report.getStartLoadingTime()));
        }
        onEvent("play_result", params);
    }

    public static void reportUMeng(UMengReport report) {
        reportPlayResult(report);
    }

    private static void reportItemClick(String eventId, String position, String display, String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", position);
        params.put("display", display);
        params.put("name", name);
        onEvent(eventId, params);
        postAction(eventId, position + "_" + name);
    }

    private static void report(String eventId, String label) {
        MobclickAgent.onEvent(getContext(), eventId, label);
        postAction(eventId, label);
    }

    private static void postAction(String actionType, String arg) {
        BigDataStats.post(new ActionEvent().setAcode2("0").setAp(actionType).setAr(arg)
                .setNt(DeviceInfo.getNetworkName(getContext())));
    }
}
