/*
 * Holds the shared configuration of the report requests as static fields: fixed codes and event
 * names, device and app values read from DeviceInfo, and platform and channel codes taken from a
 * StatsInfo. A few fields are filled when the class loads. The rest stay null or keep their
 * defaults until initialize runs, so initialize must be called before StatsRequests builds any
 * request, because the requests read these fields directly. A second initialize call replaces
 * every value it sets, including the session key.
 */
package com.belviza.infinitemovies.report;

import android.content.Context;

import com.belviza.infinitemovies.utils.ChannelUtils;
import com.belviza.infinitemovies.utils.LogUtil;

public class StatsConfig {
    public static final String ILLEGAL_REPORT_BTN_CLICK = "illegal_report_btn_click";
    public static final String ILLEGAL_REPORT_SUBMIT = "illegal_report_submit";
    /** 焦点图广告点击 */
    public static final String AD_HOME_FOCUS_PREFIX = "ad_home_focus_";
    /** 热点广告点击 */
    public static final String AD_HOME_HOT_PREFIX = "ad_home_hot_";

    /**
     * The ad prefixes end in an underscore and SHOW_SUFFIX and CLICK_SUFFIX start with one, so
     * "ad_home_focus_" + "2" + "_click" gives "ad_home_focus_2_click".
     */
    public static final String SHOW_SUFFIX = "_show";
    /** 首页顶端tab下方横幅-展示 */
    public static final String AD_HOME_BANNER_SHOW = "ad_home_banner_show";
    /** 今日推荐广告图位展示 */
    public static final String AD_HOME_POST_SHOW = "ad_home_post_show";
    /** 频道首页顶端横幅广告位展示 */
    public static final String AD_CHANNEL_BANNER_SHOW = "ad_channel_banner_show";
    /** 专题广告位展示 */
    public static final String AD_ZT_BANNER_SHOW = "ad_zt_banner_show";
    /** 排行榜入口广告图展示 */
    public static final String AD_RANK_BANNER_SHOW = "ad_rank_banner_show";
    /** 影视详情-广告位A展示 */
    public static final String AD_DETAILS_BANNER_SHOW = "ad_details_banner_show";
    /** 开机广告展示 */
    public static final String AD_START_SHOW = "ad_start_show";

    public static final String CLICK_SUFFIX = "_click";
    /** 首页-焦点图百度广告 */
    public static final String BAIDU_AD_HOME_BANNER_CLICK = "baidu_ad_home_banner_click";
    /** 频道首页顶端横幅-百度广告 */
    public static final String BAIDU_AD_CHANNEL_BANNER_CLICK = "baidu_ad_channel_banner_click";
    /** 专题广告位-百度广告 */
    public static final String BAIDU_AD_ZT_BANNER_CLICK = "baidu_ad_zt_banner_click";
    /**  排行榜入口广告图-百度广告 */
    public static final String BAIDU_AD_RANK_BANNER_CLICK = "baidu_ad_rank_banner_click";
    /** 影视详情-广告位A */
    public static final String BAIDU_AD_DETAILS_BANNER_CLICK = "baidu_ad_details_banner_click";
    /** 首页-焦点图广告 */
    public static final String AD_HOME_BANNER_CLICK = "ad_home_banner_click";
    /** 今日推荐广告图位点击 */
    public static final String AD_HOME_POST_CLICK = "ad_home_post_click";
    /** 频道首页顶端横幅广告位点击 */
    public static final String AD_CHANNEL_BANNER_CLICK = "ad_channel_banner_click";
    /** 专题广告位点击 */
    public static final String AD_ZT_BANNER_CLICK = "ad_zt_banner_click";
    /** 排行榜入口广告图点击 */
    public static final String AD_RANK_BANNER_CLICK = "ad_rank_banner_click";
    /** 影视详情-广告位A点击 */
    public static final String AD_DETAILS_BANNER_CLICK = "ad_details_banner_click";
    /** 开机广告点击 */
    public static final String AD_START_CLICK = "ad_start_click";

    /**
     * Several constants share the same text: VALUE_ZERO, VALUE_ZERO_G, VALUE_ZERO_S and
     * VALUE_ZERO_U are all "0", and END and END_TYPE are both "end", so comparing by value cannot
     * tell them apart.
     */
    public static final String VALUE_ZERO = "0";
    public static final String CODE_41 = "41";
    public static final String CODE_11 = "11";
    public static final String CODE_12 = "12";
    public static final String OS_ANDROID = "android";
    public static final String EBLOCK = "eblock";
    public static final String FINISH = "finish";
    public static final String END = "end";
    public static final String END_TYPE = "end";
    public static final String TG = "tg";
    public static final String DRAG = "drag";
    public static final String VALUE_ZERO_G = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_THREE = "3";
    /**
     * Not final; initialize sets it to the package name from DeviceInfo, and action reports send
     * it as the pn parameter.
     */
    public static String DEVICE_NAME ;
    public static final String CODE_33 = "33";
    public static final String PUSH = "push";
    public static final String USER = "user";
    public static final String BACK = "back";
    public static final String SHARE = "share";
    /**
     * START_TYPE, OFF_TYPE and TIME are the keys DurationEvent.markStop writes into its ap value.
     */
    public static final String START_TYPE = "startType";
    public static final String OFF_TYPE = "offType";
    public static final String TIME = "time";
    public static final String AD_POS = "adPos";
    public static final String OFF = "off";
    public static final String BACK_OFF = "backoff";
    public static final String TYPE_KEY = "type";
    public static final String NAME = "name";
    public static final String ALBUM = "ablum";
    public static final String THEME = "theme";
    public static final String PAGE = "page";
    public static final String ACTIVITY = "activity";
    public static final String VIDEO = "video";
    public static final String VALUE_ZERO_S = "0";
    public static final String VALUE_ONE_T = "1";
    public static final String VALUE_ZERO_U = "0";
    public static final String VALUE_ONE_V = "1";
    public static final String INIT = "init";
    public static final String PLAY = "play";
    public static final String TIME_2 = "time";
    public static final String BLOCK = "block";

