/*
 * Builds and sends the app's HTTP requests: each request method fills an Android Bundle with query
 * parameters, wraps it in an ApiRequest with the caller's callback, and passes it to execute.
 * execute runs attachCommonParams, which sets a shared header set (stored login token, app id,
 * market, version, device details) and, for ApiRequest instances, adds a millisecond ts parameter
 * followed by a sig computed over the whole bundle. Base addresses come from getHost, getCloudUrl
 * or getProxyUrl. debugMode and the testHost preference decide which base getHost and getCloudUrl
 * return. Many builders also call putCommonParams and add uuid, code and the saved city. The
 * static reportPending flag is set by postJson and cleared by the next execute.
 */
package com.belviza.infinitemovies.http;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.ChannelResult;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PostCloudErrorBean;
import com.belviza.infinitemovies.bean.SnifferReport;
import com.belviza.infinitemovies.database.AppPreferences;
import com.belviza.infinitemovies.parser.ChannelParser;
import com.belviza.infinitemovies.ui.activity.play.PlayDecodeMananger;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.AppConstants;
import com.belviza.infinitemovies.utils.ChannelUtils;
import com.belviza.infinitemovies.utils.DeviceUtils;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.Md5Utils;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.SignUtils;
import com.google.gson.Gson;
import com.letv.http.callback.ApiCallback;
import com.letv.http.model.ApiHeaders;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.letv.http.request.ApiExecutor;
import com.letv.http.request.ApiRequest;
import com.letv.http.request.ApiRequestBase;

import java.util.List;

/**
 * Holds only static members; the state shared between calls is the mutable statics debugMode and
 * reportPending, the non-final path strings, and the constants read once at class load.
 */
public class MoviesHttpApi {

