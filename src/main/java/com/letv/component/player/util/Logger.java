package com.letv.component.player.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "PlayerComponent";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
