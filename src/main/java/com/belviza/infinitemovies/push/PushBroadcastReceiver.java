/*
 * Receiver that handles the "com.kuaikan.PUSH" broadcast. It starts the push polling alarm or
 * cancels it, according to the push-enabled setting in MediaTaskManager. A null context or intent,
 * an empty action and any other action are ignored.
 */
package com.belviza.infinitemovies.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.utils.LogUtil;

public class PushBroadcastReceiver extends BroadcastReceiver {
    public static final String LOG_TAG = "PushBroadcastReceiver";
    public static final String PUSH_ACTION = "com.kuaikan.PUSH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        LogUtil.log(LOG_TAG, "action == " + action);
        if (PUSH_ACTION.equals(action)) {
            if (MediaTaskManager.getInstance().isPushEnabled()) {
                // startPush only schedules an alarm; the fetch itself runs later, when that alarm
                // starts PushService.
                PushService.startPush(context);
            } else {
                PushService.stopPush(context);
            }
        }
    }
}
