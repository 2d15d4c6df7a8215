/*
 * Decides whether a video plays in an external client app and handles getting that app onto the
 * device. tryPlay is the entry point from playback: when the liteAppEnabled switch is on and the
 * video's player is "1", it launches the client by URI or by explicit intent, or it posts
 * InstallPromptTask when the client is missing. The install path runs through startLiteApp and
 * openOrDownload. These either reuse a stored APK whose MD5 matches the saved liteappmd5 value or
 * start an ApkDownloadTask, which asks the server for package info and hands the URL to
 * UpdateService. A single shared instance holds the switch, the current download task and the
 * download state.
 */
package com.belviza.infinitemovies.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.ApkInfo;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeData;
import com.belviza.infinitemovies.bean.PlayData;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.UpdateParser;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.service.UpdateService;
import com.belviza.infinitemovies.ui.activity.play.PlayerUtils;
import com.belviza.infinitemovies.view.LoadingDialog;
import com.google.gson.Gson;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理Lite的安装下载
 */
public class LiteAppManager {
    public static final String APK_FILE_NAME = "liteletv01001am.apk";
    public static final String APP_REF = "infinitemovies";
    public static final String APP_CODE = "010111305";
    public static final String VERSION_NAME = "6.3";
    /**
     * Replaced each time LoadingDialogTask runs, so only the most recently shown loading dialog is
     * referenced here.
     */
    public static LoadingDialog loadingDialog;

    /**
     * Values held in downloadState; openOrDownload treats STATE_DOWNLOADING as a download in
     * progress and only shows the loading dialog.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;
    public static final int NET_NONE = 4;

    public static final int TIMEOUT_SECONDS = 30;
    /**
     * Prefix for the URIs built by launchViaUri and launchWithPlayData; the query parameters are
     * appended directly after the '?'.
     */
    public static final String LITE_SCHEME = "liteclient://mliteAction?";

    private static final String LETV_PACKAGE = "com.letv.android.client";
    private static final String LETV_ACTIVITY = "com.letv.android.client.activity.AlbumPlayActivity";

    private static final String LETV_DOWNLOAD_URL = "http://down.m.letv.com/android/static/apk/2015/1225/LetvClient_V1.0_From_3614.apk";
    private static final String LETV_BRAND = "Letv";

    private static final String PLAYER_BLOCKED_MSG = "因版权方封锁播放，安装破解器后方可播放";
    private static final String LOADING_MSG = "组件正在加载，请稍后。。。";

    private static final int FROM_CODE = 20;

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static LiteAppManager instance;

    /**
     * Starts false, so tryPlay and LiteAppCheckTask do nothing until setEnabled(true) is called.
     */
    public boolean liteAppEnabled = false;
    /**
     * downloadApk cancels the task held here before replacing it, so only the newest request stays
     * referenced.
     */
    ApkDownloadTask downloadTask;
    /**
     * Set to STATE_DOWNLOADING by ApkDownloadTask once the server answers with status 1, and reset
     * to STATE_NONE by openOrDownload before it downloads a bad file again.
     */
    private int downloadState = STATE_NONE;

    public static LiteAppManager getInstance() {
        if (instance == null) {
            instance = new LiteAppManager();
        }
        return instance;
    }

