/*
 * Turns a push message into the PendingIntent a notification opens. The message type picks the
 * target: "1" album details, "2" topic, "3" web page, "4" spread page, "5" live playback, and
 * anything else the main screen. The message's resource id and title go into the target's extras.
 * All targets except the main screen go through a TaskStackBuilder, so Back returns through the
 * target's declared parent activities. Every target except live playback carries the
 * from_push_notification flag that PushStats.reportPushOnce reads.
 */
package com.belviza.infinitemovies.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.PushMessage;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.ui.activity.MainActivity;
import com.belviza.infinitemovies.ui.activity.SpreadActivity;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityFroWebView;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityLive;

public class PushIntentFactory {
    public static PendingIntent createPendingIntent(Context context, PushMessage pushMessage) {
        // The type must be non-null, since equalsIgnoreCase is called on it directly.
        String t = pushMessage.getType();
        if (t.equalsIgnoreCase("1")) {
            return createAlbumIntent(context, pushMessage);
        }
        if (t.equalsIgnoreCase("2")) {
            return createTopicIntent(context, pushMessage);
        }
        if (t.equalsIgnoreCase("3")) {
            return createWebIntent(context, pushMessage);
        }
        if (t.equalsIgnoreCase("4")) {
            return createSpreadIntent(context, pushMessage);
        }
        if (t.equalsIgnoreCase("5")) {
            return createLiveIntent(context, pushMessage);
        }
        return createMainIntent(context, pushMessage);
    }

    private static PendingIntent createMainIntent(Context context, PushMessage msg) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(createPushExtras());
        // With request code 0, a newer push to the same activity replaces the earlier intent and
        // its extras.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static PendingIntent createWebIntent(Context context, PushMessage msg) {
        Bundle extras = createPushExtras();
        // For type "3" the resource id carries the page URL.
        extras.putString("url", msg.getResid());
        extras.putString("title", msg.getTitle());
        return buildPendingIntent(context, PlayActivityFroWebView.class, extras);
    }

    private static PendingIntent createTopicIntent(Context context, PushMessage msg) {
        Bundle extras = createPushExtras();
        AlbumData themeData = new AlbumData();
        themeData.setThemeid(msg.getResid());
        themeData.setName(msg.getTitle());
        extras.putSerializable("theme_data", themeData);
        return buildPendingIntent(context, TopicDetailActivity.class, extras);
    }

    private static PendingIntent createAlbumIntent(Context context, PushMessage msg) {
        Bundle extras = createPushExtras();
        AlbumData albumData = new AlbumData();
        albumData.setAid(msg.getResid());
        albumData.setName(msg.getTitle());
        extras.putSerializable("album_data", albumData);
        return buildPendingIntent(context, VideoDetailActivity.class, extras);
    }

    private static PendingIntent createSpreadIntent(Context context, PushMessage msg) {
        Bundle extras = createPushExtras();
        SpreadData data = new SpreadData();
        data.setUrl(msg.getResid());
        // Every pushed spread page carries the same fixed id 98.
        data.setId(98);
        extras.putSerializable("lottery", data);
        return buildPendingIntent(context, SpreadActivity.class, extras);
    }

    private static PendingIntent createLiveIntent(Context context, PushMessage msg) {
        // Uses a plain Bundle instead of createPushExtras, so a live-playback open carries no
        // from_push_notification flag.
        Bundle b = new Bundle();
        VideoPlayInfo info = new VideoPlayInfo();
        info.setmViewName(msg.getTitle());
        info.setLiveStreams(msg.getLiveStreams());
        b.putSerializable("play_data", info);
        return buildPendingIntent(context, PlayActivityLive.class, b);
    }

    private static PendingIntent buildPendingIntent(Context context, Class<?> clazz, Bundle extras) {
        TaskStackBuilder sb = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, clazz);
        intent.putExtras(extras);
        // Parents declared in the manifest are added before the target, so the target sits on top
        // of the built stack.
        sb.addParentStack(clazz);
        sb.addNextIntent(intent);
        // As in createMainIntent, request code 0 with FLAG_CANCEL_CURRENT means a newer push to
        // the same target cancels the PendingIntent held by an older notification.
        return sb.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static Bundle createPushExtras() {
        Bundle b = new Bundle();
        // Marker that PushStats.reportPushOnce reads and then clears, so a notification open is
        // counted once per bundle.
        b.putBoolean("from_push_notification", true);
        return b;
    }
}
