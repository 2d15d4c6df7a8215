package com.belviza.infinitemovies.utils;

import android.os.Build;
import android.text.TextUtils;

import com.bravitro.vrdq.BuildConfig;

public class AppConstants {

    public static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * The debug log switch of the HTTP library.
     */
    public static final boolean LETV_SDK_CONFIG = DEBUG;

    public static final String PACKAGE_NAME = BuildConfig.APPLICATION_ID;

    /**
     * Non-empty turns on the one-time install report of the share guide.
     */
    public static final String SHARE_GUIDE_CONFIG = "1";

    public static final String TEST_URL = "http://test.api.example/";

    /**
     * Sets the spread pop-up's flag to 1, whatever the server sends.
     */
    public static boolean forceFlag = false;

    public static final String DEVICE_BRAND = Build.BRAND;

    public static final String DEVICE_OS = Build.VERSION.RELEASE;

    public static final String PHONE = Build.MODEL;

    /**
     * Identifies the device to the servers; made from the build's hardware fields, so it needs no
     * permission and stays the same across installs.
     */
    public static String UUID = buildUuid();

    public static String SIGNATURE = "YOUR_APP_SIGNATURE";

    private static String buildUuid() {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return new java.util.UUID(hardware.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * The channel name of a video type: "1" TV series, "2" movie, "3" cartoon, "4" variety show;
     * "" for any other.
     */
    public static String getCategoryName(String vt) {
        if (TextUtils.equals(vt, "1")) {
            return "电视剧";
        } else if (TextUtils.equals(vt, "2")) {
            return "电影";
        } else if (TextUtils.equals(vt, "3")) {
            return "动漫";
        } else if (TextUtils.equals(vt, "4")) {
            return "综艺";
        }
        return "";
    }
}
