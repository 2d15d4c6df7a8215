package com.belviza.infinitemovies.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.AppInfo;
import com.belviza.infinitemovies.bean.CdeInfo;
import com.belviza.infinitemovies.bean.PlatForm;
import com.belviza.infinitemovies.bean.PostCloudErrorBean;
import com.belviza.infinitemovies.bean.ResourceInfo;
import com.belviza.infinitemovies.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActionUtils {

    public static final String TAG = "ActionUtils";
    public static final String LOG_TAG = "download";
    public static final String TAG_PLAY = "play";
    public static final String TAG_DOWNLOAD = "download";

    /**
     * The stream info types StreamInfoParser picks its priorities by.
     */
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_DOWNLOAD = 1;
    public static final int CATEGORY_ID = TYPE_DOWNLOAD;
    public static final String STREAM_INFO_KEY = "streaminfo";

    public static final String CACHE_KEY = "main_cache";

    /**
     * The key the jiexi answer is XORed with.
     */
    public static final String DECRYPT_KEY = "vrdq-jiexi-2016";

    public static final String ALBUM_DISPLAY = "album";
    public static final String THEME_DISPLAY = "theme";
    public static final String DISPLAY_ALBUM = ALBUM_DISPLAY;
    public static final String DISPLAY_TOPIC = THEME_DISPLAY;

    /**
     * The extra (or ysdqapp:// query parameter) naming the screen a notification or a page
     * link opens, and its values.
     */
    public static final String ACTION_KEY = "action";
    public static final String ACTION_TOPIC_DETAIL = "topic";
    public static final String ACTION_VIDEO_DETAIL = "video";
    public static final String ACTION_RANK_DETAIL = "rank";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_WEB = "web";
    public static final String ACTION_MAIN = "main";
    public static final String ACTION_MAIN_TAB = "tab";
    public static final String ACTION_TOPIC = ACTION_TOPIC_DETAIL;
    public static final String ACTION_VIDEO = ACTION_VIDEO_DETAIL;
    public static final String ACTION_RANK = ACTION_RANK_DETAIL;
    public static final String ACTION_WEB_PAGE = ACTION_WEB;
    public static final String ACTION_TAB = ACTION_MAIN_TAB;

    private static final String WEB_PAGE_CLASS_NAME =
            "com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity";
    private static final String FOLDER_NAME = "infinitemovies";
    private static final int LEFT_OFFSET_DP = 15;

    private static String ip;
    private static String lastAction;

    /**
     * XORs each byte with the key's UTF-8 bytes, cyclically, and reads the result as UTF-8.
     */
    public static String decrypt(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    public static boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) MoviesApplication.getInstance()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * Opens the url in the app's web page screen, with title as its title.
     */
    public static void openWebPage(Context context, String url, String title) {
        AlbumData data = new AlbumData();
        data.setName(title);
        data.setPlayUrl(url);
        Intent intent = new Intent();
        intent.setClassName(context, WEB_PAGE_CLASS_NAME);
        intent.putExtra("channeldata", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Writes content to a file of that name in the app's files folder, replacing it.
     */
    public static void writeFile(Context context, String fileName, String content) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * WeChat sends "1" male and "2" female, Sina "m" and "f". The app's codes are "0" male,
     * "1" female and "2" not told.
     */
    public static String parseGender(String sex) {
        if ("1".equals(sex) || "m".equals(sex)) {
            return "0";
        } else if ("2".equals(sex) || "f".equals(sex)) {
            return "1";
        }
        return "2";
    }

    public static String parseQQGender(String sex) {
        if ("男".equals(sex)) {
            return "0";
        } else if ("女".equals(sex)) {
            return "1";
        }
        return "2";
    }

    public static void setIp(String ip) {
        ActionUtils.ip = ip;
    }

    /**
     * The public IP set by setIp; before that, the device's first IPv4 address that is not a
     * loopback one, or "" when it has none.
     */
    public static String getIpAddress() {
        if (ip != null) {
            return ip;
        }
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setLastAction(String action) {
        lastAction = action;
    }

    public static String getFolderName() {
        return FOLDER_NAME;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * How far left of the thumb the drag time label starts, in pixels.
     */
    public static int getLeftOffset(Activity activity) {
        return (int) (LEFT_OFFSET_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A cloud error report with every section in place and the platform section filled in.
     */
    public static PostCloudErrorBean createCloudErrorBean() {
        PostCloudErrorBean bean = new PostCloudErrorBean();
        PlatForm platForm = new PlatForm();
        platForm.setHardware(Build.MODEL);
        platForm.setSys(getOsName() + " " + getOsVersion());
        platForm.setIp(getIpAddress());
        platForm.setDate(getCurrentDate("yyyy-MM-dd HH:mm:ss"));
        bean.setPlatForm(platForm);
        bean.setApp(new AppInfo());
        bean.setUser(new UserInfo());
        bean.setResource(new ResourceInfo());
        bean.setCde(new CdeInfo());
        return bean;
    }

    public static Object readCache(Context context, String key) {
        try {
            return CacheManager.getInstance(context).getCache(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeCache(Object data, String key) {
        CacheManager.getInstance(MoviesApplication.getInstance()).putCache(key, data);
    }
}
