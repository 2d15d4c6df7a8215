/*
 * Builds and sends the environment, action, play and error report requests. Each public post
 * method fills a fresh Bundle from its arguments, from StatsConfig fields set by
 * StatsConfig.initialize and from DeviceInfo, and then logs it. It wraps the Bundle in an
 * ApiRequest for its path under getBaseUrl and hands it to submit. submit runs the request through
 * an ApiExecutor with the application instance and returns the ApiResult. The three action
 * variants differ only in the cid, vid and pid they pass to postOp; reportAction instead hands an
 * ActionEvent to BigDataStats.post.
 */
package com.belviza.infinitemovies.report;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.AppConstants;

public class StatsRequests {
    /**
     * Parameter names as sent in the request Bundle. The event classes also use ACODE,
     * ACTION_TYPE, ACTION_ARG and NETWORK_TYPE as keys of their own Bundles, so the same key is
     * read there and written here.
     */
    public static final String USER_TYPE = "ut";
    public static final String VERSION = "ver";
    public static final String PLATFORM_1 = "p1";
    public static final String PLATFORM_2 = "p2";
    public static final String PLATFORM_3 = "p3";
    /**
     * lc carries StatsConfig.DEVICE_ID_VALUE in env, action, play and error reports.
     */
    public static final String DEVICE_ID = "lc";
    public static final String AUTH_USER_ID = "auid";
    public static final String USER_ID = "uid";
    public static final String WEID = "weid";
    public static final String NETWORK_TYPE = "nt";
    public static final String BRAND = "bd";
    public static final String PHONE_MODEL = "xh";
    public static final String ROM_VERSION = "ro";
    public static final String OS = "os";
    public static final String OS_VERSION = "osv";
    public static final String BROWSER = "br";
    public static final String RANK = "rank";
    public static final String EPISODE = "ep";
    public static final String SOURCE = "src";
    public static final String APP = "app";
    public static final String UTYPE = "utype";
    public static final String URL = "url";
    public static final String PACKAGE_NAME = "pn";
    public static final String VERSION_CODE = "vc";
    public static final String APP_RUN_ID = "apprunid";
    public static final String RANDOM = "r";
    public static final String CURRENT_URL = "cur_url";
    public static final String ERROR = "err";
    public static final String STATE = "st";
    public static final String EVENT_TYPE = "et";
    public static final String AREA = "area";
    public static final String TARGET_URL = "targeturl";
    public static final String ZONE_ID = "zid";
    public static final String REFERER = "ref";
    public static final String LIST_ID = "lid";
    public static final String BUCKET = "bucket";
    public static final String LATITUDE = "la";
    public static final String LONGITUDE = "lo";
    public static final String TICK = "tick";
    public static final String ACTION = "ac";
    public static final String PAGE_ID = "pid";
    public static final String CAID = "caid";
    public static final String CONTENT_ID = "cid";
    public static final String VIDEO_ID = "vid";
    public static final String CDEV = "cdev";
    public static final String CLIENT_TIME = "ctime";
    public static final String VIDEO_TYPE = "vt";
    public static final String TYPE = "ty";
    public static final String CHANNEL = "ch";
    public static final String VIDEO_LENGTH = "vlen";
    public static final String PARAM_PY = "py";
    public static final String SESSION_ID = "sid";
    public static final String PAY = "pay";
    public static final String MODEL = "model";
    public static final String JOINT = "joint";
    public static final String PCODE = "pcode";
    public static final String CUSTOMER_ID = "custid";
    public static final String STC = "stc";
    public static final String CS = "cs";
    public static final String REID = "reid";
    public static final String ACODE = "acode";
    public static final String PRL = "prl";
    public static final String PROGRESS = "prg";
    public static final String AT = "at";
    public static final String ACTION_ARG = "ar";
    public static final String PLAY_REPEAT = "ry";
    public static final String OWNER = "owner";
    public static final String MID = "mid";
    /**
     * ap carries the caller's action type in action reports, while postPlay always sends "1" under
     * it.
     */
    public static final String ACTION_TYPE = "ap";
    public static final String PLAY_TYPE = "pt";
    public static final String PV = "pv";
    public static final String SSID = "ssid";
    public static final String IPT = "ipt";
    public static final String UUID = "uuid";
    public static final String ILU = "ilu";
    public static final String MAC_ADDRESS = "mac";

