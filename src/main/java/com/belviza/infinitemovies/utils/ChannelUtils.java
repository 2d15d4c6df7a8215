package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bravitro.vrdq.BuildConfig;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.report.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * What the app tells its servers about itself and the device: market channel, version, model,
 * screen and device ids.
 */
public class ChannelUtils {

    /**
     * The market the build is made for, which is also its channel.
     */
    public static String getMarket() {
        return BuildConfig.FLAVOR;
    }

    public static String getChannel() {
        return getMarket();
    }

    public static String getChannelName() {
        return getMarket();
    }

    public static String getChannelCode() {
        return getMarket();
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Width and height in pixels, as "480*800".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * md5 of the IMEI (empty where the phone gives none) and the Android id.
     */
    public static String getDeviceId() {
        return Md5Utils.md5(DeviceInfo.getDeviceId2(MoviesApplication.getInstance())
                + DeviceUtils.getUniqueId());
    }

    public static String getAuid() {
        return DeviceInfo.getOrCreateAuid(MoviesApplication.getInstance());
    }

    public static String getMac() {
        return DeviceInfo.getOrCreateMac(MoviesApplication.getInstance());
    }

    /**
     * When a record was played: "今天 HH:mm", "昨天 HH:mm", or the date for older days.
     */
    public static String formatPlayTime(long time, Context context) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        String clock = new SimpleDateFormat("HH:mm").format(new Date(time));
        if (time >= today) {
            return context.getString(R.string.core_history_today, clock);
        } else if (time >= today - 24L * 60 * 60 * 1000) {
            return context.getString(R.string.core_history_yesterday, clock);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * How far a record was watched, from its position in milliseconds: under a minute says so,
     * else "观看至 mm:ss" (or H:mm:ss from an hour on).
     */
    public static String formatSeekHistory(long seekHistory, Context context) {
        long seconds = seekHistory / 1000;
        if (seconds < 60) {
            return context.getString(R.string.core_history_under_minute);
        }
        String position;
        if (seconds >= 3600) {
            position = String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        } else {
            position = String.format("%02d:%02d", seconds / 60, seconds % 60);
        }
        return context.getString(R.string.core_history_watched_to, position);
    }
}
