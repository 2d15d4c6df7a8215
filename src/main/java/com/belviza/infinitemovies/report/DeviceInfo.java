/*
 * Gathers device identifiers and environment details from Android system services and Build for
 * the stats requests. The Wi-Fi MAC and a derived device id are cached in BigDataPrefs, so
 * BigDataPrefs.init2 must have run before those two lookups. Most lookups turn a missing value
 * into "" or a fixed marker string instead of null. md5 turns the joined identifiers into the
 * device id.
 */
package com.belviza.infinitemovies.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.belviza.infinitemovies.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DeviceInfo {
    /**
     * Reads "uniqueId" from the separate "auid" prefs file, not the value getOrCreateAuid stores
     * in "bigdata"; it returns "" when absent.
     */
    public static String getAuid(Context context) {
        SharedPreferences shared = context.getSharedPreferences(BigDataPrefs.AUID_PREFS, Context.MODE_PRIVATE);
        return shared.getString("uniqueId", "");
    }

    public static String getOrCreateMac(Context context){
        String mac = BigDataPrefs.getInstance().getString2(BigDataPrefs.MAC_KEY);
        // An empty MAC is stored too, so while Wi-Fi reports none, the lookup repeats on every
        // call.
        if (TextUtils.isEmpty(mac)) {
            mac = getWifiMac(context);
            BigDataPrefs.getInstance().putString2(BigDataPrefs.MAC_KEY, mac);
        }
        return mac;
    }

    public static String getOrCreateAuid(Context context) {
        String auid = BigDataPrefs.getInstance().getString2(BigDataPrefs.AUID_PREFS);
        // The id is the lowercase hex MD5 of the fingerprint. It is built once, then read back
        // from prefs for as long as it stays stored.
        if (TextUtils.isEmpty(auid)) {
            String content = buildDeviceFingerprint(context);
            auid = md5(content);
            BigDataPrefs.getInstance().putString2(BigDataPrefs.AUID_PREFS, auid);
        }
        return auid;
    }

    private static String buildDeviceFingerprint(Context context) {
        StringBuilder builder = new StringBuilder();
        // Parts are joined with no separator. A null subscriber id is appended as the four letters
        // "null", and empty parts add nothing.
        builder.append(getDeviceId2(context))
                .append(getSubscriberId2(context))
                .append(getModel())
                .append(getBrand())
                .append(getWifiMac(context));
        return builder.toString();
    }

    public static String randomId() {
        // Any int, negative ones included, as decimal text, for example "-42".
        return String.valueOf(new Random().nextInt());
    }

    public static String getUuidPref(Context context) {
        SharedPreferences shared = context.getSharedPreferences(BigDataPrefs.AUID_PREFS, Context.MODE_PRIVATE);
        return shared.getString("uuid", "");
    }

    public static String getDeviceId2(Context context) {
        String deviceId = "";
        // Spaces are stripped. Null, empty, or any exception, such as a missing permission, gives
        // "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId != null && deviceId.length() > 0) {
                deviceId = deviceId.replace(" ", "");
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }
        return deviceId;
    }

    public static String getSubscriberId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returned as the telephony service gives it, spaces included; it may be null.
        // A security exception, such as a missing permission, gives "".
        String subscriberId;
        try {
            subscriberId = tm.getSubscriberId();
        } catch (SecurityException e) {
            subscriberId = "";
        }
        if (subscriberId != null && subscriberId.length() > 0) {
            subscriberId.replace(" ", "");
            if (TextUtils.isEmpty(subscriberId)) {}
        }
        return subscriberId;
    }

    private static String getWifiMac(Context context) {
        // Gives "" when the connection info or its MAC is absent, so those cases never return
        // null.
        String sMac = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            sMac = info.getMacAddress();
            if (sMac == null || sMac.length() <= 0) {
                sMac = "";
            }
        } else {
            sMac = "";
        }
        return sMac;
    }

    public static String getClientType() {
        return "1";
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static int getIpAddress2(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on if it is off, then reads the address at once, as the packed int WifiInfo
        // gives rather than dotted text.
        if (!wm.isWifiEnabled()) wm.setWifiEnabled(true);
        return wm.getConnectionInfo().getIpAddress();
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        // An unknown package leaves "" after logging, and a package with no version name gives
        // null.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(context), 0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getNetworkTypeCode(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // -1 means no active network; otherwise this is a ConnectivityManager TYPE_ constant such
        // as TYPE_WIFI.
        return info == null ? -1 : info.getType();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height comes first: a 1080 by 1920 portrait screen gives "1920_1080".
        return String.format("%d_%d", dm.heightPixels, dm.widthPixels);
    }

    public static String getNetworkName(Context context)
    {
        String dnp;
        // "nont" covers both a null context and no available network.
        if (context == null)
        {
            dnp = "nont";
        }
        else
        {
            // "connectivity" and "phone" are the values of Context.CONNECTIVITY_SERVICE and
            // Context.TELEPHONY_SERVICE.
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable())
            {
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType())
                {
                    dnp = "wifi";
                }
                else
                {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
                    int netType = NetworkUtils.getMobileNetworkType(telephonyManager);
                    // Only GPRS, EDGE and CDMA map to "2g", and only LTE maps to "4g". Every other
                    // code, unknown included, counts as "3g".
                    switch (netType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            dnp = "2g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            dnp = "4g";
                            break;
                        default:
                            dnp = "3g";
                            break;
                    }
                }
            }
            else
            {
                dnp = "nont";
            }
        }
        return dnp;
    }

    /**
     * Returns 32 lowercase hex characters of the MD5 of the UTF-8 bytes. Null content throws a
     * NullPointerException.
     */
    public static String md5(String content) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(content.getBytes("UTF-8"));
            byte[] bytes = md5.digest();

            StringBuilder md5String = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // A byte such as 0x0a prints as "a", so it gets a leading "0" to keep two digits
                // per byte.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    md5String.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    md5String.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }

            return md5String.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after one of the two exceptions was caught and printed.
        throw new RuntimeException("no device Id");
    }

    public static String getSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Gives "ssid" when there is no connection info, otherwise the SSID string as WifiInfo
        // returns it.
        return info == null ? "ssid" : info.getSSID();
    }
}
