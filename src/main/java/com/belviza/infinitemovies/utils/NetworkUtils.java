/*
 * Static helpers that read the active connection from ConnectivityManager and the mobile radio
 * type from TelephonyManager. Some use the application singleton, and others use a Context passed
 * in through getActiveNetworkInfo2. Each helper maps the connection to its own code family:
 * NET_TYPE_* ints, NETWORK_* ints, numeric type strings or display names. handleConnectivityChange
 * turns a connectivity broadcast into 0, 1, 2 or 4, and shows a toast only when the new value
 * differs from the value passed in.
 */
package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;

public class NetworkUtils {

    /**
     * Codes returned by getNetworkType2; NET_TYPE_UNKNOWN is the default of getNetworkTypeCode.
     */
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_2G = 2;
    public static final int NET_TYPE_3G = 3;
    /**
     * Codes returned by getNetworkTypeCode for Wi-Fi and mobile connections.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NET_TYPE_UNKNOWN = -1;
    public static final String NET_UNAVAILABLE_TEXT = "netInvailable";

    public static final String APN_CMWAP = "cmwap";
    public static final String APN_3GWAP = "3gwap";
    public static final String APN_UNIWAP = "uniwap";
    public static final String APN_CTWAP = "ctwap";
    public static final String APN_CTNET = "ctnet";

    public static final String CODE_OK = "200";
    public static final String CODE_002 = "002";
    public static final String CODE_2000 = "2000";
    public static final String CODE_5000 = "5000";
    public static final String CODE_10000 = "10000";

    public static final String CODE_NOT_FOUND = "404";
    public static final String CODE_SERVER_ERROR = "500";
    public static final String CODE_BAD_GATEWAY = "502";
    public static final String CODE_4000 = "4000";
    public static final String CODE_ZERO = "0";

    /**
     * The mobile network type, or NETWORK_TYPE_UNKNOWN where reading it is refused, as it is without
     * the phone-state permission.
     */
    public static int getMobileNetworkType(TelephonyManager manager) {
        try {
            return manager.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        // Returns false when nothing is active, or when the lookup throws, because
        // getActiveNetwork returns null in those cases.
        return info != null && info.isAvailable();
    }

    public static boolean is3GOrAbove() {
        TelephonyManager telMgr = (TelephonyManager) MoviesApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads only the radio type and never checks that mobile data is the active connection.
        // Only CDMA, GPRS and EDGE give false; UNKNOWN, including a refused permission, and every
        // other type give true.
        switch (getMobileNetworkType(telMgr)) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            default:
                return true;
        }

    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo getActiveNetwork() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) MoviesApplication
                    .getInstance().getSystemService(MoviesApplication.getInstance().CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is active but not available is treated as no network.
            return (activeNetInfo != null && activeNetInfo.isAvailable()) ? activeNetInfo : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNetworkTypeName() {
        // The result is "" with no network, or when the type is neither Wi-Fi nor mobile. It is
        // "1" for Wi-Fi, a numeric string for six mobile radio types, and "-1" for any other radio
        // type, unknown included.
        String type = "";
        NetworkInfo info = getActiveNetwork();
        if (null != info) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "1";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager mTelephonyManager = (TelephonyManager) MoviesApplication
                        .getInstance().getSystemService(MoviesApplication.getInstance().TELEPHONY_SERVICE);

                switch (getMobileNetworkType(mTelephonyManager)) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        type = "2";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = "3";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = "4";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = "8";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        type = "9";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        type = "10";
                        break;

                    default:
                        type = "-1";
                }
            }
        }
        return type;
    }

    public static int getNetworkType2() {
        int netType = NET_TYPE_NONE;
        Context context = MoviesApplication.getInstance();
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // Unlike getActiveNetwork, this calls ConnectivityManager directly with no try/catch.
        if (netInfo == null || !netInfo.isAvailable()) {
            netType = NET_TYPE_NONE;
        } else {
            // Every available type other than Wi-Fi is classified by radio type, e.g. an LTE radio
            // falls to the default case and gives NET_TYPE_3G.
            int nType = netInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == nType) {
                netType = NET_TYPE_WIFI;
            } else {
                TelephonyManager manager = (TelephonyManager) MoviesApplication.getInstance()
                        .getSystemService(MoviesApplication.getInstance().TELEPHONY_SERVICE);
                int type = getMobileNetworkType(manager);
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = NET_TYPE_2G;
                        break;
                    default:
                        netType = NET_TYPE_3G;
                        break;
                }
            }
        }
        return netType;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        // A null context gives false without any lookup.
        if (context != null) {
            NetworkInfo ni = NetworkUtils.getActiveNetworkInfo2(context);
            if (ni != null && ni.isAvailable()) {
                connected = true;
            }
        }
        return connected;
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo ni = null;
        // Any exception while getting the service is swallowed, and null is returned.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                ni = cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            // do nothing
        }
        return ni;
    }

    public static int getNetworkTypeCode(Context context) {
        int netType = NET_TYPE_UNKNOWN;
        try {
            NetworkInfo ni = NetworkUtils.getActiveNetworkInfo2(context);
            if (ni != null && ni.isAvailable()) {
                int type = ni.getType();
                // Types other than Wi-Fi and mobile leave NET_TYPE_UNKNOWN.
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        netType = NETWORK_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        netType = NETWORK_MOBILE;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    /**
     * 网络变化时提示，返回 0 无网络，1 移动网络，2 wifi，4 其它
     */
    public static int handleConnectivityChange(Intent intent, int oldNetType) {
        String action = intent.getAction();
        if (null != action && "".equals(action)) {
        }
        // Only connectivity broadcasts are classified; any other action skips straight to 4.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netType = NetworkUtils.getNetworkType2();
            LogUtil.e("", "---------------netType-------------" + netType);
            if (netType == NetworkUtils.NET_TYPE_NONE) {

                // Toasts only on a change, e.g. old value 2 (Wi-Fi) and no network now shows the
                // no-network tip and returns 0; the next call with 0 shows no toast.
                if (oldNetType != NET_TYPE_NONE) {
                    ToastUtils.showToast(MoviesApplication.getInstance(), R.string.nonet_tip);
                }
                return NET_TYPE_NONE;

            } else if (NET_TYPE_2G == netType || NetworkUtils.NET_TYPE_3G == netType) {

                // 2G and 3G both map to 1, so switching between them shows no new toast.
                if (1 != oldNetType) {
                    ToastUtils.showToast(MoviesApplication.getInstance(), R.string.moblie_net_tip_new);
                }

                return 1;

            } else if (NetworkUtils.NET_TYPE_WIFI == netType) {

                if (2 != oldNetType) {
                    ToastUtils.showToast(MoviesApplication.getInstance(), R.string.wifi_tip);
                }

                return 2;

            }

        }
        // getNetworkType2 returns only 0, 1, 2 or 3, which are all handled above, so 4 comes only
        // from actions other than connectivity changes.
        return 4;

    }

    public static String getNetworkName(Context context) {
        String netName = "";
        try {
            NetworkInfo ni = NetworkUtils.getActiveNetworkInfo2(context);
            if (ni != null && ni.isAvailable()) {
                int type = ni.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_WIFI:
                        // Wi-Fi gives the type name; mobile gives the extra info string, and a
                        // null from getExtraInfo is returned as null.
                        netName = ni.getTypeName();
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        netName = ni.getExtraInfo();
                        break;
                }
            } else {
                netName = NET_UNAVAILABLE_TEXT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty name, from another network type or an exception, and that one named network are
        // both reported as "3G".
        if ("epc.tmobile.com".equals(netName) || "".equals(netName)) {
            return "3G";
        }
        return netName;
    }

}
