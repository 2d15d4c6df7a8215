/*
 * Resolves a downloadable video address for a DownloadEntity by one of several routes: a play
 * request parsed into LetvPlayUrls, a cloud-disk request whose first URL is taken, a single-detail
 * request that fills the entity's mp4 and m3u8 fields, or a sniff path that fetches a page and
 * hands it to script in an off-screen WebView. Each HTTP route makes up to three attempts through
 * getHttpRequest or getSnifferHttpRequest and readData, and yields null when all of them fail. The
 * two-argument constructor creates the WebView on the UI thread, and script results return through
 * TestJavaScriptInterface to the DownloadJob. mDefaultDefinition is shared state:
 * getDefaultDefinition must run before getDefaultPlayUrl, which may move it to a neighbouring
 * quality.
 */
package com.belviza.infinitemovies.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.CloudPlayData;
import com.belviza.infinitemovies.bean.HtmlResult;
import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.bean.SingleInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CloudPlayRequestApi;
import com.belviza.infinitemovies.parser.HtmlParser;
import com.belviza.infinitemovies.parser.SingleInfoParser;
import com.belviza.infinitemovies.parser.VideoUrlParser;
import com.belviza.infinitemovies.ui.activity.play.PlayerUtils;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.JsFileLoader;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StringUtils;
import com.letv.http.request.ApiRequest;
import com.letv.http.request.ApiExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRequestManager {

    /**
     * JSON built by requestSniffer and read by the page script through getmSnifferParamter; it
     * stays empty until the first sniff.
     */
    private String mSnifferParamter = "";
    private int loopMaxNum = 20;
    /**
     * Counts javascript:androidrequest() calls made by the polling runnable in requestSniffer. It
     * is reset only in the constructor, so once it reaches loopMaxNum a later requestSniffer on
     * the same instance neither polls nor waits.
     */
    int num = 0;

    private String downLoadUrl;

    WebView mWebView;

    private DownloadJob mDownloadJob;

    private TestJavaScriptInterface mTestInterface;

    /**
     * Compared case-insensitively with the "state" field of a sniff result.
     */
    private String SNIFF_SUCCESS = "success";

    /**
     * Key that parseSniffResult looks up inside the result's "data" object; it is set on each
     * requestSniffer call.
     */
    private String mCurrSinffType;

    /**
     * Filled by getDefaultDefinition. It can be rewritten by the fallback in getDefaultPlayUrl, so
     * after that call it names the definition whose URL was actually picked.
     */
    private String mDefaultDefinition = "";

    private String downLoadType;

    /**
     * Registered with the WebView under the name "TestJavaScriptInterface". Page script calls
     * these annotated methods on a WebView background thread, not on the UI thread.
     */
    public class TestJavaScriptInterface {

        @JavascriptInterface
        public void startFunction(String result) {

            LogUtil.e(ActionUtils.TAG, "xxxxxxxxxxstartFunctionxxxxxxxxxxx " + result);

            //js侧端返回结果写在这里


            if (mDownloadJob != null) {
                // A non-empty result is handed to the job for parsing, and an empty one is
                // reported as a site download error. With the no-argument constructor mDownloadJob
                // is null, so results are only logged.
                if (!TextUtils.isEmpty(result)) {
                    mDownloadJob.parseSniffResult(result);
                } else {
                    LogUtil.e(ActionUtils.TAG, "!!!!!!!!!!!!js startFunction method called and js sniff result is null");
                    mDownloadJob.handlerOutSiteDownError();
                }
            } else {
                LogUtil.e(ActionUtils.TAG, "xxxxxxxxxxxxxxxxxxxjs startFunction method called and mDownloadJob not construct xxxxxxxxxxxxxxxxxxxxxx");
            }

        }

        @JavascriptInterface
        public String getmSnifferParamter() {
            // Lets page script pull the parameters stored by requestSniffer, so the JSON never has
            // to be spliced into a script URL.
            return mSnifferParamter;
        }
    }

    Handler mHandler;
    Runnable mRunnable;

    /**
     * initWebView is posted to the top activity's UI thread because a WebView must be created
     * there. The constructor returns before that runs, so mWebView can still be null right after
     * construction.
     */
    public DownloadRequestManager(final Context context, DownloadJob downloadJob) {
        mTestInterface = new TestJavaScriptInterface();


        MoviesApplication.getInstance().getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initWebView(context);
            }
        });

        mDownloadJob = downloadJob;

        num = 0;
    }

    /**
     * Leaves mWebView and mDownloadJob null, so only the plain HTTP routes are usable on an
     * instance made this way.
     */
    public DownloadRequestManager() {

    }

    /**
     * Builds the request once and reuses it for up to three GETs. Returns null if building throws
     * or if no attempt parses into LetvPlayUrls.
     */
    public LetvPlayUrls getDownloadData(DownloadEntity downloadEntity) {
        ApiRequest requestUrl;
        String jsonStr;
        LetvPlayUrls playUrls;
        try {
            requestUrl = initUrl(downloadEntity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtil.e(ActionUtils.TAG, "request letv data exception and msg is " + e.getMessage());
            return null;
        }
        jsonStr = getHttpRequest(requestUrl);
        if (TextUtils.isEmpty(jsonStr)) {
            //网络请求失败，重试两次
            LogUtil.e(ActionUtils.TAG, "letv json null");
        }

        playUrls = getJsonObject(jsonStr);

        if (playUrls == null) {
            LogUtil.e(ActionUtils.TAG, "letv data null");
        }

        int index = 0;
        // An empty body makes getJsonObject return null, so a network failure and a parse failure
        // both lead to a retry; at most two retries follow the first try.
        while (playUrls == null && index < 2) {
            index++;
            jsonStr = getHttpRequest(requestUrl);
            if (TextUtils.isEmpty(jsonStr)) {
                LogUtil.e(ActionUtils.TAG, "circle letv json null");
            }
            playUrls = getJsonObject(jsonStr);
            if (playUrls == null) {
                LogUtil.e(ActionUtils.TAG, "circle letv data null");
            }
        }

        if (playUrls == null) {
            LogUtil.e(ActionUtils.TAG, "data is null");
        }
        return playUrls;
    }

    /**
     * The same mid value is sent as both "mid" and "vid", and "pls" carries the entity's current
     * clarity. Common parameters are attached before the URL is read, so the logged URL includes
     * them.
     */
    private ApiRequest initUrl(DownloadEntity downloadEntity) throws UnsupportedEncodingException {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("mid", downloadEntity.getLetvMid());
        bundle.putString("pls", downloadEntity.getCurrClarity());
        bundle.putString("cdetype", "2");
        bundle.putString("requesttype", "download");
        bundle.putString("vid", downloadEntity.getLetvMid());
        ApiRequest requestUrl = MoviesHttpApi.buildPlayRequest( new VideoUrlParser(), bundle);
        MoviesHttpApi.attachCommonParams(requestUrl);
        String letvUrl2 = (requestUrl.getUrl() + requestUrl.getQueryString());
        LogUtil.e(ActionUtils.TAG, "!!!!!!!加密后的字符串!!!!!!" + letvUrl2);
        return requestUrl;
    }

    /**
     * Any exception during parsing yields null, which getDownloadData treats as a reason to retry.
     */
    private LetvPlayUrls getJsonObject(String str) {

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        LetvPlayUrls invokeResult = null;
        try {
            JSONObject rootObj =new VideoUrlParser().toJson(str);
            invokeResult = new VideoUrlParser().parse(rootObj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return invokeResult;
    }

    /**
     * Sends a GET to base URL plus query string with 6-second connect and read timeouts and the
     * request's headers. Any failure is logged and gives null, and the stream is closed in every
     * case.
     */
    public String getHttpRequest(ApiRequest requestUrl) {
        URL httpUrl = null;
        String result = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(requestUrl.getUrl() + requestUrl.getQueryString());

            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            ApiExecutor.setHeaders(conn, requestUrl.getHeaders());
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            result = readData(is, "UTF-8");
            LogUtil.e(ActionUtils.TAG, "get json sucess");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(ActionUtils.TAG, "read data exception and exception is " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Collects the whole body in 1024-byte reads and decodes it only once at the end, so a
     * multi-byte character split across two reads still decodes correctly. A 2500-byte body needs
     * at least three reads, for example 1024, 1024 and 452 bytes.
     */
    private String readData(InputStream inSream, String charsetName) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inSream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inSream.close();
        return new String(data, charsetName);
    }

    /**
     * Fetches the page, and when it has HTML, a WebView exists and apiUrl is non-empty, packs the
     * page and rule into mSnifferParamter. It then polls the page script from the UI thread while
     * blocking the caller. It must not run on the UI thread: the wait loop would block the looper
     * that advances num, and it would never return.
     */
    public String requestSniffer(String name, String apiUrl, String type, String rule) {
        mCurrSinffType = type;
        HtmlResult htmlResult = requestSnifferData(name, apiUrl, type);
        try {
            // If all three fetches failed, htmlResult is null; the exception thrown here is caught
            // below and the method just returns.
            String result = htmlResult.getHtmlData();
            if (!TextUtils.isEmpty(result) && mWebView != null && !TextUtils.isEmpty(apiUrl)) {

                JSONObject paramJson = new JSONObject();
                paramJson.put("requestUrl", apiUrl);
                paramJson.put("apiContent", result);
                paramJson.put("type", type);
                paramJson.put("jsonParam", rule);
                // Stored before polling starts, so the first androidrequest() call already finds
                // these parameters.
                mSnifferParamter = paramJson.toString();

                MoviesApplication.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Created inside the UI-thread runnable, so the handler posts to the main
                        // looper.
                        mHandler = new Handler();
                        mRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // Makes twenty calls spaced 300 ms apart after an initial 300 ms
                                // delay, which is about six seconds of polling in all.
                                if (num < loopMaxNum) {
                                    num++;
                                    mWebView.clearCache(true);
                                    mWebView.loadUrl("javascript:androidrequest()");
                                    mHandler.postDelayed(this, 300);
                                } else {
                                    mHandler.removeCallbacks(mRunnable);
                                }
                            }
                        };
                        mHandler.postDelayed(mRunnable, 300);
                    }
                });

                // The caller sleeps in 100 ms steps until the UI-thread runnable has raised num to
                // loopMaxNum.
                while (num < loopMaxNum) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mHandler.removeCallbacks(mRunnable);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return downLoadUrl;
    }

    /**
     * Up to three fetch-and-parse attempts; it returns null when none of them produces an
     * HtmlResult.
     */
    public HtmlResult requestSnifferData(String siteName, String url, String type) {
        String snifferResult = getSnifferHttpRequest(siteName, url);
        HtmlResult invokeResult = getSnifferJsonObject(snifferResult);
        int index = 0;
        while (invokeResult == null && index < 2) {
            index++;
            snifferResult = getSnifferHttpRequest(siteName, url);
            invokeResult = getSnifferJsonObject(snifferResult);
        }
        return invokeResult;
    }

    /**
     * pName is the address that is fetched, and url is sent only as the referer header when it is
     * non-empty. The timeouts and the failure handling match getHttpRequest.
     */
    public String getSnifferHttpRequest(String pName, String url) {
        URL httpUrl = null;
        String result = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(pName);

            conn = (HttpURLConnection) httpUrl.openConnection();
            if (!TextUtils.isEmpty(url)) {
                conn.setRequestProperty("referer", url);
            }
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setInstanceFollowRedirects(true);
            is = conn.getInputStream();
            result = readData(is, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns null for an empty body or when HtmlParser throws, which requestSnifferData treats as
     * a reason to retry.
     */
    private HtmlResult getSnifferJsonObject(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        HtmlResult result = null;
        try {
            result = new HtmlParser().parseHtml(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Enables JavaScript and turns caching off, loads the page path from JsFileLoader and
     * registers the bridge under the name that the injected scripts call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Context context) {
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);
        final String htmlPaht = JsFileLoader.getInstance(context).getJsPath();
        LogUtil.e(ActionUtils.TAG, "##############htmlUrl is " + htmlPaht);
        mWebView.loadUrl(htmlPaht);
        mWebView.addJavascriptInterface(mTestInterface, "TestJavaScriptInterface");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(ActionUtils.TAG, " url:" + url);
                if (isSameOrigin(htmlPaht, url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Records that the page has finished loading through setIsLoaded.
                setIsLoaded(true);
                LogUtil.e(ActionUtils.TAG, "  js webview loaded ok");
            }
        });
    }

    /**
     * Scheme and host are compared case-insensitively and the port exactly. Uri.getPort gives -1
     * when no port is written, so a URL with an explicit default port such as 443 does not match
     * one with no port.
     */
    private static boolean isSameOrigin(String base, String url) {
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        Uri target = Uri.parse(url);
        String scheme = baseUri.getScheme();
        if (scheme == null || !scheme.equalsIgnoreCase(target.getScheme())) {
            return false;
        }
        String baseHost = baseUri.getHost();
        String targetHost = target.getHost();
        boolean sameHost = baseHost == null ? targetHost == null : baseHost.equalsIgnoreCase(targetHost);
        return sameHost && baseUri.getPort() == target.getPort();
    }

    /**
     * Set to true once onPageFinished fires for the WebView's page.
     */
    boolean isWebLoaded = false;

    void setIsLoaded(boolean isLoaded) {
        this.isWebLoaded = isLoaded;
    }

    /**
     * Expects {"state": ..., "data": {<type>: {...}}}. A missing "data" object throws, is caught,
     * and gives null. On success the definition map is filled from the type object and one URL is
     * picked by getDefaultPlayUrl.
     */
    private String parseSniffResult(String result) {
        String siteResult = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject dataObj = obj.optJSONObject("data");
            String state = obj.optString("state");
            JSONObject typeObj = dataObj.optJSONObject(mCurrSinffType);
            if (SNIFF_SUCCESS.equalsIgnoreCase(state) && typeObj != null && !TextUtils.isEmpty(typeObj.toString())) {
                HashMap<String, String> mDefinitions = new HashMap<String, String>();
                PlayerUtils.setPlayMapVaule(mDefinitions, typeObj);
                getDefaultDefinition();
                siteResult = getDefaultPlayUrl(mDefinitions);
                return siteResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return siteResult;
    }

    private void getDefaultDefinition() {
        mDefaultDefinition = PlayerUtils.getPlayDefinition();
        LogUtil.e(ActionUtils.TAG, "!!!!当前默认的清晰度为!!!!!" + mDefaultDefinition);
    }

    /**
     * 获得默认播放数据
     */
    public String getDefaultPlayUrl(HashMap<String, String> defMap) {
        // Returns "" for a null or empty map, and null when a key is absent and no fallback
        // matches.
        String defaultUrl = "";
        if (defMap != null && defMap.size() > 0) {
            defaultUrl = defMap.get(mDefaultDefinition);
            // 切换差一级清晰度，如果当前没有，默认获取上一个url
            if (TextUtils.isEmpty(defaultUrl)) {
                // SmoothUrl and StandardUrl fall back to each other only once. HighUrl and
                // SuperUrl step down and recurse, and the recursion ends because it only reaches
                // StandardUrl or SmoothUrl. With only SmoothUrl present and SuperUrl requested,
                // the path is Super, High, Standard, Smooth, and mDefaultDefinition ends as
                // "SmoothUrl". A lower quality never climbs upward.
                if ("SmoothUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "StandardUrl";
                    defaultUrl = defMap.get(mDefaultDefinition);
                } else if ("StandardUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "SmoothUrl";
                    defaultUrl = defMap.get(mDefaultDefinition);
                } else if ("HighUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "StandardUrl";
                    defaultUrl = defMap.get(mDefaultDefinition);
                    if (TextUtils.isEmpty(defaultUrl))
                        defaultUrl = getDefaultPlayUrl(defMap);
                } else if ("SuperUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "HighUrl";
                    defaultUrl = defMap.get(mDefaultDefinition);
                    if (TextUtils.isEmpty(defaultUrl))
                        defaultUrl = getDefaultPlayUrl(defMap);
                }
            }
        }
        return defaultUrl;
    }

    public String getmDefaultDefinition() {
        return mDefaultDefinition;
    }

    /**
     * Queries with the entity's cloud id and makes three attempts in all, like getDownloadData.
     * Returns the first play URL or null.
     */
    public String getCloudDiskDownloadUrl(DownloadEntity downloadEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("cloudcode", downloadEntity.getCloudId());
        bundle.putString("type", "0");
        bundle.putString("src", "nets");
        bundle.putString("cdetype", "2");
        bundle.putString("requesttype", "download");
        ApiRequest requestUrl = MoviesHttpApi.buildPlayRequest( new CloudPlayRequestApi(), bundle);
        MoviesHttpApi.attachCommonParams(requestUrl);
        String letvUrl2 = (requestUrl.getUrl() + requestUrl.getQueryString());
        LogUtil.e(ActionUtils.TAG, "!!!!!!!云盘url!!!!!!" + letvUrl2);
        String jsonStr = getHttpRequest(requestUrl);
        if (TextUtils.isEmpty(jsonStr)) {
            //网络请求失败，重试两次
            LogUtil.e(ActionUtils.TAG, "nets json null");
        }

        String playUrl = getCloudDiskUrl(jsonStr);
        int index = 0;
        while (playUrl == null && index < 2) {
            index++;
            jsonStr = getHttpRequest(requestUrl);
            if (TextUtils.isEmpty(jsonStr)) {
                LogUtil.e(ActionUtils.TAG, "circle nets json null");
            }
            playUrl = getCloudDiskUrl(jsonStr);
        }

        return playUrl;
    }


    private String getCloudDiskUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String playUrl = null;
        try {
            JSONObject rootObj = new CloudPlayRequestApi().toJson(str);
            CloudPlayData invokeResult = new CloudPlayRequestApi().parseCloudPlayData(rootObj);
            // Only the first entry of the URL list is used, and an empty list counts as a failed
            // attempt.
            if (invokeResult != null && invokeResult.getmPlayUrls() != null && invokeResult.getmPlayUrls().size() > 0) {
                playUrl = invokeResult.getmPlayUrls().get(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playUrl;
    }

    /**
     * Three attempts in all, then fills downloadEntity from the last attempt's answer. Without an
     * answer the entity keeps its empty download address.
     */
    public void setFilePath(DownloadEntity downloadEntity) {
        // Keyed by the entity's global vid, site and src. Common parameters are attached before
        // the URL is logged.
        ApiRequest requestUrl = MoviesHttpApi.buildSingleDetail(new SingleInfoParser(), downloadEntity.getGlobaVid(), downloadEntity.getSite(), downloadEntity.getSrc());
        MoviesHttpApi.attachCommonParams(requestUrl);
        String letvUrl2 = (requestUrl.getUrl() + requestUrl.getQueryString());
        LogUtil.e(ActionUtils.TAG, "!!!!!!!唯一id请求url!!!!!!" + letvUrl2);
        String jsonStr = getHttpRequest(requestUrl);
        SingleInfo singleInfo = getSingleInfo(jsonStr);
        int index = 0;
        while (singleInfo == null && index < 2) {
            index++;
            jsonStr = getHttpRequest(requestUrl);
            singleInfo = getSingleInfo(jsonStr);
        }
        if (singleInfo != null) {
            setDownloadEntity(singleInfo, downloadEntity);
        }
    }

    /**
     * Unlike the other parsers, this one builds the JSONObject directly. It returns null on empty
     * input or any parse failure, which triggers a retry.
     */
    private SingleInfo getSingleInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        SingleInfo info = null;
        try {
            JSONObject rootObj = new JSONObject(jsonStr);
            SingleInfo singleInfo = new SingleInfoParser().parseSingleInfo(rootObj);
            if (singleInfo != null) {
                info = singleInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The mp4 and m3u8 play, api and param maps must all be non-null. Each api and param is looked
     * up with the definition that getDefaultPlayUrl settled on, so they match the chosen URL.
     */
    public void setDownloadEntity(SingleInfo singleInfo, DownloadEntity downloadEntity) {
        HashMap<String, String> mp4PlayMap = singleInfo.getMp4PlayMap();
        HashMap<String, String> mp4apiMap = singleInfo.getMp4apiMap();
        HashMap<String, String> mp4paramMap = singleInfo.getMp4paramMap();
        HashMap<String, String> m3u8PlayMap = singleInfo.getM3u8PlayMap();
        HashMap<String, String> m3u8apiMap = singleInfo.getM3u8apiMap();
        HashMap<String, String> m3u8paramMap = singleInfo.getM3u8paramMap();
        downLoadType = downloadEntity.getDownloadType();
        // An entity with no download type is treated as mp4.
        if (StringUtils.isEmpty(downLoadType)) {
            downLoadType = "mp4";
        }
        getDefaultDefinition();
        String mp4Url = getDefaultPlayUrl(mp4PlayMap);
        String mp4api = mp4apiMap.get(mDefaultDefinition);
        String mp4param = mp4paramMap.get(mDefaultDefinition);
        // The definition is reloaded because the mp4 fallback may have moved it, which lets m3u8
        // start again from the preferred quality.
        getDefaultDefinition();
        String m3u8Url = getDefaultPlayUrl(m3u8PlayMap);
        String m3u8api = m3u8apiMap.get(mDefaultDefinition);
        String m3u8param = m3u8paramMap.get(mDefaultDefinition);
        downloadEntity.setDownloadType(downLoadType);
        // The download address is always the mp4 URL, whatever the download type is.
        downloadEntity.setDownloadUrl(mp4Url);
        downloadEntity.setMp4Url(mp4Url);
        downloadEntity.setM3u8Url(m3u8Url);
        downloadEntity.setMp4api(mp4api);
        downloadEntity.setM3u8api(m3u8api);
        downloadEntity.setRule(mp4param);
        downloadEntity.setM3u8Rule(m3u8param);
        LogUtil.e(ActionUtils.TAG, "!!!!!!!唯一id请求数据!!!!!!" + "downLoadType---" + downLoadType + "\n" + "mp4Url" + mp4Url + "\n" + "m3u8Url " + m3u8Url + "\n" + "mp4api" + mp4api + "\n" + "m3u8api" + m3u8api + "\n" + "mp4param" + mp4param + "\n" + "m3u8param" + m3u8param);
    }

    /**
     * Posts to the UI thread, where mWebView must already exist: it needs the two-argument
     * constructor and initWebView to have run. JSONObject.quote escapes the parameters into a
     * string literal, so quotes or backslashes in them cannot break the script. The page's
     * dealWithRequest result is passed straight to startFunction, which hands it to the
     * DownloadJob.
     */
    public void excuteJsSniffLogic(final String snifferPlayParams) {
        MoviesApplication.getInstance().getTopActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(ActionUtils.TAG, "!!!!!!!!!!!!!!开始执行劫流逻辑!!!!!!!!!!!!!");
                mWebView.clearCache(true);
                LogUtil.e(ActionUtils.TAG, "　js send params : " + snifferPlayParams);
                LogUtil.e(ActionUtils.TAG, "wait js excute result");
                // pass the parameters as an escaped JS string literal
                mWebView.loadUrl("javascript:TestJavaScriptInterface.startFunction(dealWithRequest(" + JSONObject.quote(snifferPlayParams) + "));");
            }

        });
    }
}