    /**
     * The development address is chosen whenever BigDataStats.enabled is true; see getBaseUrl.
     */
    public static class Urls {
        public static final String PRODUCTION_URL = "http://analytics.example";
        public static final String DEVELOPMENT_URL = "http://dev-analytics.example/0ew0";
    }

    // 交给网络层执行请求
    private static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> submit(com.letv.http.request.ApiRequestBase<T, D, ?> callback) {
        // Creates a new ApiExecutor on each call and passes MoviesApplication.getInstance() to it,
        // so the application instance must exist before any report is sent. The post methods
        // return whatever ApiResult comes back, and the event classes compare its getDataType()
        // with 262.
        return new com.letv.http.request.ApiExecutor<>().execute(callback, MoviesApplication.getInstance());
    }

    private static String getBaseUrl() {
        if (BigDataStats.enabled) {
            return Urls.DEVELOPMENT_URL;
        }
        return Urls.PRODUCTION_URL;
    }

    /**
     * 环境参数请求
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postEnv(com.letv.http.callback.ApiCallback<T, D> callback, String networkType, String
            longitude, String latitude) {

        // Sends device and app details rather than an event: platform codes, ids, OS, app version,
        // brand, model and the field holding the screen size, plus the given coordinates. The keys
        // come from the constants above, so renaming a constant's text changes the name sent.
        String url = getBaseUrl() + "/env/";
        Bundle params = new Bundle();
        params.putString(PLATFORM_1, StatsConfig.PLATFORM_CODE);
        params.putString(PLATFORM_2, StatsConfig.PLATFORM_SUB_CODE);
        params.putString(PLATFORM_3, StatsConfig.PLATFORM_EXTRA);
        params.putString(DEVICE_ID, StatsConfig.DEVICE_ID_VALUE);
        params.putString(UUID, AppConstants.UUID);
        // mac, br, src, ep and zid are always sent, but empty.
        params.putString(MAC_ADDRESS, "");
        params.putString(NETWORK_TYPE, networkType); // 网络类型
        params.putString(OS, StatsConfig.OS_ANDROID);
        // osv takes CHANNEL_NAME and ro takes OS_NAME; after initialize these hold the OS version
        // and the screen size.
        params.putString(OS_VERSION, StatsConfig.CHANNEL_NAME);
        params.putString(APP, StatsConfig.BUILD_MODEL);
        params.putString(BRAND, StatsConfig.PACKAGE_NAME_ID);
        params.putString(PHONE_MODEL, StatsConfig.PHONE_MODEL_NAME);
        params.putString(ROM_VERSION, StatsConfig.OS_NAME);
        params.putString(BROWSER, "");
        params.putString(SOURCE, "");
        params.putString(EPISODE, "");
        params.putString(ZONE_ID, "");
        // DeviceInfo.randomId is called again for each request.
        params.putString(RANDOM, DeviceInfo.randomId());
        params.putString(CHANNEL, StatsConfig.CHANNEL_CODE);
        // cs is always "0".
        params.putString(CS, String.valueOf(0));
        params.putString(SSID, StatsConfig.DEVICE_INFO);
        params.putString(LONGITUDE, longitude);
        params.putString(LATITUDE, latitude);
        params.putString(AUTH_USER_ID, StatsConfig.DEVICE_ID_PREFIX);
        params.putString(APP_RUN_ID, StatsConfig.SESSION_KEY);
        StatsLog.debug("post env: " + params.toString());
        // 8194 and -1 are passed unchanged in all four post methods. callback may be null, and
        // ActionEvent, DurationEvent and NetTypeEvent all pass null.
        com.letv.http.request.ApiRequestBase<T, D, ?> apiCall = new com.letv.http.request.ApiRequest(url, params, 8194, callback, -1);
        com.letv.http.model.ApiResult<T> result = submit(apiCall);
        return result;
    }

    /**
     * 动作统计
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postAction(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                     String aType, String aArg, String aCode, String nt) {

        // Fills cid, vid and pid with "-"; DurationEvent uses this variant.
        return postOp(callback, aType, aArg, aCode, "-", "-",
                "-", nt);
    }

    /**
     * 动作统计
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postActionFull(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                         String aType, String aArg, String aCode, String cid,
                                                                         String vid, String pid, String nt) {

        // The only action variant that passes caller values for cid, vid and pid.
        return postOp(callback, aType, aArg, aCode, cid, vid,
                pid, nt);
    }

    /**
     * 动作统计(简单统计)
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postActionSimple(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                           String aType, String aArg, String aCode, String nt) {
        // Sends cid, vid and pid as empty strings; ActionEvent uses this variant.
        return postOp(callback, aType, aArg, aCode, "", "",
                "", nt);
    }

    /**
     * Builds an event instead of posting directly. ar is fixed to "0", the network name is read
     * from context when this method is called, and the event is handed to BigDataStats.post.
     * ActionEvent.isReady requires ap, acode and nt, so a null or empty actionType or acode1 makes
     * execute return false without a request.
     */
    public static void reportAction(String acode1, String actionType, Context context) {
        BigDataStats.post(new ActionEvent()
                .setAcode2(acode1)
                .setAr("0")
                .setAp(actionType)
                .setNt(DeviceInfo.getNetworkName(context)));
    }

