/*
 * Keeps one process-wide instance that reads and writes strings in the private "bigdata"
 * shared-preferences file. init2 must run before getInstance returns anything but null.
 * BigDataStats.init calls it, and DeviceInfo and BigDataStats then reach the file through
 * getInstance.
 */
package com.belviza.infinitemovies.report;

import android.content.Context;
import android.content.SharedPreferences;

public class BigDataPrefs {
    private static BigDataPrefs instance;
    private Context context;

    private BigDataPrefs(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the instance, so callers that still hold the old one keep its context.
     */
    public static void init2(Context context) {
        instance = new BigDataPrefs(context);
    }

    /**
     * Catches an instance built from a null context. Calling getInstance before init2 fails
     * earlier, with a NullPointerException at the caller.
     */
    private void checkInitialized() {
        if (this.context == null) {
            throw new IllegalStateException("not yet init, call init(Context context) first.");
        }
    }

    /**
     * "auid" serves twice: DeviceInfo opens it as a file name for getAuid and getUuidPref, and
     * uses it as a key inside "bigdata" for getOrCreateAuid.
     */
    public static final String AUID_PREFS = "auid";
    public static final String PREFS_NAME = "bigdata";
    public static final String MAC_KEY = "mac";
    public static final String CACHE_KEY = "cache";
    public static final String ENV_REPORT_DATE_KEY = "env_report_date";

    public void putString2(String key, String value) {
        checkInitialized();
        SharedPreferences preferences = this.context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // dropped.
        preferences.edit().putString(key, value).commit();
    }

    public String getString2(String key) {
        checkInitialized();
        SharedPreferences preferences = this.context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key yields "", which DeviceInfo treats as not yet created.
        return preferences.getString(key, "");
    }

    public static BigDataPrefs getInstance() {
        return instance;
    }
}
