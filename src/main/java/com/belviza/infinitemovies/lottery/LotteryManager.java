/*
 * Singleton that keeps per-device and per-spread-item state in the "lottery" SharedPreferences. It
 * stores a device-posted flag, plus a last-entered date and a last-pop date for each item, keyed
 * by appending the SpreadData id to the key name. Dates are yyyyMMdd strings compared as text, so
 * a value changes meaning only when the day changes. shouldShowPopWin combines the pop-window
 * checks. Its frequency check writes today's pop date as a side effect, so calling it counts as
 * showing the window.
 */
package com.belviza.infinitemovies.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LotteryManager {
    private static final String DATE_PATTERN = "yyyyMMdd";
    /**
     * Built eagerly when the class loads, so MoviesApplication.getInstance() must already return
     * the application before LotteryManager is first touched.
     */
    private static LotteryManager INSTANCE = new LotteryManager(MoviesApplication.getInstance());
    private static final String PREF_NAME = "lottery";
    private Context context;

    private LotteryManager(Context context) {
        this.context = context;
    }

    public static LotteryManager getInstance() {
        return INSTANCE;
    }

    public boolean isDevicePosted() {
        return context.getSharedPreferences(PREF_NAME, 0).getBoolean("device_info_posted", false);
    }

    public void markDevicePosted() {
        context.getSharedPreferences(PREF_NAME, 0).edit().putBoolean("device_info_posted", true).commit();
    }

    public boolean isEnteredToday(SpreadData data) {
        // An item never entered reads the default "never", which never equals a date string, so it
        // counts as not entered today.
        return TextUtils.equals(ActionUtils.getCurrentDate(DATE_PATTERN), getLastEnteredTime(data));
    }

    public String getLastEnteredTime(SpreadData data) {
        String oldTime = context.getSharedPreferences(PREF_NAME, 0).getString("last_entered_time" + data.getId(), "never");
        LogUtil.log(PREF_NAME, "menu get oldTime:" + oldTime);
        return oldTime;
    }

    public void saveEnteredTime(SpreadData data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        // Locale.US keeps the formatted digits ASCII whatever the device locale.
        String currentTime = new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date());
        LogUtil.log(PREF_NAME, "menu set currentTime:" + currentTime);
        // The key is suffixed with the item id, e.g. id 98 gives "last_entered_time98", so each
        // spread item keeps its own date.
        editor.putString("last_entered_time" + data.getId(), currentTime);
        editor.commit();
    }

    /**
     * Overwrites the stored pop time with today's date and returns the previous one, or
     * "never_trigged" on the first call for an id.
     */
    public String updateLastPopTime(SpreadData data) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        String time = ActionUtils.getCurrentDate(DATE_PATTERN);
        String oldValue = prefs.getString("last_pop_time" + data.getId(), "never_trigged");
        editor.putString("last_pop_time" + data.getId(), time);
        editor.commit();
        return oldValue;
    }

    public boolean shouldShowPopWin(SpreadData spreadData) {
        // Short-circuit order matters: checkFrequency writes the pop date, so it runs only for
        // items that have pop info and flag 1.
        if (spreadData.getPopWinInfo() == null || spreadData.getFlag() != 1 || !checkFrequency(spreadData)) {
            return false;
        }
        return true;
    }

    public boolean isPopEligible(SpreadData data) {
        boolean z = true;
        if (data.getFlag() == 1) {
            // Read-only, unlike checkFrequency. Frequency 0 is eligible only if the item was never
            // entered, and 1 or 2 only if it was not entered today. Any other frequency, or a flag
            // other than 1, gives false.
            switch (data.getPopWinInfo().getFrequency()) {
                case 0:
                    return TextUtils.equals("never", getLastEnteredTime(data));
                case 1:
                case 2:
                    if (isEnteredToday(data)) {
                        z = false;
                    }
                    return z;
            }
        }
        return false;
    }

    /**
     * Every case except default stores today's pop time. Frequency 0 is true only on the first
     * call for an id, 1 on the first call of a day; frequency 2 is always true.
     */
    private boolean checkFrequency(SpreadData spreadData) {
        String date = ActionUtils.getCurrentDate(DATE_PATTERN);
        switch (spreadData.getPopWinInfo().getFrequency()) {
            case 0:
                // Example: the first call for id 98 gets back "never_trigged" and returns true;
                // every later call gets a stored date and returns false.
                return TextUtils.equals("never_trigged", updateLastPopTime(spreadData));
            case 1:
                // A stored date equal to today means the window already popped today, so the
                // result is false; the stored date is overwritten with today either way.
                return !TextUtils.equals(date, updateLastPopTime(spreadData));
            case 2:
                updateLastPopTime(spreadData);
                return true;
            default:
                return false;
        }
    }
}
