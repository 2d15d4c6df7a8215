/*
 * Logger whose logcat output depends on enabled, initialised from AppConstants.DEBUG. Every warn
 * and error call also appends a line to YSDQ_LOG.txt under /sdcard, whatever the flag says. Each
 * file line joins currentTimestamp, the fixed marker /E/YSDQ_LOG/, the tag and the message.
 */
package com.belviza.infinitemovies.utils;

import android.util.Log;

import com.belviza.infinitemovies.application.MoviesApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YsdqLog {

    public static final String LOG_FILE_NAME = "YSDQ_LOG.txt";

    public static boolean enabled = AppConstants.DEBUG;

    private int logLevel = 1;
    public static void writeToFile(String message) {
        // The file is opened, appended to and closed on each call. If createNewFile fails, the
        // error is printed and the write is still attempted.
        File logFile = new File("/sdcard/", LOG_FILE_NAME);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The append flag comes from MoviesApplication.enabled; when that flag is false,
            // FileWriter truncates the file, so it holds only the newest line.
            BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, MoviesApplication.enabled));
            writer.append(message);
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
        // File logging happens even when enabled is false; only the logcat output depends on the
        // flag.
        writeToFile(currentTimestamp() + " /E/YSDQ_LOG/" + tag + " : " + msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(tag, msg);
        }
        writeToFile(currentTimestamp() + " /E/YSDQ_LOG/" + tag + " : " + msg);
    }


    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
        writeToFile(currentTimestamp() + " /E/YSDQ_LOG/" + tag + " : " + msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg);
        }
        writeToFile(currentTimestamp() + " /E/YSDQ_LOG/" + tag + " : " + msg);
    }

    /**
     * A new SimpleDateFormat is created on each call, so callers never share formatter state; the
     * pattern gives year-month-day, 24-hour time and milliseconds.
     */
    public static String currentTimestamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String time = sdf.format(date);
        return time;
    }
}
