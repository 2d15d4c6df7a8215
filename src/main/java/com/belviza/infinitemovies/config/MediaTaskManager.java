package com.belviza.infinitemovies.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.push.PushBroadcastReceiver;

/**
 * The settings of the settings screen and the push schedule, kept in the
 * "setting_relative_sharepreference" preferences.
 */
public class MediaTaskManager {

    public static final String PREFS_NAME = "setting_relative_sharepreference";
    private static final String PUSH_ENABLED_KEY = "push_enabled";
    private static final String LAST_PUSH_TIME_KEY = "last_push_time";
    private static final String PUSH_INTERVAL_KEY = "push_interval";
    private static final String DOWNLOAD_3G_KEY = "is_downloadcan_3g";
    /**
     * Seconds between two push requests until the server sends its own frequency.
     */
    private static final int DEFAULT_PUSH_INTERVAL = 3600;

    private final Context context;
    private final SharedPreferences prefs;

    private ToggleButton pendingToggle;
    private SharedPreferences.Editor pendingEditor;
    private String pendingKey;

    public MediaTaskManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static MediaTaskManager getInstance() {
        return new MediaTaskManager(MoviesApplication.getInstance());
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean(PUSH_ENABLED_KEY, true);
    }

    /**
     * Stores the switch and has the push receiver start or stop the push service to match.
     */
    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean(PUSH_ENABLED_KEY, enabled).commit();
        context.sendBroadcast(new Intent(PushBroadcastReceiver.PUSH_ACTION)
                .setPackage(context.getPackageName()));
    }

    public long getLastPushTime() {
        return prefs.getLong(LAST_PUSH_TIME_KEY, 0);
    }

    public void setLastPushTime(long time) {
        prefs.edit().putLong(LAST_PUSH_TIME_KEY, time).commit();
    }

    public int getPushInterval() {
        return prefs.getInt(PUSH_INTERVAL_KEY, DEFAULT_PUSH_INTERVAL);
    }

    public void setPushInterval(int seconds) {
        prefs.edit().putInt(PUSH_INTERVAL_KEY, seconds).commit();
    }

    public void setDownloadOnlyWifi(boolean canUse3g) {
        prefs.edit().putBoolean(DOWNLOAD_3G_KEY, canUse3g).commit();
    }

    public void saveBoolean(boolean value, SharedPreferences.Editor editor, String key) {
        editor.putBoolean(key, value).commit();
    }

    /**
     * Flips the push switch and its stored setting.
     */
    public void toggleSwitch(ToggleButton toggle) {
        boolean enabled = !isPushEnabled();
        toggle.setChecked(enabled);
        setPushEnabled(enabled);
    }

    /**
     * Turning the setting off happens at once; turning it on (downloads over the mobile network)
     * asks first, and confirm does it.
     */
    public void toggleWithPrefs(ToggleButton toggle, SharedPreferences.Editor editor, String key) {
        if (toggle.isChecked()) {
            toggle.setChecked(false);
            saveBoolean(false, editor, key);
            return;
        }
        pendingToggle = toggle;
        pendingEditor = editor;
        pendingKey = key;
        new AlertDialog.Builder(context)
                .setTitle(R.string.core_dialog_title)
                .setMessage(R.string.core_download_3g_confirm)
                .setPositiveButton(R.string.core_dialog_ok, new ConfirmClickListener(this, true))
                .setNegativeButton(R.string.core_dialog_cancel, new DismissClickListener(this))
                .setOnKeyListener(new DismissOnBackListener(this))
                .show();
    }

    void confirm(boolean checked) {
        pendingToggle.setChecked(checked);
        saveBoolean(checked, pendingEditor, pendingKey);
    }
}
