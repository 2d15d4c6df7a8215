/*
 * Wraps android.util.Log so that a message is written only while BigDataStats.enabled is true; the
 * same flag makes StatsRequests use the development URL. Each level has two overloads. One logs a
 * message under the BigDataStats tag; the other takes the caller's tag and a Throwable.
 */
package com.belviza.infinitemovies.report;

import android.util.Log;

public class StatsLog {
    public static final String TAG = "BigDataStats";

    /**
     * Holds no state; every method is static.
     */
    public StatsLog() {
    }

    public static void verbose(String info) {
        // The flag is read on each call, so changing it takes effect with the next message.
        if(BigDataStats.enabled) {
            Log.v("BigDataStats", info);
        }
    }

    public static void verbose(String tag, String info, Throwable tr) {
        if(BigDataStats.enabled) {
            Log.v(tag, info, tr);
        }
    }

    public static void debug(String info) {
        if(BigDataStats.enabled) {
            Log.d("BigDataStats", info);
        }
    }

    public static void debug(String tag, String info, Throwable tr) {
        if(BigDataStats.enabled) {
            Log.d(tag, info, tr);
        }
    }

    public static void info(String info) {
        if(BigDataStats.enabled) {
            Log.i("BigDataStats", info);
        }
    }

    public static void info(String tag, String info, Throwable tr) {
        if(BigDataStats.enabled) {
            Log.i(tag, info, tr);
        }
    }

    public static void warn(String info) {
        if(BigDataStats.enabled) {
            Log.w("BigDataStats", info);
        }
    }

    public static void warn(String tag, String info, Throwable tr) {
        if(BigDataStats.enabled) {
            Log.w(tag, info, tr);
        }
    }

    public static void error(String info) {
        if(BigDataStats.enabled) {
            Log.e("BigDataStats", info);
        }
    }

    public static void error(String tag, String info, Throwable tr) {
        if(BigDataStats.enabled) {
            Log.e(tag, info, tr);
        }
    }
}
