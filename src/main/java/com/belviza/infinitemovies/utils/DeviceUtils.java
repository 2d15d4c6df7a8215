package com.belviza.infinitemovies.utils;

import android.provider.Settings;

import com.belviza.infinitemovies.application.MoviesApplication;

public class DeviceUtils {

    /**
     * The device's Android id, which stays the same for this app on this device.
     */
    public static String getUniqueId() {
        return Settings.Secure.getString(MoviesApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
