package com.belviza.infinitemovies.ui.activity.play;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.download.DownloadBroadcastReceiver;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.letv.component.player.VideoViewBuilder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Player helpers: sites, the sniff report states, times, definitions and the playing broadcasts.
 */
public class PlayerUtils {
    public static VideoViewBuilder.PlayerType DEFAULT_PLAYER_TYPE = VideoViewBuilder.PlayerType.MOBILE_H264_M3U8;

    public static final String SIET_LETV = "letv";
    public static final String SITE_CLOUDDISK = "nets";

    /** States of the sniff report (SnifferReport). */
    public static final String M301 = "301";
    public static final String M311 = "311";
    public static final String M401 = "401";
    public static final String M410 = "410";
    public static final String M411 = "411";
    public static final String M412 = "412";
    public static final String M500 = "500";

    private static final String DEFAULT_DEFINITION = "StandardUrl";

    private static final String VT_MOVIE = "2";
    private static final String VT_VARIETY = "4";

    public static boolean isOutSite(String site) {
        return !TextUtils.isEmpty(site) && !SIET_LETV.equals(site) && !SITE_CLOUDDISK.equals(site);
    }

    public static boolean isOutSite(VideoPlayInfo playData) {
        return playData != null && isOutSite(playData.getSite());
    }

    /**
     * The definition key (SmoothUrl, StandardUrl, HighUrl, SuperUrl) a play starts from.
     */
    public static String getPlayDefinition() {
        return DEFAULT_DEFINITION;
    }

    /**
     * Copies every definition of a sniff result into the map, definition key to URL.
     */
    public static void setPlayMapVaule(HashMap<String, String> map, JSONObject typeObj) {
        if (map == null || typeObj == null) {
            return;
        }
        Iterator<String> keys = typeObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = typeObj.optString(key);
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
    }

    /**
     * Adds the platform, the play session's uuid and the media id to a CDE play URL.
     */
    public static String addPlatCode(String url, String uuid, String mid) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?");
        builder.append("platid=").append(Uri.encode(MoviesHttpApi.TERMINAL));
        builder.append("&uuid=").append(Uri.encode(uuid == null ? "" : uuid));
        builder.append("&mid=").append(Uri.encode(mid == null ? "" : mid));
        return builder.toString();
    }

    /**
     * The title of an episode: the album name for a movie, the episode's sub name (or album and
     * issue) for a variety show, and album and episode name otherwise.
     */
    public static String getVideoName(VideoPlayInfo playData, String vt, String viewName, Episode episode) {
        String name = viewName == null ? "" : viewName;
        if (episode == null || VT_MOVIE.equals(vt)) {
            return name;
        }
        if (VT_VARIETY.equals(vt) && !TextUtils.isEmpty(episode.getSubName())) {
            return episode.getSubName();
        }
        if (TextUtils.isEmpty(episode.getName())) {
            return name;
        }
        return TextUtils.isEmpty(name) ? episode.getName() : name + " " + episode.getName();
    }

    /**
     * Stalled when the position has not moved since the last sample.
     */
    public static boolean judgeBuffering(int lastPosition, int position) {
        return lastPosition == position;
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour; "" below zero.
     */
    public static String toStringTime(int ms) {
        if (ms < 0) {
            return "";
        }
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Downloads slow down while a video plays (DownloadBroadcastReceiver).
     */
    public static void sendPlayingBroadcast(Context context) {
        sendPlayerBroadcast(context, true);
    }

    public static void sendNotPlayingBroadcast(Context context) {
        sendPlayerBroadcast(context, false);
    }

    private static void sendPlayerBroadcast(Context context, boolean isPlaying) {
        if (context != null) {
            Intent intent = new Intent(DownloadBroadcastReceiver.SPEED_ACTION);
            intent.putExtra("player", isPlaying);
            context.sendBroadcast(intent);
        }
    }

    public static void showVirtualKey(Window window) {
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void hideVirtualKey(Window window) {
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