    /**
     * 动作统计
     *
     * @param aCode 动作代码
     */
    private static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postOp(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                  String aType, String aArg, String aCode, String cid, String vid, String pid, String nt) {
        // Common body of the three action variants. It posts to "/op/" with ver set to
        // SDK_VERSION. The action code, type, argument, the three ids and the network type come
        // from the caller; the rest come from StatsConfig or are sent as empty strings.
        String url = getBaseUrl() + "/op/";
        Bundle params = new Bundle();
        params.putString(VERSION, StatsConfig.SDK_VERSION);
        params.putString(PLATFORM_1, StatsConfig.PLATFORM_CODE);
        params.putString(PLATFORM_2, StatsConfig.PLATFORM_SUB_CODE);
        params.putString(PLATFORM_3, StatsConfig.PLATFORM_EXTRA);
        params.putString(ACODE, aCode); // 动作代码
        params.putString(ACTION_TYPE, aType);
        params.putString(ACTION_ARG, aArg);
        params.putString(CONTENT_ID, cid); // 内容id
        params.putString(PAGE_ID, pid); // 页面id
        params.putString(VIDEO_ID, vid);
        // uid, cur_url, pcode, reid, area, bucket, rank, targeturl, zid, lid, tick and at are
        // always empty in action reports.
        params.putString(USER_ID, "");
        params.putString(UUID, AppConstants.UUID);
        params.putString(DEVICE_ID, StatsConfig.DEVICE_ID_VALUE);
        params.putString(CURRENT_URL, "");
        params.putString(CHANNEL, StatsConfig.CHANNEL_CODE);
        params.putString(PCODE, "");
        params.putString(AUTH_USER_ID, StatsConfig.DEVICE_ID_PREFIX);
        // ilu is the client type from DeviceInfo.
        params.putString(ILU, DeviceInfo.getClientType());
        params.putString(REID, "");
        params.putString(AREA, "");
        params.putString(BUCKET, "");
        params.putString(RANK, "");
        params.putString(TARGET_URL, "");
        params.putString(ZONE_ID, "");
        params.putString(LIST_ID, "");
        params.putString(RANDOM, DeviceInfo.randomId());
        params.putString(NETWORK_TYPE, nt); // 网络类型
        params.putString(TICK, "");
        // pn is DEVICE_NAME, the package name, and vc is BUILD_MODEL, the app version name; both
        // are set by StatsConfig.initialize and are null before it runs.
        params.putString(PACKAGE_NAME, StatsConfig.DEVICE_NAME);
        params.putString(VERSION_CODE, StatsConfig.BUILD_MODEL);
        params.putString(AT, "");
        // apprunid carries SESSION_KEY, which stays the same for every report until initialize
        // runs again.
        params.putString(APP_RUN_ID, StatsConfig.SESSION_KEY);
        StatsLog.debug("post action: " + params.toString());
        com.letv.http.request.ApiRequestBase<T, D, ?> apiCall = new com.letv.http.request.ApiRequest(url, params, 8194, callback, -1);
        com.letv.http.model.ApiResult<T> result = submit(apiCall);
        return result;
    }