    /**
     * 尝试使用Lite打开,如果没有安装Lite,会有提示安装
     */
    public boolean tryPlay(Activity activity, VideoInfo videoInfo, int episodeIndex,boolean isAutoPlay) {
        // Returns true only when this method has taken over playback, either by launching the
        // client or by posting the install prompt; false tells the caller to play the video
        // itself.
        if (isEnabled()) {
            // Only a play source with player "1" goes to the client. An episode with a mid uses
            // the aid/vid launch path; otherwise only the cloud-disk site is handled, through the
            // JSON path.
            if (videoInfo.getPlaySrcBean() != null && "1".equals(videoInfo.getPlaySrcBean().getPlayer())) { // lite
                if (hasEpisodeMid(videoInfo, episodeIndex)) {
                    if (!isLetvManufacturer()) { // 如果设备是LeTV,统一用Video组件播放
                        if (!isLetvClientInstalled(activity)) {

                            // The client is missing, so the prompt is posted and true is returned
                            // so that the caller does not also start playback.
                            showInstallPrompt(activity, videoInfo);
                            return true;
                        }
                        // The first two characters of the aid are dropped before parsing, e.g.
                        // "ab12345" becomes 12345. A shorter or non-numeric aid throws here.
                        long aid = Long.valueOf(videoInfo.getAid().substring(2));
                        // The vid is taken from the file name in the episode's play URL; see
                        // getEpisodeVid.
                        long vid = getEpisodeVid(videoInfo, episodeIndex);
                        if (isLetvClientCompatible(activity)) { // 使用dynamic链接打开乐视Lite播放器
                            launchViaUri(activity, aid, vid, 2, isAutoPlay);
                        } else { // 使用activity intent打开乐视Lite播放器
                            launchLiteClientActivity(activity, aid, vid, 2, isAutoPlay);
                        }
                        StatsRequests.reportAction("0", "name=play", activity);
                        HashMap<String, String> eventParams = new HashMap<String, String>();
                        eventParams.put("source", videoInfo.getSubsrc());
                        // premiere is "1" on the first invocation and "0" afterwards, because the
                        // preference is overwritten right after the event is sent.
                        eventParams.put("premiere", PrefsUtils.getString(activity, "isfirstinvokelite", "1"));
                        StatisticsUtils.onEvent("liteapp_invoke", eventParams);
                        PrefsUtils.putString(activity, "isfirstinvokelite", "0");
                        return true;
                    }
                } else if (PlayerUtils.SITE_CLOUDDISK.equals(videoInfo.getSubsrc())) {
                    if (!isLetvManufacturer()) { // 如果设备是LeTV,统一用Video组件播放
                        if (!isLetvClientInstalled(activity)) {
                            // A cloud-disk video gets no install prompt when the client is
                            // missing; false lets the caller play it. An installed but
                            // incompatible client also falls through to false.
                            return false;
                        } else if (isLetvClientCompatible(activity)) { // 使用dynamic链接打开乐视Lite播放器
                            launchWithPlayData(activity, videoInfo, episodeIndex, 30, isAutoPlay);
                            StatsRequests.reportAction("0", "name=play", activity);
                            HashMap<String, String> eventParams = new HashMap<String, String>();
                            eventParams.put("source", videoInfo.getSubsrc());
                            eventParams.put("premiere", PrefsUtils.getString(activity, "isfirstinvokelite", "1"));
                            StatisticsUtils.onEvent("liteapp_invoke", eventParams);
                            PrefsUtils.putString(activity, "isfirstinvokelite", "0");
                            return true;
                        }
                    }
                }
            }
        } else {
            LogUtil.e(UpdateService.TAG, "detail liteApp switch is false");
        }
        return false;
    }

    /**
     * 判断当前设备的生产厂商是不是LeTV
     */
    private boolean isLetvManufacturer() {
        // Devices matching LETV_BRAND, compared case-insensitively, skip the client in tryPlay and
        // get false back.
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(LETV_BRAND);
    }

    /**
     * 检查并自动下载Lite
     */
    public void checkAndDownloadAsync(Context context) {
        // Each call starts its own thread running LiteAppCheckTask, so the package lookup, MD5
        // hashing and download request stay off the caller's thread.
        new Thread(new LiteAppCheckTask(this,context)).start();
    }

    /**
     * 删除已下载的文件
     */
    final void deleteApkFile(Context context) {
        try {
            LogUtil.e(UpdateService.TAG, "deleteApkFile called");
            // Deletes from the external storage root. Any failure is logged and swallowed, so
            // callers go on to download.
            File apkFile = new File(Environment.getExternalStorageDirectory(), LiteAppManager.APK_FILE_NAME);
            if (apkFile.exists()) {
                boolean success = apkFile.delete();
                LogUtil.e(UpdateService.TAG, "deleteApkFile delete status is " + success);
            }
        } catch (Exception e) {
            LogUtil.e(UpdateService.TAG, "delete file catch exception and msg is " + e.getMessage());
        }
    }

