/*
 * Statistics helpers for push messages: one reports a received push's type as a label, the other
 * reports a push-opened event.
 */
package com.belviza.infinitemovies.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.belviza.infinitemovies.utils.StatisticsUtils;

public class PushStats {
    public static void reportPushType(String type) {
        // Here types "4", "5", unknown types and a null type all map to "other"; TextUtils.equals
        // accepts null.
        if (TextUtils.equals(type, "1")) {
            StatisticsUtils.onPushReceived("album");
        } else if (TextUtils.equals(type, "2")) {
            StatisticsUtils.onPushReceived("theme");
        } else if (TextUtils.equals(type, "3")) {
            StatisticsUtils.onPushReceived("link");
        } else {
            StatisticsUtils.onPushReceived("other");
        }
    }

    // reports only once per bundle: the flag is cleared after reporting
    public static void reportPushOnce(Bundle extras, String event) {
        if (extras != null && extras.containsKey("from_push_notification") && extras.getBoolean("from_push_notification")) {
            StatisticsUtils.onPushOpened(event);
            // Writes into the caller's bundle, so a later call with the same bundle reports
            // nothing.
            extras.putBoolean("from_push_notification", false);
        }
    }
}