    /**
     * 播放统计
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postPlay(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                   String action,
                                                                   int playType,
                                                                   String userType,
                                                                   String userId,
                                                                   String cid,

                                                                   String pid,
                                                                   String vid,
                                                                   long vlen,
                                                                   int ry,
                                                                   String ty,
                                                                   String vt,
                                                                   String url,
                                                                   String ref,
                                                                   String py,
                                                                   int prg,
                                                                   String zid,
                                                                   String lid,
                                                                   String nt,
                                                                   String caid,
                                                                   long ctime,
                                                                   int owner,
                                                                   String mid) {
        // Posts a play event to "/pl/". Numeric arguments become strings through String.valueOf:
        // vlen 5400 becomes "5400" and a prg of 37 becomes "37".
        String posturl = getBaseUrl() + "/pl/";
        Bundle params = new Bundle();
        params.putString(VERSION, StatsConfig.SDK_VERSION);
        params.putString(PLATFORM_1, StatsConfig.PLATFORM_CODE);
        params.putString(PLATFORM_2, StatsConfig.PLATFORM_SUB_CODE);
        params.putString(PLATFORM_3, StatsConfig.PLATFORM_EXTRA);
        params.putString(ACTION, action);
        params.putString(PLAY_TYPE, String.valueOf(playType));
        // userType is already a String, so String.valueOf only turns null into the text "null".
        params.putString(USER_TYPE, String.valueOf(userType));
        params.putString(USER_ID, "");
        params.putString(DEVICE_ID, StatsConfig.DEVICE_ID_VALUE);
        params.putString(AUTH_USER_ID, StatsConfig.DEVICE_ID_PREFIX);
        // The uuid key carries the userId argument, while uid itself is sent empty.
        params.putString(UUID, userId);
        params.putString(CONTENT_ID, cid);
        params.putString(PAGE_ID, pid);
        params.putString(VIDEO_ID, vid);
        params.putString(VIDEO_LENGTH, String.valueOf(vlen));
        params.putString(CHANNEL, StatsConfig.CHANNEL_CODE);
        params.putString(PLAY_REPEAT, String.valueOf(ry));
        params.putString(TYPE, ty);
        params.putString(VIDEO_TYPE, vt);
        params.putString(URL, url);
        params.putString(REFERER, ref);
        params.putString(PV, "");
        params.putString(PARAM_PY, py);
        params.putString(STATE, "");
        params.putString(ILU, DeviceInfo.getClientType());
        params.putString(PCODE, "");
        params.putString(MID, mid);
        params.putString(WEID, "");
        // ap is fixed to "1" here, unlike action reports, where it carries the caller's action
        // type.
        params.putString(ACTION_TYPE, "1");
        params.putString(PROGRESS, String.valueOf(prg));
        params.putString(ZONE_ID, zid);
        params.putString(LIST_ID, lid);
        params.putString(RANDOM, DeviceInfo.randomId());
        params.putString(NETWORK_TYPE, nt); // 网络类型
        params.putString(UTYPE, "");
        params.putString(STC, "");
        params.putString(SESSION_ID, "");
        // prl is "1" and pay, ipt and joint are "0" in every play report; cdev is SDK_BUILD.
        params.putString(PRL, "1");
        params.putString(CDEV, StatsConfig.SDK_BUILD);
        params.putString(CAID, caid);
        // ctime is the caller's value sent as its decimal string; nothing here reads the clock.
        params.putString(CLIENT_TIME, String.valueOf(ctime));
        params.putString(PAY, "0");
        params.putString(IPT, "0");
        params.putString(JOINT, "0");
        params.putString(CUSTOMER_ID, "");
        params.putString(APP_RUN_ID, StatsConfig.SESSION_KEY);
        // owner, like ry, is an int sent as a decimal string.
        params.putString(OWNER, String.valueOf(owner));
        StatsLog.debug("post play: " + params.toString());
        com.letv.http.request.ApiRequestBase<T, D, ?> apiCall = new com.letv.http.request.ApiRequest(posturl, params, 8194, callback, -1);
        com.letv.http.model.ApiResult<T> result = submit(apiCall);
        return result;
    }


    /**
     * 错误统计
     *
     * @param et
     * @param err
     * @return
     */
    public static <T extends com.letv.http.model.ApiResponse, D> com.letv.http.model.ApiResult<T> postError(com.letv.http.callback.ApiCallback<T, D> callback,
                                                                    String et, String err,
                                                                    String nt, String uuid) {
        // Posts an error event to "/er/" with the event type and the error text. Device fields
        // such as os, osv, app, bd and xh are sent empty here, unlike in postEnv, and uuid is the
        // caller's value instead of AppConstants.UUID.
        String posturl = getBaseUrl() + "/er/";
        Bundle params = new Bundle();
        params.putString(VERSION, StatsConfig.SDK_VERSION);
        params.putString(PLATFORM_1, StatsConfig.PLATFORM_CODE);
        params.putString(PLATFORM_2, StatsConfig.PLATFORM_SUB_CODE);
        params.putString(PLATFORM_3, StatsConfig.PLATFORM_EXTRA);
        params.putString(EVENT_TYPE, et);
        params.putString(ERROR, err);
        params.putString(DEVICE_ID, StatsConfig.DEVICE_ID_VALUE);
        params.putString(AUTH_USER_ID, StatsConfig.DEVICE_ID_PREFIX);
        params.putString(MAC_ADDRESS, "");
        params.putString(NETWORK_TYPE, nt); // 网络类型
        params.putString(OS, "");
        params.putString(OS_VERSION, "");
        params.putString(APP, "");
        params.putString(BRAND, "");
        params.putString(PHONE_MODEL, "");
        params.putString(MODEL, "");
        params.putString(ROM_VERSION, "");
        params.putString(BROWSER, "");
        params.putString(EPISODE, "");
        params.putString(CONTENT_ID, "");
        params.putString(PAGE_ID, "");
        params.putString(VIDEO_ID, "");
        params.putString(ZONE_ID, "");
        // As in the other post methods, r comes from a new DeviceInfo.randomId call and apprunid
        // from SESSION_KEY.
        params.putString(RANDOM, DeviceInfo.randomId());
        params.putString(UUID, uuid);
        params.putString(APP_RUN_ID, StatsConfig.SESSION_KEY);
        StatsLog.debug("post error: " + params.toString());
        com.letv.http.request.ApiRequestBase<T, D, ?> apiCall = new com.letv.http.request.ApiRequest(posturl, params, 8194, callback, -1);
        // The result is returned without inspection; the caller decides what counts as success.
        com.letv.http.model.ApiResult<T> result = submit(apiCall);
        return result;
    }
}
