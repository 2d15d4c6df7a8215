/*
 * Stores a few small app-wide values in Android SharedPreferences: a public IP string, a report
 * flag, short-lived filter data and a first-launch marker. Each value lives in its own private
 * preference file, which is reopened on every call through the context held by the single static
 * instance. Every write uses commit(), so it finishes before the method returns. The filter data
 * is saved with a timestamp so that reads can enforce a one-minute lifetime. The first-launch
 * check also clears its own flag when it reads it.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.ActionUtils;

public class AppPreferences {

    /**
     * Built eagerly when the class loads, so the application object must already exist by then;
     * every caller shares this instance and its context.
     */
    private static AppPreferences INSTANCE = new AppPreferences(MoviesApplication.getInstance());
    /**
     * These are preference file names; the values inside use their own keys ("publicip", "report",
     * "siftdata", "uptime"), except first launch, which reuses its file name as the key.
     */
    private static final String IP_KEY = "ip";
    private static final String REPORT_KEY = "report";
    private static final String SIFT_DATA_KEY = "siftdata";
    private static final String FIRST_LAUNCH_KEY = "firstlaunch";
    private Context context;

    private AppPreferences(Context c) {
        context = c;
    }

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public void setPublicIp(String ip) {
        SharedPreferences pref = context.getSharedPreferences(IP_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("publicip", ip);
        // commit() writes synchronously on the calling thread and blocks until the preference is
        // stored.
        editor.commit();
    }

    public String getPublicIp() {
        SharedPreferences pref = context.getSharedPreferences(IP_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        // Until setPublicIp has run, returns ActionUtils.getIpAddress() each time; that fallback
        // is not saved back into the file.
        return pref.getString("publicip", ActionUtils.getIpAddress());
    }

    public void setReport(String value) {
        SharedPreferences pref = context.getSharedPreferences(REPORT_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("report", value);
        editor.commit();
    }

    public String getReport() {
        SharedPreferences pref = context.getSharedPreferences(REPORT_KEY, Context.MODE_PRIVATE);
        // Returns "0" until setReport has been called.
        return pref.getString("report", "0");
    }

    public void setSiftData(String data) {
        SharedPreferences pref = context.getSharedPreferences(SIFT_DATA_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString("siftdata", data);
        // Save time, read by getSiftData to decide whether the data has expired.
        editor.putLong("uptime", System.currentTimeMillis());
        editor.commit();
    }

    public String getSiftData() {
        SharedPreferences pref = context.getSharedPreferences(SIFT_DATA_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        String rtnData = "";
        long l = pref.getLong("uptime", 0);
        // 筛选数据只在保存后一分钟内有效
        long dvalue = System.currentTimeMillis() - l;
        // Expired when no timestamp exists, the clock moved backwards, or a minute or more has
        // passed; e.g. saved at 1000 and read at 61000 gives dvalue 60000, so "siftdata" is
        // removed and "" is returned, while "uptime" is left in place.
        if (l == 0 || dvalue < 0 || dvalue >= 60000) {
            editor.remove("siftdata");
            editor.commit();
        } else {
            rtnData = pref.getString("siftdata", "");
        }
        return rtnData;
    }

    /**
     * 判断是否为首次启动
     */
    public boolean isFirstLaunch() {
        SharedPreferences pref = context.getSharedPreferences(FIRST_LAUNCH_KEY, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        // Defaults to true while the key is absent, so only the first call sees true; that call
        // stores false, making the check one-shot.
        boolean firstLaunch = pref.getBoolean(FIRST_LAUNCH_KEY, true);
        if (firstLaunch) {
            editor.putBoolean(FIRST_LAUNCH_KEY, false);
            editor.commit();
        }

        return firstLaunch;
    }

}