    /**
     * Every request method below sends through here. A new ApiExecutor is created per call and
     * given the application instance. Headers, ts and sig are attached first, so they are present
     * whatever the caller built. If postJson set reportPending, the flag is cleared here so it
     * covers only that one send. Both branches run the request the same way.
     */
    private static <T extends ApiResponse, D> ApiResult<T>
    execute(ApiRequestBase<T, D, ?> request) {
        ApiExecutor apiExecutor = new ApiExecutor<>();
        attachCommonParams(request);
        if (reportPending) {
            reportPending = false;
            return apiExecutor.execute(request, MoviesApplication.getInstance());
        }
        return apiExecutor.execute(request, MoviesApplication.getInstance());
    }
    /**
     * Public so that a request built elsewhere, such as by buildPlayRequest or buildSingleDetail,
     * gets the same treatment. The token comes from the login_info preferences and is an empty
     * string until one is stored. The other header values come from ChannelUtils and this class's
     * constants. Requests that are not ApiRequest get headers only, with no ts or sig.
     */
    public static <T extends ApiResponse, D>void attachCommonParams(
            ApiRequestBase<T, D, ?> request) {
        ApiHeaders header = new ApiHeaders();
        SharedPreferences sp = MoviesApplication.getInstance().getSharedPreferences("login_info", 0);
        header.setkToken(sp.getString("token", ""));
        header.setkAppid(APP_ID);
        header.setkMarket(ChannelUtils.getMarket());
        header.setkVersion(ChannelUtils.getVersion());
        header.setkTeminal(TERMINAL);
        header.setkModel(ChannelUtils.getModel());
        header.setkScreen(ChannelUtils.getScreenSize(MoviesApplication.getInstance()));
        // The OS header is "Android " followed by the version string, e.g. "Android 9".
        header.setkOS("Android " + ChannelUtils.getOsVersion());
        header.setkSdk(ChannelUtils.getSdkVersion());
        header.setkUuid(AppConstants.UUID);
        header.setkDc(ChannelUtils.getDeviceId());
        request.applyHeaders(header);
        // 当前时间戳，精确到毫秒
        if (request.getParams() == null) {
            // With no params yet, as with requestCustomUrl or requestStateOk passing null, a new
            // Bundle holding only ts is installed so that the signing step below has a bundle to
            // work on.
            if ((request instanceof ApiRequest)) {
                Bundle params = new Bundle();
                params.putString("ts", System.currentTimeMillis() + "");
                ((ApiRequest) request).setParams(params);
            }
        } else if ((request instanceof ApiRequest)) {
            // An existing bundle is changed in place. The new ts replaces any earlier ts, for
            // example on a request object that is sent a second time.
            Bundle params = (Bundle) ((ApiRequest) request).getParams();
            params.putString("ts", System.currentTimeMillis() + "");
        }

        // sig is computed after ts is in the bundle, so the signature covers ts and every
        // parameter the builder added. It must stay the last put: a parameter added after it would
        // not be covered.
        if ((request instanceof ApiRequest)) {
            Bundle params = (Bundle) ((ApiRequest) request).getParams();
            params = (Bundle) ((ApiRequest) request).getParams();
            params.putString("sig", SignUtils.sign(params));
        }
    }
    /**
     * Base for push requests; debugMode does not change the result.
     */
    public static String getProxyUrl() {
        if(debugMode){
        }
        return "http://proxy.example/";
    }
    public static <T extends ApiResponse, D> ApiResult<T>
    requestCustomUrl(ApiCallback<T,D> callback,String url) {
        return execute(new ApiRequest<T, D>(url, null,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T>
    requestPush(ApiCallback<T,D> callback) {
        // Push registration: the common params plus uuid and the saved city. The city is an empty
        // string when nothing is stored under LocationHelper.CITY_KEY.
        Bundle params = new Bundle();
        String url= getProxyUrl() + PUSH_PATH;
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        LogUtil.info("pushid", AppConstants.UUID);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestPushGeneral(ApiCallback<T,D> callback) {
        // Sends device identity (auid, mac, model, OS version) to a fixed general push address
        // rather than one built from getProxyUrl.
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString("auid", ChannelUtils.getAuid());
        params.putString("mac", ChannelUtils.getMac());
        params.putString("auid", ChannelUtils.getAuid());
        params.putString("device_name", ChannelUtils.getModel());
        params.putString("device_os", ChannelUtils.getOsVersion());
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>("http://proxy.example/push/api/general", params,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestWithExtras(ApiCallback<T,D> callback, String url, String tag, String altUrl) {
        // tag and the alternate address are set on the request object, not in params. An empty or
        // null altUrl leaves the alternate unset.
        ApiRequest<T, D> request = new ApiRequest<T, D>(url, null,
                8194, callback, -1);
        request.setTag(tag);
        if(!TextUtils.isEmpty(altUrl)){
            request.setAltUrl(altUrl);
        }
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestInstallerSave(ApiCallback<T,D> callback) {
        // Install report to the cloud base. Unlike most methods it sends TERMINAL as platform and
        // MARKET as appfrom. ck is the salted MD5 of UUID followed by PHONE, e.g. UUID "u1" and
        // PHONE "p1" hash the text "u1p1".
        Bundle params = new Bundle();
        String url = getCloudUrl() + INSTALLER_SAVE_PATH;
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.PLATFORM, TERMINAL);
        params.putString("uuidr", DeviceUtils.getUniqueId());
        // device joins brand, model and OS version with underscores, e.g. brand "B", model "M" and
        // version "9" give "B_M_9".
        params.putString("device", ActionUtils.getBrand() + "_" + ActionUtils.getModel() + "_" + ActionUtils.getOsVersion());
        params.putString("os", ActionUtils.getOsName());
        params.putString("phone", AppConstants.PHONE);
        params.putString("appfrom", MARKET);
        params.putString("packagename", AppConstants.PACKAGE_NAME);
        params.putString("signature", AppConstants.SIGNATURE);
        params.putString(CommonParams.VERSION, VERSION);
        params.putString("ck", Md5Utils.md5Salted(AppConstants.UUID + AppConstants.PHONE));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestGeneralActivity(ApiCallback<T,D> callback) {
        Bundle params = new Bundle();
        String url = getCloudUrl() + GENERAL_ACTIVITY_PATH;
        // uuid here is a composite: AppConstants.UUID, an underscore, then the unique device id,
        // e.g. "u1_d1". ck is the salted MD5 of that composite alone, without PHONE, unlike
        // requestPackInstall.
        String uuid =  AppConstants.UUID + "_" + DeviceUtils.getUniqueId();
        params.putString("uuid", uuid);
        params.putString("phone", AppConstants.PHONE);
        params.putString(CommonParams.PLATFORM, PLATFORM);
        params.putString("ck", Md5Utils.md5Salted(uuid));
        params.putString(CommonParams.VERSION, VERSION);
        params.putString(CommonParams.LC, ChannelUtils.getDeviceId());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestPackInstall(ApiCallback<T,D> callback) {
        Bundle params = new Bundle();
        String url = getCloudUrl() + PACK_INSTALL_PATH;
        // Same composite uuid as requestGeneralActivity, but ck hashes the composite followed by
        // PHONE, e.g. "u1_d1p1". The device string takes brand and OS from AppConstants instead of
        // ActionUtils.
        String uuid =  AppConstants.UUID + "_" + DeviceUtils.getUniqueId();
        params.putString("uuid", uuid);
        params.putString("phone", AppConstants.PHONE);
        params.putString(CommonParams.PLATFORM, PLATFORM);
        params.putString("ck", Md5Utils.md5Salted(uuid + AppConstants.PHONE));
        params.putString(CommonParams.VERSION, VERSION);
        params.putString("device", AppConstants.DEVICE_BRAND + "_" + ActionUtils.getModel() + "_" + AppConstants.DEVICE_OS);
        params.putString("os", ActionUtils.getOsName());
        params.putString("appfrom", MARKET);
        params.putString("packagename", AppConstants.PACKAGE_NAME);
        params.putString(CommonParams.LC, ChannelUtils.getDeviceId());
        // The logged bundle has no ts or sig yet, because execute adds them later.
        LogUtil.warn("subchannel", "post " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestStateOk(ApiCallback<T,D> callback) {
        // A fixed local address with no params; execute still adds ts and sig.
        String url = STATE_OK_URL;
        return execute(new ApiRequest<T, D>(url, null,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestWithBundle(ApiCallback<T,D> callback, Bundle bundle) {
        // buildPlayRequest returns null when it catches an exception, and that result is passed
        // straight to execute.
        return execute(buildPlayRequest(callback, bundle));
    }

    /**
     * Builds the play-address request without sending it. The caller's bundle is changed in place
     * and becomes the request's params, so it should not be reused for another request. Any
     * exception is caught, its stack trace printed and null returned; this includes a null bundle
     * failing in putCommonParams.
     */
    public static <T extends ApiResponse, D> ApiRequest<T,D> buildPlayRequest(ApiCallback<T, D> apiCallback, Bundle params){
        ApiRequest<T, D> apiRequest = null;
        try{
            String url = getHost() + JIEXI_PATH;
            putCommonParams(params);
            params.putString("uuid", AppConstants.UUID);
            params.putString(CommonParams.CODE, CODE);
            // tss is "no" for the download request type, and also when PlayDecodeMananger reports
            // that the system decoder is needed. Otherwise it is "ios". For example, requesttype
            // "play" with no system decoder needed gives "ios".
            String tss = "download".equals(params.getString(PlayParams.REQUEST_TYPE)) ? "no" : (PlayDecodeMananger.ismNeedSysDecoder() ? "no" : "ios");
            params.putString(PlayParams.TSS, tss);
            // Only a String "2" stored under cdetype matches. Any other value or type, or an
            // absent key, skips lssv.
            if(PlayParams.CDE_TYPE_2.equals(params.get(PlayParams.CDE_TYPE))){
                // Rebuilds the full address as url?key=value&key=value over the bundle as it
                // stands now, e.g. keys a=1 and b=2 give "...?a=1&b=2". Key order follows the
                // Bundle's key set and values are not URL-encoded. city, ts and sig are not
                // included because they are added later.
                StringBuilder builder = new StringBuilder(url);
                boolean isFirst = true;
                for(String key : params.keySet()){
                    if (isFirst){
                        builder.append("?");
                        isFirst = false;
                    }else {
                        builder.append("&");
                    }
                    builder.append(key);
                    builder.append("=");
                    builder.append(params.getString(key));
                }
                LogUtil.info("MoviesHttpApi", "拼串----" + builder.toString());
                // ActionUtils.toBytes turns the assembled text into bytes, which are
                // Base64-encoded with the DEFAULT flag and so wrapped with newlines. The result is
                // sent as lssv beside the original params.
                String lssv = Base64.encodeToString(ActionUtils.toBytes(builder.toString()), Base64.DEFAULT);
                params.putString(PlayParams.LSSV, lssv);
            }
            // city is added after lssv was built, so it is sent only as a normal parameter.
            params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
            apiRequest = new ApiRequest<T, D>(url, params, 8194, apiCallback, -1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return apiRequest;
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestSingleDetail(ApiCallback<T,D> callback,String soKey, String subSrc, String src) {
        return execute(buildSingleDetail(callback, soKey, subSrc, src));
    }

    public static <T extends ApiResponse, D> ApiRequest<T,D> buildSingleDetail(ApiCallback<T, D> apiCallback,String soKey, String subSrc, String src) {
        // Unlike most builders this adds no common params, uuid or code. Only the three
        // identifiers and the city are present before execute adds ts and sig.
        String url = getHost() + SINGLE_DETAIL_PATH;
        Bundle params = new Bundle();
        params.putString("soKey", soKey);
        params.putString("subsrc", subSrc);
        params.putString("src", src);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return new ApiRequest<T, D>(url, params,
                8194, apiCallback, -1);
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestLiveChannelAction(ApiCallback<T,D> callback, Bundle params) {
        // Works on the caller's bundle in place. lc is read from ChannelUtils.getDeviceId() at
        // call time instead of the DEVICE_ID captured at class load. No version or plattype is
        // added, because putCommonParams is not called.
        String url = getHost() + LIVE_CHANNEL_ACTION_PATH;
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.PLATFORM, PLATFORM);
        params.putString(CommonParams.CODE, CODE);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        params.putString(CommonParams.LC, ChannelUtils.getDeviceId());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestLocation(ApiCallback<T,D> callback, String location) {
        // ip is the public IP stored in AppPreferences. It is read twice, once for the log and
        // once for the parameter.
        String url = getHost() + LOCATION_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString("uuid", AppConstants.UUID);
        params.putString("location", location);
        LogUtil.info("", "Local Ip " + AppPreferences.getInstance().getPublicIp());
        params.putString(CommonParams.IP, AppPreferences.getInstance().getPublicIp());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestStart(ApiCallback<T,D> callback, String city) {
        // city comes from the caller instead of the saved preference, and model carries
        // SCREEN_SIZE. The order of puts does not matter here because every key is distinct.
        String url = getHost() + START_PATH;
        Bundle params = new Bundle();
        LogUtil.info("", "Local Ip " + AppPreferences.getInstance().getPublicIp());
        params.putString(CommonParams.IP, AppPreferences.getInstance().getPublicIp());
        params.putString(CommonParams.CODE, CODE);
        params.putString("uuid", AppConstants.UUID);
        putCommonParams(params);
        params.putString(CommonParams.CITY, city);
        params.putString("model", SCREEN_SIZE);
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestAd(ApiCallback<T,D> callback, String whichPage) {
        // model carries BANNER_SIZE, and whichpage carries the caller's page name unchanged.
        String url = getHost() + AD_PATH;
        Bundle params = new Bundle();
        LogUtil.info("", "Local Ip " + AppPreferences.getInstance().getPublicIp());
        params.putString(CommonParams.IP, AppPreferences.getInstance().getPublicIp());
        params.putString(CommonParams.CODE, CODE);
        params.putString("uuid", AppConstants.UUID);
        putCommonParams(params);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        params.putString("model", BANNER_SIZE);
        params.putString("whichpage", whichPage);
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    private static String getCloudUrl() {

        // Cloud base used by the installer and activity reports; debugMode switches it to a fixed
        // test address.
        if (debugMode) {
            return "http://203.0.113.10:8080/";
        }
        return "http://proxy.example/";
    }

    private static void putCommonParams(Bundle params) {

        // Shared by most builders. A later put under the same key replaces these values. lc uses
        // DEVICE_ID, captured once when the class loads, so later changes to
        // ChannelUtils.getDeviceId() are not reflected here.
        params.putString(CommonParams.VERSION, VERSION);
        params.putString(CommonParams.PLATFORM, PLATFORM);
        params.putString(CommonParams.PLAT_TYPE, TERMINAL);
        params.putString(CommonParams.LC, DEVICE_ID);
    }

    public static String getHost() {
        // Base for most API paths. debugMode takes priority and returns AppConstants.TEST_URL.
        // Otherwise a non-empty value stored under TEST_HOST_KEY overrides the fixed default.
        // Paths are appended directly, so an override needs its trailing slash.
        if (debugMode) {
            return AppConstants.TEST_URL;
        }
        return !TextUtils.isEmpty(PrefsUtils.getString(MoviesApplication.getInstance(),
                TEST_HOST_KEY, "")) ? PrefsUtils.getString(
                MoviesApplication.getInstance(), TEST_HOST_KEY, "") : "https://api.example/";
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestStream(ApiCallback<T,D> callback, String url) {

        return execute(buildStream(callback, url));
    }

    private static <T extends ApiResponse, D> ApiRequest<T,D> buildStream(
            ApiCallback<T, D> apiCallback, String url) {
        // The caller's url becomes the url parameter, while the request itself goes to STREAM_PATH
        // on getHost(). formats is fixed at "1".
        String newUrl = getHost() + STREAM_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("url", url);
        params.putString("formats", "1");
        return new ApiRequest<T, D>(newUrl, params,
                8194, apiCallback, -1);
    }

    /**
     * 专题列表
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestThemeList(int index, int size, ApiCallback<T,D> callback) {
        // Index and size are sent as decimal strings, e.g. 1 and 20 give "1" and "20"; vt is fixed
        // at "-1".
        String url = getHost() + THEME_LIST_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(ThemeListParams.PAGE_INDEX, String.valueOf(index));
        params.putString(ThemeListParams.PAGE_SIZE, String.valueOf(size));
        params.putString(VtParams.VT, "-1");
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        ApiRequest<T, D> request = new ApiRequest<T, D>(url, params,
                8194, callback, -1);
        LogUtil.debug("Topic_List_Request", params.toString());
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestChannel(ApiCallback<T,D> callback) {
        String url = getHost() + CHANNEL_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestSubcategory(ApiCallback<T,D> callback, String vt) {
        String url = getHost() + SUBCATEGORY_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(VtParams.VT, vt);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestPage(ApiCallback<T,D> callback) {
        // The request goes to a fixed JSON file address, so debugMode and the testHost preference
        // do not change where it is sent. The page parameter's value is the literal text
        // "page_index".
        String url = getHost() + PAGE_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(PageParams.PAGE, PageIndexParams.PAGE_INDEX);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>("http://files.example/vrdq.json", params,
                8194, callback, -1));
    }

    /**
     * 上报状态
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestXiutan(SnifferReport record) {
        // Passes a null callback, so the caller gets only the returned ApiResult. Each
        // SnifferReport field is copied under its PlayRecordParams key.
        String url = getHost() + XIUTAN_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(PlayRecordParams.AID, record.getAid());
        params.putString(PlayRecordParams.STATE, record.getState());
        params.putString(PlayRecordParams.PLAY_URL, record.getPlayUrl());
        params.putString(PlayRecordParams.FILE_PATH, record.getFilepath());
        params.putString(PlayRecordParams.SITE, record.getSite());
        params.putString(PlayRecordParams.WAITING, record.getWaiting());
        params.putString(PlayRecordParams.DEFINITION, record.getDefinition());
        params.putString(PlayRecordParams.DOWNLOAD, record.getDownload());
        params.putString(PlayRecordParams.DURATION, record.getDuration());
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        ApiRequest<T, D> request = new ApiRequest<T, D>(url, params,
                8194, null, -1);
        LogUtil.info("MoviesHttpApi", "!!!!!!!!!上报----" + params.toString());
        return execute(request);
    }

    /**
     * 全部排行
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestRank(ApiCallback<T,D> callback, String[] records) {
        // rank joins all four ranking names in RANK_VALUES order, giving
        // "m_rank_movie,m_rank_tv,m_rank_cartoon,m_rank_zongyi". record joins the caller's array
        // the same way, e.g. {"a","b"} gives "a,b".
        String url = getHost() + RANK_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(RankRecordParams.RANK, TextUtils.join(",", RankCategories.RANK_VALUES));
        params.putString(RankRecordParams.RECORD, TextUtils.join(",", records));
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 单种类别排行
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestRankByType(ApiCallback<T,D> callback, String category) {
        // Maps the category code to one ranking name: "1" to m_rank_tv, "2" to m_rank_movie, "3"
        // to m_rank_cartoon and "4" to m_rank_zongyi. Any other code sends an empty rank. category
        // must be non-null, because equals is called on it.
        String rank = "";
        if (category.equals("2")) {
            rank = RankCategories.M_RANK_MOVIE;
        } else if (category.equals("1")) {
            rank = RankCategories.M_RANK_TV;
        } else if (category.equals("3")) {
            rank = RankCategories.M_RANK_CARTOON;
        } else if (category.equals("4")) {
            rank = RankCategories.M_RANK_ZONGYI;
        }
        String url = getHost() + RANK_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(RankParams.RANK, rank);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>requestListNew(final ApiCallback<T, D> callback, String orderId, int pageNumber, String classId, int pageSize, String areaId, String vt, String yearId) {
        // Each optional filter (orderby, subcategory, area, year) is left out only when it is
        // exactly "". A null is not equal to "", and String.valueOf turns it into the text "null",
        // which is then sent. Page index, page size and vt are always sent.
        String url = getHost() + LIST_NEW_PATH;
        Bundle params = new Bundle();
        params.putString("uuid", AppConstants.UUID);
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        if (!"".equals(orderId)) {
            params.putString(SubcategoryParams.ORDERBY, String.valueOf(orderId));
        }
        params.putString(SubcategoryParams.PAGE_INDEX, String.valueOf(pageNumber));
        if (!"".equals(classId)) {
            params.putString(SubcategoryParams.SUBCATEGORY, String.valueOf(classId));
        }
        params.putString(SubcategoryParams.PAGE_SIZE, String.valueOf(pageSize));
        if (!"".equals(areaId)) {
            params.putString(SubcategoryParams.AREA, String.valueOf(areaId));
        }
        params.putString(SubcategoryParams.VT, String.valueOf(vt));
        if (!"".equals(yearId)) {
            params.putString(SubcategoryParams.YEAR, String.valueOf(yearId));
        }
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 根据类别筛选数据
     */
    public static ApiResult<ChannelResult> requestListByCategory(ChannelParser callback, int pageNumber, int pageSize, String vt) {
        // Passing "" for order, class, area and year leaves those filters out, so only paging and
        // vt are sent.
        return requestListNew(callback, "", pageNumber, "", pageSize, "", vt, "");
    }

    /**
     * 搜索
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestSearch(ApiCallback<T,D> callback, int index, String wd, int size, String vt) {
        String url = getHost() + SEARCH_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(SearchParams.PAGE_INDEX, String.valueOf(index));
        // Only non-empty keywords are trimmed. null and "" pass through unchanged, and a keyword
        // made only of spaces becomes "".
        wd = !TextUtils.isEmpty(wd) ? wd.trim() : wd;
        params.putString(SearchParams.WD, wd);
        params.putString(SearchParams.PAGE_SIZE, String.valueOf(size));
        params.putString(SearchParams.VT, vt);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 搜索联想
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestSuggest(ApiCallback<T,D> callback, String wd) {
        String url = getHost() + SUGGEST_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        // The keyword is sent untrimmed, unlike in requestSearch.
        params.putString(SearchWordParams.WD, wd);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 搜索推荐
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestRecommend(ApiCallback<T,D> callback) {
        String url = getHost() + RECOMMEND_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(RecommendParams.RECOMMEND, RecommendValues.REC_SEARCH_TOP);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 专题数据
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestTheme(ApiCallback<T,D> callback, int index, int size, String themeId) {
        // Paging values are sent as decimal strings, as in requestThemeList, but no vt is added;
        // themeid is sent as given.
        String url = getHost() + THEME_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(ThemeParams.PAGE_INDEX, String.valueOf(index));
        params.putString(ThemeParams.PAGE_SIZE, String.valueOf(size));
        params.putString(ThemeParams.THEME_ID, themeId);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 提交反馈
     */
    @Deprecated
    public static <T extends ApiResponse, D> ApiResult<T>
    requestFeedback(ApiCallback<T,D> callback, String content, String contactWay) {
        String url = getHost() + FEEDBACK_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(FeedbackParams.CONTENT, content);
        params.putString(FeedbackParams.CONTACT_WAY, contactWay);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 升级接口
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestUpgrade(ApiCallback<T,D> callback) {
        // system carries APP_ID, and no city is added.
        String url = getHost() + UPGRADE_PATH;
        Bundle params = new Bundle();
        params.putString("uuid", AppConstants.UUID);
        putCommonParams(params);
        params.putString(UpgradeParams.SYSTEM, APP_ID);
        params.putString(CommonParams.CODE, CODE);
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T>
    requestSimpleDetail(ApiCallback<T,D> callback, String url, String src) {
        // The argument named url is sent under the aid key, and definition is fixed at "1".
        String newUrl = getHost() + SIMPLE_DETAIL_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(AidSourceParams.AID, url);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.DEFINITION, "1");
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    /**
     * 获取分页信息
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestWebsitePaging(ApiCallback<T,D> callback, String site, String aid,
                         int pageIndex, int pageSize) {
        // Page size and index are converted to decimal strings; definition is fixed at "1".
        String url = getHost() + WEBSITE_PAGING_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(WebsitePagingParams.SITE, site);
        params.putString(WebsitePagingParams.AID, aid);
        params.putString(WebsitePagingParams.PAGE_SIZE, String.valueOf(pageSize));
        params.putString(WebsitePagingParams.PAGE_INDEX, String.valueOf(pageIndex));
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.DEFINITION, "1");
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 获取专辑更新信息
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestAlbumUpdateInfo(ApiCallback<T,D> callback, String aid) {
        String url = getHost() + ALBUM_UPDATE_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.CODE, CODE);
        params.putString(AidSourceParams.AID, aid);
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 获取对应视源的信息
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestWebsite(ApiCallback<T,D> callback, String src, String site,
                   String aid) {
        String url = getHost() + WEBSITE_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(WebsiteParams.SRC, src);
        params.putString(WebsiteParams.SITE, site);
        params.putString(WebsiteParams.AID, aid);
        params.putString("uuid", AppConstants.UUID);
        params.putString(CommonParams.DEFINITION, "1");
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * 关联数据
     *
     * @param ct       接口参数cid
     * @param aid      接口参数aid
     */
    public static <T extends ApiResponse, D> ApiResult<T>
    requestDetailRelation(ApiCallback<T,D> callback, String src, String ct,
                          String aid) {
        // ct is sent as cid, and the UUID goes under unique_id rather than uuid. num is fixed at
        // "6".
        String url = getHost() + DETAIL_RELATION_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(CommonParams.CODE, CODE);
        params.putString(DetailRelationParams.SRC, src);
        params.putString(DetailRelationParams.CID, ct);
        params.putString(DetailRelationParams.AID, aid);
        params.putString("unique_id", AppConstants.UUID);
        params.putString(DetailRelationParams.NUM, String.valueOf(6));
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(), LocationHelper.CITY_KEY, ""));
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    /**
     * Set by both postJson overloads just before they call execute, which clears it. Because it is
     * shared static state, any request executed in between would clear it instead.
     */
    public static boolean reportPending;

    /**
     * Keys for the SnifferReport fields sent by requestXiutan.
     */
    private interface PlayRecordParams {
        String AID = "aid";
        String STATE = "state";
        String PLAY_URL = "playurl";
        String FILE_PATH = "filepath";
        String SITE = "site";
        String WAITING = "waiting";
        String DEFINITION = "definition";
        String DOWNLOAD = "download";
        String DURATION = "duration";
    }

    /**
     * Keys used by requestWebsite.
     */
    private interface WebsiteParams {
        String SRC = "src";
        String SITE = "site";
        String AID = "aid";
    }

    /**
     * The aid key used by requestSimpleDetail and requestAlbumUpdateInfo.
     */
    private interface AidSourceParams {
        String AID = "aid";
        String SRC = "src";
    }

    private interface ThemeParams {
        String PAGE_INDEX = "pageindex";
        String PAGE_SIZE = "pagesize";
        String THEME_ID = "themeid";
    }

    private interface RecommendParams {
        String RECOMMEND = "recommend";
    }

    private interface SearchParams {
        String PAGE_INDEX = "pageindex";
        String WD = "wd";
        String PAGE_SIZE = "pagesize";
        String VT = "vt";
    }

    private interface DetailRelationParams {
        String SRC = "src";
        String CID = "cid";
        String AID = "aid";
        String NUM = "num";
    }

    private interface WebsitePagingParams {
        String SITE = "site";
        String AID = "aid";
        String PAGE_SIZE = "pagesize";
        String PAGE_INDEX = "pageindex";
    }

    private interface ThemeListParams {
        String PAGE_INDEX = "pageindex";
        String PAGE_SIZE = "pagesize";
    }

    private interface EmptyParams {
    }

    /**
     * Filter and paging keys for requestListNew.
     */
    private interface SubcategoryParams {
        String ORDERBY = "orderby";
        String PAGE_INDEX = "pageindex";
        String SUBCATEGORY = "subcategory";
        String PAGE_SIZE = "pagesize";
        String AREA = "area";
        String VT = "vt";
        String YEAR = "year";
    }

    /**
     * requestPage puts the text of PageIndexParams.PAGE_INDEX as the value of this key.
     */
    private interface PageParams {
        String PAGE = "page";
    }

    private interface PageIndexParams {
        String PAGE_INDEX = "page_index";
    }

    private interface RecommendValues {
        String REC_SEARCH_TOP = "REC_SEARCH_TOP";
    }

    private interface SearchWordParams {
        String WD = "wd";
    }

    private interface VtParams {
        String VT = "vt";
    }

    private interface RankRecordParams {
        String RANK = "rank";
        String RECORD = "record";
    }

    private interface RankParams {
        String RANK = "rank";
    }

    private interface RankValues {
        String M_RANK_MOVIE = "m_rank_movie";
        String M_RANK_TV = "m_rank_tv";
        String M_RANK_ZONGYI = "m_rank_zongyi";
        String M_RANK_CARTOON = "m_rank_cartoon";
    }

    /**
     * The array order here sets the order of names in requestRank's joined rank parameter.
     */
    private interface RankCategories {
        String M_RANK_MOVIE = "m_rank_movie";
        String M_RANK_TV = "m_rank_tv";
        String M_RANK_ZONGYI = "m_rank_zongyi";
        String M_RANK_CARTOON = "m_rank_cartoon";
        String[] RANK_VALUES = new String[]{M_RANK_MOVIE, M_RANK_TV, M_RANK_CARTOON, M_RANK_ZONGYI};
    }

    private interface FeedbackParams {
        String CONTENT = "content";
        String CONTACT_WAY = "contactway";
    }

    private interface UpgradeParams {
        String SYSTEM = "system";
    }

    /**
     * Public parameter names shared by the builders in this class.
     */
    public interface CommonParams {
        String PLATFORM = "platform";
        String CODE = "code";
        String VERSION = "version";
        String PLAT_TYPE = "plattype";
        String DEFINITION = "definition";
        String CITY = "city";
        String IP = "ip";
        String LC = "lc";
    }

    /**
     * Keys for requestUpdateStream.
     */
    public interface StreamUpdateParams {
        String URL = "url";
        String EID = "eid";
        String STATE = "state";
    }

    /**
     * Keys for requestUploadLocalStream; SEPARATOR joins the list values.
     */
    public interface LocalStreamParams {
        String ALLOW_FORMATS = "allow_formats";
        String REQUEST_FORMAT = "request_format";
        String OS_TYPE = "os_type";
        String STREAM_LIST = "stream_list";
        String URL = "url";
        String SEPARATOR = ",";
    }

    /**
     * The relative paths below are appended to getHost(), except where noted.
     */
    private static final String SIMPLE_DETAIL_PATH = "kuaikan/apisimpledetail_json.so";

    private static final String WEBSITE_PAGING_PATH = "kuaikan/apiwebsitepaging_json.so";

    private static final String WEBSITE_PATH = "kuaikan/apiwebsite_json.so";

    private static final String ALBUM_UPDATE_PATH = "kuaikan/apialbumupdateinfo_json.so";

    private static final String DETAIL_RELATION_PATH = "kuaikan/apidetailrelation_json.so";

    private static final String UPGRADE_PATH = "api/mobileapi/apiupgrade_json.so";

    /**
     * This path and the two draw paths below are appended to getCloudUrl() rather than getHost().
     */
    public static final String INSTALLER_SAVE_PATH = "SO-F/today/installersave";

    public static final String GENERAL_ACTIVITY_PATH = "draw/generalactivity";

    public static final String PACK_INSTALL_PATH = "draw/packinstall";

    /**
     * A full address that requestStateOk uses as is.
     */
    public static final String STATE_OK_URL = "http://127.0.0.1:6990/state/ok";

    private static final String FEEDBACK_PATH = "api/mobileapi/apifeedback_json.so";

    private static final String RECOMMEND_PATH = "kuaikan/apirecommend_json.so";

    private static final String SUGGEST_PATH = "kuaikan/apisuggest_json.so";

    private static final String SEARCH_PATH = "kuaikan/apisearch_json.so";

    private static final String RANK_PATH = "kuaikan/apirank_json.so";

    private static final String RANK_PATH2 = "kuaikan/apirank_json.so";

    private static final String XIUTAN_PATH = "kuaikan/apixiutan_json.so";

    private static final String THEME_PATH = "kuaikan/apitheme_json.so";

    private static final String THEME_LIST_PATH = "kuaikan/apithemelist_json.so";

    private static final String CHANNEL_PATH = "kuaikan/apichannel_json.so";

    private static final String LIST_NEW_PATH = "kuaikan/apilistnew_json.so";

    public static final String JIEXI_PATH = "kuaikan/apijiexi_json.so";

    private static final String SUBCATEGORY_PATH = "kuaikan/apisubcategory_json.so";

    public static final String SINGLE_DETAIL_PATH = "kuaikan/apisingledetail_json.so";

    public static final String STREAM_PATH = "kuaikan/apistream_json.so";

    /**
     * Appended to getProxyUrl() by requestPush.
     */
    private static final String PUSH_PATH = "push/kuaikanPush";

    private static final String LIVE_CHANNEL_ACTION_PATH = "kuaikan/apilivechannelaction_json.so";

    private static final String LOCATION_PATH = "kuaikan/apilocation_json.so";

    private static final String START_PATH = "kuaikan/apistart_json.so";

    private static final String PAGE_PATH = "kuaikan/apipage_json.so";

    private static final String AD_PATH = "kuaikan/apiad_json.so";

    private static final String EXTRACT_JS_PATH = "kuaikan/apiextractjsnew_json.so";

    private static final String TAG = "MoviesHttpApi";

    /**
     * When true, getHost() and getCloudUrl() return test bases; getProxyUrl() is unaffected.
     */
    public static boolean debugMode = false;

    /**
     * Sent as model by requestStart.
     */
    public static final String SCREEN_SIZE = "480*800";

    /**
     * Sent as model by requestAd.
     */
    public static final String BANNER_SIZE = "600*100";

    public static final String HOME_PAGE = "home";

    public static final String CHANNEL_BANNER = "channel_banner";

    public static final String RANK_BANNER = "rank_banner";

    public static final String THEME_BANNER = "theme_banner";

    public static final String DETAIL_PAGE = "detail";

    /**
     * Preference key whose non-empty value overrides the default host in getHost().
     */
    public static final String TEST_HOST_KEY = "testHost";

    /**
     * VERSION, MARKET and DEVICE_ID are read from ChannelUtils once, during class initialization,
     * and stay fixed afterwards.
     */
    public static final String VERSION = ChannelUtils.getVersion();

    public static final String MARKET = ChannelUtils.getMarket();

    /**
     * PLATFORM depends on MARKET, so MARKET must be initialized first. Its position above
     * guarantees this, because static fields initialize in text order.
     */
    public static final String PLATFORM = "YOUR_APP_ID" + MARKET;

    public static final String CODE = "YOUR_APP_CODE";

    public static final String TERMINAL = "aphone";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String DEVICE_ID = ChannelUtils.getDeviceId();

    static {
        // Runs after the constants above are initialized, so DEVICE_ID is already set when it is
        // logged.
        LogUtil.info("HttpApi", "httpApi init DEVICEID is " + DEVICE_ID);
    }

    public static <T extends ApiResponse, D> ApiResult<T> postJson(ApiCallback<T,D> callback, PostCloudErrorBean postCloudErrorBean) {
        // Sends the bean as a Gson JSON body with method code 8193 to a fixed report address. The
        // empty bundle still receives ts and sig in execute. The bean is serialized twice, once
        // for the body and once for the log.
        reportPending = true;
        ApiRequest<T, D> request = new ApiRequest<T, D>("http://report.example/api/report", new Bundle(),
                8193, callback, -1);
        // 请求body中
        Gson gson = new Gson();
        request.setBody(gson.toJson(postCloudErrorBean));
        LogUtil.info("", "post Json " + gson.toJson(postCloudErrorBean));
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T> postJson(ApiCallback<T,D> callback, String url) {
        LogUtil.info("", "requestCloudError " + url);
        // Sends an empty-bundle request to the caller's address with method code 8194, after
        // setting reportPending.
        reportPending = true;
        ApiRequest<T, D> request = new ApiRequest<T, D>(url, new Bundle(),
                8194, callback, -1);
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestIp(ApiCallback<T, D> iPApiParser) {
        LogUtil.info("", "request ip middle");
        // Queries a fixed external address with an empty bundle, so only ts and sig are added. The
        // reply goes to the given callback.
        ApiRequest<T, D> request = new ApiRequest<T, D>("http://1212.ip138.com/ic.asp", new Bundle(),
                8194, iPApiParser, -1);
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestUserInfo(ApiCallback<T, D> callback,String token) {
        // Params start empty, so only ts and sig are sent as parameters. The login token reaches
        // the server through the header set by attachCommonParams.
        String url = getHost() + USER_INFO_PATH;
        Bundle params = new Bundle();
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestLogout(ApiCallback<T, D> callback,String token) {
        // Same shape as requestUserInfo: empty params plus ts and sig, with the stored token in
        // the header.
        String url = getHost() + LOGOUT_PATH;
        Bundle params = new Bundle();
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestCollectionList(ApiCallback<T, D> callback,int start,int limit) {
        String url = getHost() + COLLECTION_LIST_PATH;
        Bundle params = new Bundle();
        // start and limit are sent as decimal strings, e.g. 0 and 20 give "0" and "20".
        params.putString(PagingParams.START,start+"");
        params.putString(PagingParams.LIMIT,limit+"");
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestCheckCollection(ApiCallback<T, D> callback,String relatedid,String type) {
        String url = getHost() + CHECK_COLLECTION_PATH;
        Bundle params = new Bundle();
        params.putString(FavoriteParams.RELATED_ID,relatedid);
        params.putString(FavoriteParams.TYPE,type);
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestRemoveCollection(ApiCallback<T, D> callback,String relatedid,String type) {
        // Uses method code 8193, as requestAddCollection does, while the list and check calls use
        // 8194.
        String url = getHost() + REMOVE_COLLECTION_PATH;
        Bundle params = new Bundle();
        params.putString(FavoriteParams.RELATED_ID,relatedid);
        params.putString(FavoriteParams.TYPE,type);
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8193, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestAddCollection(ApiCallback<T, D> callback,String relatedid,String type,String source) {
        String url = getHost() + ADD_COLLECTION_PATH;
        Bundle params = new Bundle();
        params.putString(FavoriteParams.RELATED_ID,relatedid);
        params.putString(FavoriteParams.TYPE,type);
        params.putString("source",source);
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(url, params,
                8193, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestBatchCollection(ApiCallback<T, D> callback,List list) {
        String url = getHost() + BATCH_COLLECTION_PATH;
        // Params are null and the list is sent as a Gson JSON array body. execute then creates a
        // bundle that holds only ts and sig.
        ApiRequest request = new ApiRequest<T, D>(url, null,
                8193, callback, -1);
        // 请求body中
        Gson gson = new Gson();
        request.setBody(gson.toJson(list));
        return execute(request);
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestPlayList(ApiCallback<T, D> callback,int start,int limit) {
        String url = getHost() + PLAY_LIST_PATH;
        Bundle params = new Bundle();
        params.putString(PagingParams.START,start+"");
        params.putString(PagingParams.LIMIT,limit+"");
        return execute(new ApiRequest<T, D>(url, params,
                8194, callback, -1));
    }
    public static <T extends ApiResponse, D> ApiResult<T> requestBatchPlayList(ApiCallback<T, D> callback,List<PlayRecord> list,String action) {
        String url = getHost() + BATCH_PLAY_LIST_PATH;
        Bundle params = new Bundle();
        // action is sent as a parameter, while the play records go as a JSON body.
        params.putString("action",action);
        ApiRequest request = new ApiRequest<T, D>(url, params,
                8193, callback, -1);
        // 请求body中
        Gson gson = new Gson();
        request.setBody(gson.toJson(list));
        return execute(request);
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestPlayRecord(ApiCallback<T, D> callback,String str) {
        String url = getHost() + PLAY_SESSION_PATH;
        Bundle params = new Bundle();
        // The caller's string is used as the body unchanged, with no JSON conversion.
        ApiRequest request = new ApiRequest<T, D>(url, params,
                8193, callback, -1);
        // 请求body中
        request.setBody(str);
        return execute(request);
    }


    /**
     * These paths are plain static fields, not final. Each is appended to getHost() by its request
     * method.
     */
    private static String UPDATE_STREAM_PATH = "kuaikan/apiupdatestream_json.so";
    private static String UPLOAD_LOCAL_STREAM_PATH = "kuaikan/apiuploadlocalstream_json.so";
    public static String VERSION_PARAM = "ver";
    private static String REPORT_SUBMIT_PATH = "kuaikan/apireport_submit.so";
    private static String USER_UPDATE_PATH = "kuaikan/apiuserupdate_json.so";
    private static String LOGIN_PATH = "kuaikan/apilogin_json.so";
    private static String USER_INFO_PATH = "kuaikan/apiuserinfo_json.so";
    private static String LOGOUT_PATH = "kuaikan/apilogout_json.so";
    public static String COLLECTION_LIST_PATH = "kuaikan/apicollectionlist_json.so";
    public static String CHECK_COLLECTION_PATH = "kuaikan/apicheckcollection_json.so";
    public static String REMOVE_COLLECTION_PATH = "kuaikan/apiremovecollection_json.so";
    public static String ADD_COLLECTION_PATH = "kuaikan/apiaddcollection_json.so";
    private static String BATCH_COLLECTION_PATH = "kuaikan/apibatchcollection_json.so";

    public static String PLAY_LIST_PATH = "kuaikan/apiplaylist_json.so";

    public static String BATCH_PLAY_LIST_PATH = "kuaikan/apibatchplaylist_json.so";
    public static String PLAY_SESSION_PATH = "report/play/session";
    /**
     * 流更新接口
     *
     * @param url      视频url
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestUpdateStream(ApiCallback<T, D> callback, String url, String eid, int state) {

        // state is sent as its decimal string, e.g. 3 becomes "3".
        String newUrl = getHost() + UPDATE_STREAM_PATH;
        Bundle params = new Bundle();
        putCommonParams(params);
        params.putString(StreamUpdateParams.URL, url);
        params.putString(StreamUpdateParams.EID, eid);
        params.putString(StreamUpdateParams.STATE, String.valueOf(state));
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    /**
     * 上传本地流
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestUploadLocalStream(ApiCallback<T, D> callback, List<String> allowFormats,
                                                                                   String
                                                                                           requestFormat, List<String> streamList, String osType, String url) {
        String newUrl = getHost() + UPLOAD_LOCAL_STREAM_PATH;
        Bundle params = new Bundle();
        // Both lists are joined with ",", e.g. ["mp4","flv"] becomes "mp4,flv". No common params
        // are added; lc is read from ChannelUtils at call time.
        params.putString(LocalStreamParams.ALLOW_FORMATS, ActionUtils.join(allowFormats,
                LocalStreamParams.SEPARATOR));
        params.putString(LocalStreamParams.REQUEST_FORMAT, requestFormat);
        params.putString(LocalStreamParams.OS_TYPE, osType);
        params.putString(LocalStreamParams.STREAM_LIST, ActionUtils.join(streamList,
                LocalStreamParams.SEPARATOR));
        params.putString(LocalStreamParams.URL, url);
        params.putString(CommonParams.LC, ChannelUtils.getDeviceId());
        LogUtil.info(ActionUtils.TAG, "******************upLoadLocalStream params is " + params.toString());
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    /**
     * 获取 js 码
     *
     * @param ver      js 的 current 版本 号
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestExtractJs(ApiCallback<T, D> callback, String ver) {
        // Sends the current script version under ver, plus lc, with no common params.
        String newUrl = getHost() + EXTRACT_JS_PATH;
        Bundle params = new Bundle();
        params.putString(VERSION_PARAM, ver);
        params.putString(CommonParams.LC, ChannelUtils.getDeviceId());
        LogUtil.warn("ExtractJs", params.toString());
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    public static <T extends ApiResponse, D> ApiResult<T> requestDownloadInfo(ApiCallback<T, D> callback) {
        // Uses a fixed address and the fixed version "6.3" instead of VERSION, so getHost() and
        // debugMode play no part.
        String newUrl = "http://mobile.example/download";
        Bundle params = new Bundle();
        params.putString("pcode", "YOUR_PCODE");
        params.putString(CommonParams.VERSION, "6.3");
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    /**
     * 视频投诉 提交 接口
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestReportPicture(ApiCallback<T, D> callback, String picture,
                                                               String aid, String uid) {
        String newUrl = getHost() + REPORT_SUBMIT_PATH;
        Bundle params = new Bundle();
        // pictures is left out only when it is exactly "", while aid and uid are left out when
        // null or empty through TextUtils.isEmpty. The request uses method code 8193.
        if (!"".equals(picture)) {
            params.putString("pictures", picture);
        }
        if (!TextUtils.isEmpty(aid)) {
            params.putString("aid", aid);
        }
        params.putString(CommonParams.CITY, PrefsUtils.getString(MoviesApplication.getInstance(
        ), LocationHelper.CITY_KEY,
                ""));
        if (!TextUtils.isEmpty(uid)) {
            params.putString("uid", uid);
        }
        LogUtil.info(ActionUtils.TAG, "##################postReportPicture params is " + params.toString());
        return execute(new ApiRequest<T, D>(newUrl, params,
                8193, callback, -1));
    }

    /**
     * 更新用户信息
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestUpdateUser(ApiCallback<T, D> callback, String name, String gender, String photo) {
        String newUrl = getHost() + USER_UPDATE_PATH;
        Bundle params = new Bundle();
        // Each field is left out only when it is exactly "". A null is not equal to "", so it is
        // put into the bundle as is.
        if (!"".equals(name)) {
            params.putString(UserLoginParams.NAME, name);
        }
        if (!"".equals(gender)) {
            params.putString(UserLoginParams.GENDER, gender);
        }
        if (!"".equals(photo)) {
            params.putString(UserLoginParams.PHOTO, photo);
        }
        LogUtil.info(ActionUtils.TAG, "##################updateStreamRequest params is " + params.toString());
        return execute(new ApiRequest<T, D>(newUrl, params,
                8194, callback, -1));
    }

    /**
     * 会员 登录 接口
     */
    public static <T extends ApiResponse, D> ApiResult<T> requestLogin(ApiCallback<T, D> callback,String type,String name,String openid,String sex,String imgurl) {
        String newUrl = getHost() + LOGIN_PATH;
        // Every login field is put as given, with no emptiness checks. appid is a fixed value
        // rather than APP_ID.
        Bundle params = new Bundle();
        params.putString("type",type);
        params.putString(UserLoginParams.NAME, name);
        params.putString("openid", openid);
        params.putString("sex", sex);
        params.putString("imgurl", imgurl);
        params.putString("appid","YOUR_LOGIN_APP_ID");
        return execute(new ApiRequest<T, D>(newUrl, params,8194, callback, -1));
    }

    /*
     * 会员关注
     */

    public interface FavoriteParams {
        /**
         * relatedid and type are used by the check, add and remove collection calls.
         */
        String TOKEN = "token";
        String RELATED_ID = "relatedid";
        String TYPE = "type";
    }

    /**
     * buildPlayRequest reads or writes cdetype, requesttype, tss and lssv. A cdetype of "2" makes
     * it add the lssv text.
     */
    public interface PlayParams {
        String MID = "mid";
        String PLS = "pls";
        String TSS = "tss";
        String CDE_TYPE = "cdetype";
        String CDE_TYPE_1 = "1";
        String CDE_TYPE_2 = "2";
        String LSSV = "lssv";
        String REQUEST_TYPE = "requesttype";
        String DOWNLOAD = "download";
        String PLAY = "play";
        String CLOUD_CODE = "cloudcode";
        String TYPE = "type";
        String SRC = "src";
        String VID = "vid";
    }

    public interface UserLoginParams {
        String TOKEN = "token";
        String NAME = "name";
        String GENDER = "gender";
        String PHOTO = "photo";
    }

    /**
     * Paging keys for the collection list and play list calls.
     */
    public interface PagingParams {
        String START = "start";
        String LIMIT = "limit";
    }
}