    /**
     * The client counts as installed when the package manager knows LETV_PACKAGE;
     * NameNotFoundException is the not-installed case and yields false.
     */
    static boolean isLetvClientInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(LETV_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    /**
     * 当前安装的Lite版本是否可以接收Dynamic链接
     */
    private static boolean isLetvClientCompatible(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(LETV_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        // A version name starting with "1." needs versionCode 3 or more, one starting with "6."
        // needs 111 or more, and any other name passes. For example, "6.2" with code 110 fails, so
        // tryPlay uses the explicit activity intent instead of the URI.
        if (packageInfo.versionName.startsWith("1.")) {
            if (packageInfo.versionCode >= 3) {
                return true;
            }
        } else if (packageInfo.versionName.startsWith("6.")) {
            if (packageInfo.versionCode >= 111) {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Falls back to the app-private directory named updata when external storage is not mounted.
     * isApkExist and LiteAppCheckTask look for APK_FILE_NAME in the directory returned here.
     */
    static String getApkDirectory(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return context.getDir("updata", Context.MODE_PRIVATE).getPath();
        }
    }

    private static String getApkPath(Context context) {
        return getApkDirectory(context) + "/" + APK_FILE_NAME;
    }

    /**
     * Any exception during the check is logged and treated as "not there", which leads callers to
     * download again.
     */
    static boolean isApkExist(Context context) {
        boolean flag = false;
        try {
            String ApkDirectory = getApkDirectory(context);
            File ApkFile = new File(ApkDirectory + "/" + APK_FILE_NAME);
            flag = ApkFile.exists();
        } catch (Exception e) {
            LogUtil.e(UpdateService.TAG, "read file error");
        }
        return flag;
    }

    private static String getEmptyString() {
        return "";
    }

    /**
     * 下载Lite安装包
     */
    void downloadApk(Context context, boolean isToInstall) {
        // Cancelling first leaves a single pending request. isToInstall is passed to UpdateService
        // and also decides whether the loading dialog appears.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        downloadTask = new ApkDownloadTask(context, isToInstall);
        downloadTask.start();
        // The download action is reported as soon as the request starts, before the server
        // answers.
        StatsRequests.reportAction("0", "name=download", context);
    }

    /**
     * 显示安装提示
     */
    private void showInstallPrompt(Activity activity, VideoInfo video) {
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new InstallPromptTask(this,activity , video));
    }

    private static boolean hasEpisodeMid(VideoInfo videoInfo, int episodeIndex) {
        // An empty episode list gives false; otherwise episodeIndex must be in range, or get
        // throws IndexOutOfBoundsException.
        if (videoInfo.getEpisodeList().size() != 0) {
            return !TextUtils.isEmpty(videoInfo.getEpisodeList().get(episodeIndex).getMid());
        }
        return false;
    }


    private static VideoPlayInfo buildPlayRecord(VideoInfo videoInfo, PlayRecord playRecord) {
        Episode episodeInfo = videoInfo.getEpisodeList().get(0);
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo(videoInfo, episodeInfo.getPorder(), playRecord, "detailpage");
        videoPlayInfo.setmPorderLists(videoInfo.getmPorderLists());
        return videoPlayInfo;
    }

    /**
     * Takes the last path segment of the play URL and drops its extension: "a/b/20123.html" gives
     * "20123", then 20123. A segment with no dot makes lastIndexOf return -1, and substring
     * throws.
     */
    private static int getEpisodeVid(VideoInfo videoInfo, int episodeIndex) {
        String script = videoInfo.getEpisodeList().get(episodeIndex).getPlay_url();
        String temp = script.substring(script.lastIndexOf("/") + 1);
        String result = temp.substring(0, temp.lastIndexOf("."));
        return Integer.valueOf(result);
    }

    /**
     * Explicit intent to LETV_ACTIVITY inside LETV_PACKAGE. aid and vid are cast to int here, so
     * only values within int range pass through unchanged.
     */
    private static void launchLiteClientActivity(Context context, long aid, long vid, int launchMode, boolean isAutoPlay) {
        Intent intent = new Intent();
        intent.setClassName(LETV_PACKAGE, LETV_ACTIVITY);
        intent.putExtra("launchMode", launchMode);
        intent.putExtra("aid", (int) aid);
        intent.putExtra("vid", (int) vid);
        intent.putExtra("packageName", "com.bravitro.vrdq");
        intent.putExtra("from", FROM_CODE);
        intent.putExtra("ref", APP_REF);
        intent.putExtra("back", isAutoPlay);
        intent.putExtra("pcode", "010110698");

        // NEW_TASK allows starting from a non-Activity context; SINGLE_TOP together with CLEAR_TOP
        // reuses an existing instance of the target activity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private static void launchViaUri(Context context, long aid, long vid, int launchMode, boolean isAutoPlay) {
        // The query carries the same values as the extras in launchLiteClientActivity. For
        // example, aid 100, vid 200, mode 2 and autoplay false give
        // "aid=100&vid=200&launchMode=2&...&back=false&...".
        String params = "aid=" + aid + "&vid=" + vid + "&launchMode=" + launchMode + "&packageName=com.bravitro.vrdq&form=20&ref=infinitemovies&back=" + isAutoPlay + "&pcode=010110698";
        Uri uri = Uri.parse(LITE_SCHEME + params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If no app handles the scheme, the exception is printed and ignored, so tryPlay still
        // returns true and reports the play.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void launchWithPlayData(Context context, VideoInfo videoInfo, int playIndex, int launchMode, boolean isAutoPlay) {
        PlayRecordDao playRecordDao = new PlayRecordDao(context);

        // A stored record for this aid supplies the resume position, but only when it matches both
        // the chosen episode's porder and the same site.
        PlayRecord pr = playRecordDao.findByAid(videoInfo.getAid());

        // There is no aid or vid on this path; the whole episode list travels as JSON in the
        // jsonData extra instead.
        String params = "launchMode=" + launchMode + "&packageName=com.bravitro.vrdq&back=" + isAutoPlay + "&pcode=010110698";
        Uri uri = Uri.parse(LITE_SCHEME + params);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        PlayData playData = new PlayData();

        playData.setYsdq_aid(videoInfo.getAid());
        playData.setName(videoInfo.getName());
        playData.setPlay_num(playIndex);
        playData.setSubsrc(videoInfo.getSubsrc());
        playData.setPorder_list(videoInfo.getmPorderLists());
        playData.setCategory(videoInfo.getCategory());
        playData.setVt(videoInfo.getVt());
        playData.setPlay_quality("0");

        ArrayList<Episode> episodes = videoInfo.getEpisodeList();
        if (episodes != null && episodes.size() > 0) {
            // playIndex must be a valid index into the episode list, or get throws.
            Episode episode = episodes.get(playIndex);
            if (pr != null && episode.getPorder().equals(pr.getPorder()) && videoInfo.getSubsrc().equals(pr.getSite())) {
                playData.setPlay_time(pr.getSeekHistory());
            }
            List<EpisodeData> episodeList = new ArrayList<>();
            for (Episode item : episodes) {
                EpisodeData episodeData = new EpisodeData();
                episodeData.setName(item.getName());
                episodeData.setPorder(item.getPorder());
                episodeData.setCloud_id(item.getCloudId());
                episodeData.setGlobal_vid(item.getGlobaVid());
                episodeList.add(episodeData);
            }
            playData.setEpisodeList(episodeList);
        }
        // A missing or empty episode list shows a toast and launches nothing, while tryPlay still
        // reports the play.
        if (playData.getEpisodeList() == null || playData.getEpisodeList().size() == 0) {
            ToastUtils.showToast(context, R.string.no_palydata_txt);
        } else {
            Gson gson = new Gson();
            String jsonData = gson.toJson(playData);

            intent.putExtra("jsonData", jsonData);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDownloadState(int state) {
        downloadState = state;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public boolean isEnabled() {
        return liteAppEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.liteAppEnabled = enabled;
    }

    /**
     * 开启Lite
     */
    public void startLiteApp(Activity activity) {
        // Value 1 goes straight to openOrDownload, values 2 and 3 go through
        // showLiteMobileNetDialog, and 0 shows the network error toast; any other value does
        // nothing.
        switch (NetworkUtils.getNetworkType2()) {
            case 2:
            case 3:
                DialogUtils.getInstance(activity).showLiteMobileNetDialog((Context) activity);
                break;
            case 1:
                openOrDownload(activity);
                break;
            case 0:
                ToastUtils.showToast(activity,R.string.neterror);
                break;
            default:
                break;
        }
    }

    /**
     * lite客户端开启或下载lite客户端
     */
    public void openOrDownload(Context context) {
        if (LiteAppManager.isApkExist(context)) {
            LogUtil.e(UpdateService.TAG, "detail apk exist");
            // While downloadState is STATE_DOWNLOADING the stored file is not checked; only the
            // loading dialog is shown.
            if (downloadState != LiteAppManager.STATE_DOWNLOADING) {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                        + LiteAppManager.APK_FILE_NAME;
                String md5 = PrefsUtils.getString(context, "liteappmd5", "");
                // A case-insensitive MD5 match hands the file to the package installer through an
                // ACTION_VIEW intent. An empty saved MD5 or a mismatch deletes the file, resets
                // the state and downloads again with isToInstall true.
                if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(Md5Utils.md5OfFile(filePath))) {
                    File apkfile = new File(Environment.getExternalStorageDirectory(), LiteAppManager.APK_FILE_NAME);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    deleteApkFile(context);
                    setDownloadState(LiteAppManager.STATE_NONE);
                    downloadApk(context, true);
                }
                LogUtil.e(UpdateService.TAG, "detail local exist apk and need delete");
            } else {
                LogUtil.e(UpdateService.TAG, "isdowning");
                showLoadingDialog(context);
            }
        } else {
            LogUtil.e(UpdateService.TAG, "detail apk not exist");
            downloadApk(context, true);
        }
    }

    /**
     * 安装Lite时显示loadingDialog
     */
    public void showLoadingDialog(Context context) {
        ((Activity) context).runOnUiThread(new LoadingDialogTask(this,context));
    }

    /**
     * Lite包下载请求类
     */
    private class ApkDownloadTask extends BaseRequest {

        /**
         * Copied from isToInstall. It decides both whether the loading dialog appears and the
         * isToInstall extra sent to UpdateService.
         */
        boolean autoInstall = false;

        public ApkDownloadTask(Context context, boolean isToInstall) {
            super(context);
            autoInstall = isToInstall;
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int arg, String msg) {
            super.netErr(arg, msg);
        }

        @Override
        public ApiResult<ApkInfo> doInBackground() {
            // The server lookup supplies the status, URL and MD5 that handleResponse reads.
            ApiResult<ApkInfo> result = MoviesHttpApi.requestDownloadInfo(new UpdateParser());
            return result;
        }

        @Override
        public void onPostExecute(int arg0, ApiResponse arg1) {
            handleResponse(arg0, (ApkInfo) arg1);
        }

        public void handleResponse(int errorCode, ApkInfo apkInfo) {
            LogUtil.e(UpdateService.TAG, "尝试下载LiteApp");
            // Only status "1" starts a download. The MD5 is saved first, so the later checks in
            // openOrDownload and LiteAppCheckTask compare against this package. The state is set
            // before UpdateService starts.
            if (apkInfo.getStatus().equals("1")) {
                PrefsUtils.putString(MoviesApplication.getInstance(), "liteappmd5", apkInfo.getMd5());
                setDownloadState(STATE_DOWNLOADING);
                if (autoInstall) {
                    showLoadingDialog(context);
                }
                LogUtil.e(UpdateService.TAG, "服务器返回数据成功");
                Intent intent = new Intent(context, UpdateService.class);
                // url, type and isToInstall are the extras UpdateService receives for this
                // download.
                intent.putExtra("url", apkInfo.getUrl());
                intent.putExtra("type", 1);
                intent.putExtra("isToInstall", autoInstall);
                context.startService(intent);

            } else {
                LogUtil.e(UpdateService.TAG, "服务器返回数据失败");
            }
        }
    }

}