    /**
     * Evaluated once when the class loads, from DeviceInfo.getOsVersion, and sent as osv in env
     * reports; it does not depend on initialize.
     */
    public static final String CHANNEL_NAME = DeviceInfo.getOsVersion();
    public static final String SDK_VERSION = "2.0";

    /**
     * These keep their defaults until initialize overwrites them with the StatsInfo values; a
     * StatsInfo field left unset turns them into null.
     */
    public static String PLATFORM_CODE = "0"; // 平台代码
    public static String PLATFORM_SUB_CODE = "0l"; // 业务代码
    public static String PLATFORM_EXTRA = ""; // 扩展码
    public static  String DEVICE_KEY ;
    public static  String DEVICE_INFO ;
    public static  String CHANNEL_CODE; // 渠道代码
    public static  String DEVICE_ID_PREFIX ;
    public static  String DEVICE_ID_VALUE;
    public static  String SESSION_KEY ;

    public static  String BUILD_MODEL ;
    /**
     * Read at class load from DeviceInfo.getBrand and getModel; env reports send them as bd and
     * xh.
     */
    public static  String PACKAGE_NAME_ID = DeviceInfo.getBrand();
    public static  String PHONE_MODEL_NAME = DeviceInfo.getModel(); // 手机机型
    public static  String CLIENT_ID;
    public static  String BUILD_TAG;
    public static  String BRAND_NAME ;
    /**
     * Starts as "android", but initialize replaces it with DeviceInfo.getScreenSize, and env
     * reports send it as ro.
     */
    public static  String OS_NAME = "android";
    public static String SCREEN_WIDTH;

    /**
     * Sent as cdev in play reports.
     */
    public static String SDK_BUILD = "0.9.82-13";
    public static String CODE_700 = "700";
    public static int STAT_FLAG_ONE = 1;
    public static int STAT_FLAG_ZERO = 0;   //统计类型
    public static String CARRIER;

    public static String PLAY_PATH = "pl"; // 接口路径,播放统计
    public static String ALT_PATH = "a";

    // 统计错误类型
    public static String ERROR_CODE_0042 = "0042";
    public static String ERROR_CODE_0020 = "0020";
    public static String ERROR_CODE_0400 = "0400";
    public static String ERROR_CODE_0401 = "0401";
    public static String ERROR_CODE_0402 = "0402";
    public static String ERROR_CODE_0403 = "0403";
    public static String ERROR_CODE_0404 = "0404";
    public static String ERROR_CODE_0405 = "0405";
    public static String ERROR_CODE_0406 = "0406";
    public static String ERROR_CODE_0407 = "0407";

    public static String ERROR_CODE_0408 = "0408";
    /**
     * Reads the device and app values from DeviceInfo first, then the four codes from info, then
     * builds SESSION_KEY from DEVICE_ID_PREFIX, so the auid lookup must come first. For example,
     * an auid "abc" read at millisecond 1700000000000 gives "abc_1700000000000". info must not be
     * null, since its getters are called directly.
     */
    public static void initialize(Context context, StatsInfo info) {
        DEVICE_NAME = DeviceInfo.getPackageName(context);
        DEVICE_KEY = DeviceInfo.getOrCreateMac(context);
        // BUILD_MODEL holds the app version name and is sent both as app in env reports and as vc
        // in action reports.
        BUILD_MODEL = DeviceInfo.getAppVersionName(context);
        // DEVICE_ID_PREFIX holds the auid and is sent as the auid parameter in env, action, play
        // and error reports.
        DEVICE_ID_PREFIX = DeviceInfo.getOrCreateAuid(context);
        OS_NAME = DeviceInfo.getScreenSize(context);

        PLATFORM_CODE = info.getPlatformCode();
        PLATFORM_SUB_CODE = info.getPlatformSubCode();
        PLATFORM_EXTRA = info.getPlatformExtra();
        CHANNEL_CODE = info.getChannelCode();

        SESSION_KEY = DEVICE_ID_PREFIX + "_" + System.currentTimeMillis();
        DEVICE_INFO = DeviceInfo.getSsid(context);
        // The device id comes from ChannelUtils, not DeviceInfo, and goes out as lc.
        DEVICE_ID_VALUE = ChannelUtils.getDeviceId();
        LogUtil.e("devlog","bigdata init DEVICEID is "+DEVICE_ID_VALUE);
    }
}
