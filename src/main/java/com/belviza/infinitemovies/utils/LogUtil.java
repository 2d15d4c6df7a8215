/*
 * Wrapper around android.util.Log that drops every message unless the static enabled flag is true.
 * Each level has a plain overload and a Throwable overload. The long-named helpers error, warn,
 * info, debug, log and logMessage forward to the short ones, so they obey the same flag.
 */
package com.belviza.infinitemovies.utils;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "LogUtil";

    /**
     * Initialised from AppConstants.DEBUG, but public and mutable, so a change at runtime affects
     * every later call.
     */
    public static boolean enabled = AppConstants.DEBUG;

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * log maps to the debug level and logMessage to the info level.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * Logs the milliseconds since beginTime under the tag useTime at error level. For example, a
     * beginTime of 1000 and a current time of 1250 print "name use time is 250".
     */
    public static void logElapsedTime(String methodName, Long beginTime) {
        if (enabled) {
            Log.e("useTime", methodName + " use time is " + (System.currentTimeMillis() - beginTime));
        }
    }

}
