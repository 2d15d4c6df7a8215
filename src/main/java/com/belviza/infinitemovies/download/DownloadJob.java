/*
 * Drives a single download through its whole life: it tracks size, percent progress and transfer
 * rate, and reports status to DownloadManager and an optional DownloadJobListener. start() takes a
 * slot under a class-wide lock. For ordinary sites it runs a DownloadTask directly. For out-site
 * sources it first fetches stream info, picks the StreamEntity at mCurStreamIndex and may JS-sniff
 * every api-content/stream pair to build result URLs before running the task. A failure advances
 * mCurStreamIndex through changeStreamDown(), which calls start() again, until no entity remains
 * and downFail() pauses the job and files a SnifferReport.
 */
package com.belviza.infinitemovies.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.belviza.infinitemovies.ads.SniffCallback;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.OutSiteStreamInfo;
import com.belviza.infinitemovies.bean.SnifferReport;
import com.belviza.infinitemovies.bean.StatusInfo;
import com.belviza.infinitemovies.bean.StreamEntity;
import com.belviza.infinitemovies.request.CategoryRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.request.TagListRequest;
import com.belviza.infinitemovies.ui.activity.play.PlayerUtils;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.YsdqLog;
import com.belviza.infinitemovies.utils.JsSnifferPool;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJob {

    /**
     * Status codes held in status and passed to downloadManager.setStatus. The failure codes below
     * reuse some of the same integers, so status and exceptionType values must never be compared
     * against each other's constants.
     */
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int WAITING = 4;
    public static final int INIT = 5;
    public static final int DELETE = 6;
    public static final int PAUSEONSPEED = 7;

    /*下载失败的类型*/
    public static final int NET_TIMEOUT = 1;//网络超时
    public static final int FILE_NOT_FOUND = 2;
    public static final int SD_SPACE_FULL = 3;//SD卡空间不足
    public static final int NO_SD = 4;//未插入任何SD卡
    public static final int NET_SHUT_DOWN= 5;//断网
    /**
     * start() resets exceptionType to this value. The three retry checks accept only this value or
     * NET_TIMEOUT and return false for every other failure type.
     */
    public static final int NO_USER_PAUSE= 0;//无操作
    public static final int DOWNLOAD_FAILUER= 6;//缓冲失败
    public static final int OTHER_EXCEP= 9;

    /**
     * Performs the actual transfer through downloadFile(). onStart and onPause calls check it for
     * null, but downloadFile() does not, so it must be set before the task runs.
     */
    public DownloadHandler downloadHandler;

    private long downloadedSize;// 已下载的文件大小
    private long totalSize;
    private int progress;
    private DownloadEntity entity;
    /**
     * oldTime and oldBytes hold the last rate sample. Because oldTime starts at 0, the first
     * setRate or setM3u8Rate call always takes a sample.
     */
    private long oldTime = 0;
    private long oldBytes = 0;
    /* 视频下载开始时间*/
    private Long startTime;
    private DownloadManager downloadManager;
    private DownloadJobListener listener;
    private DownloadTask downloadTask;
    private String rate;
    private int index;
    private String destination;
    private int currentDownloadPiece;
    /**
     * The constructor replaces this default with the status stored in the entity.
     */
    private int status = INIT;
    private boolean isUserPauseWhen3G = true;
    private Context mContext;
    private int retryNum;
    private int exceptionType;//用来保存当前异常状态
    private DownloadRequestManager downloadRequestManager;
    private CategoryRequest mOutSiteStreamInfoTask;
    private TagListRequest mUpLoadLocalStreamTask;//写入本地缓存stream列表数据
    private OutSiteStreamInfo mOutSiteStreamInfo;
    private String mUser_agent;//外链请求必要参数
    private String mSnifferUrl;
    private List<String> mAllowFormats;
    private String mRequestFormat;
    private String mOsType;
    private String mEid;
    private List<String> mStream_list;
    private List<String> mApi_list;
    /**
     * Counts delayed re-requests of out-site stream info. onRequestSuccess allows one retry
     * (retryTime < 1) before calling downFail, and resetOutSiteData sets it back to 0.
     */
    int retryTime;
    private boolean isNeedRetry;
    /**
     * Every pause sets this back to 0. getCanChangeSniffer compares it with 7 and
     * isCanChangeSniffer compares it with 6.
     */
    private int mTotalRetryNum;
    /**
     * isSnifferCanReTry reads this flag. downFail adds report state M410 when it is false.
     */
    private boolean autoSnifferRetry = true;
    /**
     * Page contents that JsSnifferPool fetched for each API URL. This list is the outer dimension
     * of the sniff loop.
     */
    List<String> mApi_contentlist;
    /**
     * Position in mStreamEntityList. changeStreamDown increments it and resetOutSiteData (and so
     * downFail) sets it back to 0.
     */
    private int mCurStreamIndex;//当前stream——index
    /**
     * Collects one sniffed stream URL for each successful api-content/stream pair. It is handed to
     * the task only once isSniffDone is set.
     */
    List<String> mResultUrlList;
    private StreamEntity mOutSiteStreamEntity;//外链单个stream数据封装
    private List<StreamEntity> mStreamEntityList;
    /**
     * Cached by excuteCoreDownLogic. onFailure uses it to decide whether an entity after the
     * current one exists.
     */
    private int mStreamEntityListSize;
    private boolean isHasRule;
    private boolean isNeedJsCut;
    private String mTe;
    private String mTs;
    /**
     * Keys looked up in the entity's rule map. getIsHasRule needs both to map to non-empty
     * strings.
     */
    private static String TE = "te";
    private static String TS = "ts";
    /**
     * Set by the sniff callback once the last api-content/stream pair has produced a result.
     * parseSniffResult checks it to start the download.
     */
    boolean isSniffDone;
    private String mIsDownload;
    private Map<String, String> mJsRuleMap;
    /**
     * Grows through setmM3u8DownloadedSize and is the byte count that setM3u8Rate measures, kept
     * apart from downloadedSize.
     */
    private long mM3u8DownloadedSize;
    private boolean isCheck = false;  //选中状态 true:选中 false: 不选中
    private SnifferReport mSnifferReport;
    private ArrayList mStateList;

    /**
     * Sniff loop cursor: mStreamListIndex is the inner index and mApiContentListIndex the outer
     * one. circleExcuteSniff sets both to 0 before the first doSniff.
     */
    int mStreamListIndex;//stream_list index
    int mApiContentListIndex;//api_contentlist index

    /**
     * Advances the sniff cursor after each successful sniff, stream index first, then api-content
     * index. With 2 contents and 3 streams the order is (0,0), (0,1), (0,2), (1,0), (1,1), (1,2),
     * then done. Note that the local streamlistSize holds the api-content count and apiListSize
     * holds the stream count.
     */
    private SniffCallback mDownJsSniffResultListener = new SniffCallback() {

        @Override
        public void sniffSucess() {

            int streamlistSize = mApi_contentlist.size();
            int apiListSize = mStream_list.size();
            if ((mApiContentListIndex >= 0) && (mApiContentListIndex < streamlistSize)) {
                // The last pair is finished, so no further doSniff is issued. parseSniffResult
                // sees isSniffDone right after this call returns.
                if ((mApiContentListIndex == (streamlistSize - 1)) && (mStreamListIndex == (apiListSize - 1))) {
                    isSniffDone = true;
                    LogUtil.e(ActionUtils.LOG_TAG, "################all url traverse end################");
                    YsdqLog.error(ActionUtils.LOG_TAG, "###############mResultUrlList is " + mResultUrlList.size());
                } else if ((mStreamListIndex >= 0) && (mStreamListIndex < apiListSize)) {
                    // The stream index has reached its end, so it wraps to 0 and the next api
                    // content is used. Each doSniff here starts the next asynchronous JS request.
                    if (mStreamListIndex == (apiListSize - 1)) {
                        LogUtil.e(ActionUtils.LOG_TAG, "################need add apiIndex and reset streamIndex 0################");
                        mStreamListIndex = 0;
                        mApiContentListIndex++;
                        doSniff();
                    } else {
                        mStreamListIndex++;
                        doSniff();
                    }
                }
            }
        }

        // Resets the cursor so a later sniff run starts from (0,0). parseSniffResult then switches
        // to the next stream entity.
        @Override
        public void sniffFail() {
            YsdqLog.error(ActionUtils.LOG_TAG, "################sniffFail() called################");
            isSniffDone = false;
            mApiContentListIndex = 0;
            mStreamListIndex= 0;

        }
    };

    /**
     * Builds the job from a stored entity. The size already on disk under destination gives the
     * starting progress. totalSize must be read before initProgress() runs, or progress would be
     * computed against 0. The application singleton must exist, since the manager and context come
     * from it.
     */
    public DownloadJob(DownloadEntity entity, String destination) {
        this.entity = entity;
        this.destination = destination ;
        downloadedSize = DownloadHelper.getDownloadedFileSize(entity, destination); // 已下载的文件大小
        totalSize = entity.getFileSize();
        progress = initProgress(); // 下载的进度
        status = entity.getStatus();
        totalSize = entity.getFileSize();
        downloadManager = MoviesApplication.getInstance().getDownloadManager();
        mContext = MoviesApplication.getInstance().getApplicationContext();

        initSniffRepeortData();
        resetOutSiteData();
    }

    public int getCurrentDownloadPiece() {
        return currentDownloadPiece;
    }

    public void setCurrentDownloadPiece(int currentDownloadPiece) {
        this.currentDownloadPiece = currentDownloadPiece;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void setIsPause(boolean isPause) {
        this.mIsPause = isPause;
    }

    private boolean mIsPause;

    /**
     * If a task exists, it is cancelled with interruption and the result of cancel is returned. If
     * there is none, a fresh DownloadTask is created so later calls have a task to work with, and
     * false is returned.
     */
    public boolean setDownloadTaskCancle(){
        boolean isCancle ;
        if (downloadTask!= null){
        isCancle = downloadTask.cancel(true);
        }else{
            isCancle = false;
            downloadTask = new DownloadTask(DownloadJob.this);
        }
        return isCancle;
    }

    public int getmCurStreamIndex() {
        return mCurStreamIndex;
    }

    public String getmUser_agent() {
        return mUser_agent;
    }

    /**
     * Uses whole-number percentage with long arithmetic before the division. For example,
     * 50,000,000 of 200,000,000 bytes gives 25, and a total size of 0 gives 0 instead of dividing
     * by zero.
     */
    public int initProgress() {
        return totalSize == 0 ? 0 : (int) (downloadedSize * 100 / totalSize);
    }

    public int getmTotalRetryNum() {
        return mTotalRetryNum;
    }

    public boolean getAutoSnifferRetry(){
        return autoSnifferRetry;
    }

    /**
     * Returns true only when mTotalRetryNum is exactly 7 and nothing has been saved yet under
     * entity.getPath() (the file size reported is 0). Note that this checks the entity's path, not
     * destination.
     */
    public boolean getCanChangeSniffer(){
        boolean isHasCache = DownloadHelper.getDownloadedFileSize(entity, entity.getPath()) == 0;

        if (mTotalRetryNum==7){
            if (isHasCache){
                return true;
            }
        }

        return false;
    }

    public DownloadEntity getEntity() {
        return entity;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setListener(DownloadJobListener listener) {
        this.listener = listener;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getExceptionType(){
        return exceptionType;
    }

    public boolean isUserPauseWhen3G() {
        return isUserPauseWhen3G;
    }

    public void setUserPauseWhen3G(boolean userPauseWhen3G) {
        isUserPauseWhen3G = userPauseWhen3G;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getDestination() {
        return destination;
    }

    public List<String> getStreamList(){
        return mStream_list;
    }



    public boolean isDownloadcan3g() {
        return downloadManager.IsDownloadcan3g();
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Listeners are notified only when the whole percentage changes, not on every byte update. For
     * example, 1,999,999 of 4,000,000 bytes stays at 49, and observers hear nothing until
     * 2,000,000 bytes gives 50.
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
        int old = progress;
        if (totalSize == 0) {
            progress = 0;
        } else {
            progress = (int) (downloadedSize * 100 / totalSize);
        }
        if (progress != old) {
            downloadManager.notifyObservers();
            notifyDownloadOnUpdate();
        }
    }


    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Takes a sample when at least 2 whole seconds have passed since the last one. The byte
     * difference goes to getRate, and both the timestamp and the byte mark move forward, so each
     * sample covers only the newest window.
     */
    public void setRate() {
        long nowTime = System.currentTimeMillis();
        long time = (nowTime - oldTime) / 1000;
        if (time >= 2) {
            oldTime = nowTime;
            rate = getRate(downloadedSize - oldBytes);
            oldBytes = downloadedSize;
            downloadManager.notifyObservers();
            notifyDownloadOnUpdate();
        }

    }

    /**
     * Works like setRate but measures mM3u8DownloadedSize. Both methods share oldTime and
     * oldBytes, so a single job should use only one of them.
     */
    public void setM3u8Rate() {
        long nowTime = System.currentTimeMillis();
        long time = (nowTime - oldTime) / 1000;
        if (time >= 2) {
            oldTime = nowTime;
            rate = getRate(mM3u8DownloadedSize - oldBytes);
            oldBytes = mM3u8DownloadedSize;
            downloadManager.notifyObservers();
            notifyDownloadOnUpdate();
        }

    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Returns "0.0KB/s" until a first sample has set rate.
     */
    public String getRate() {
        if (TextUtils.isEmpty(rate)) {
            rate = "0.0KB/s";
        }
        return rate;
    }

    /**
     * Turns a byte difference from a 2-second window into KB per second by dividing by 1024 and
     * then by 2, with whole-number truncation. For example, 409,600 bytes gives 200.0KB/s and
     * 3,000 bytes gives 0.0KB/s. A negative difference, such as after a size reset, is clamped to
     * 0.
     */
    public String getRate(long b) {
        int i = (int) (b / 1024/2);
        LogUtil.e("", "Rate is "+(float) i);
        float f = i;
        if (f <0){
            f =0;
        }
        return f + "KB/s";

    }

    /**
     * The lock on the class object means every job reads and writes DOWNLOADING_NUM against the
     * maximum in turn. A new DownloadTask is made on each start because a task can run only once.
     * If no slot is free, the job is stored as WAITING.
     */
    @SuppressLint("NewApi")
    public void start() {
        int maxNum = downloadManager.getMaxDownloadNum();
        int downloading = 0;
        // The failure type is cleared so an earlier failure doesn't block the retry checks during
        // this run.
        exceptionType= 0;//使用时置为无异常状态
        startTime = System.currentTimeMillis();
        synchronized (DownloadJob.class) {

                if (downloadManager.DOWNLOADING_NUM < maxNum) {
                    downloadTask = new DownloadTask(DownloadJob.this);
                    downloading = 1;
                    status = DOWNLOADING;
                    if (PlayerUtils.isOutSite(entity.getSite())){
                        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!on start() method called and down name is " + entity.getDisplayName());
                        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!on start() method called and cur DownloadEntity order is " + entity.getIndex());
                        // If stream info or its entity list is missing, it is fetched
                        // asynchronously and the task is run from the request callback. Otherwise
                        // the cached info is reused at the current mCurStreamIndex, which is how
                        // changeStreamDown moves to the next entity.
                        if (mOutSiteStreamInfo == null ||  mStreamEntityList == null ||mStreamEntityList.isEmpty()){
                             YsdqLog.error(ActionUtils.LOG_TAG,"##################mOutSiteStreamInfo is null###############" + " and " + "requestOutSiteStreamInfo called");
                             requestOutSiteStreamInfo();
                        }else if (mOutSiteStreamInfo !=null && mStreamEntityList!= null && !mStreamEntityList.isEmpty()){
                             YsdqLog.error(ActionUtils.LOG_TAG,"##################mOutSiteStreamInfo not null##################" + " and " + "excuteCoreDownLogic called");
                             excuteCoreDownLogic(mCurStreamIndex);
                        }
                    }else{
                        excuteCommonDownTask();
                    }
                } else {
                    status = WAITING;
                }

            // downloading is only ever 0 or 1 here, so the manager's counter is set to 1 when this
            // job has taken a slot.
            if (downloading > 0 && status == DOWNLOADING) {
                downloadManager.DOWNLOADING_NUM =downloading;
            }
            if (downloadHandler != null) {
                downloadHandler.onStart();
            }
            // The manager stores the resulting status, DOWNLOADING or WAITING, in either case.
            downloadManager.setStatus(entity, status);
        }
    }

    /**
     * Listeners get the pause callback before the ended callback. The slot is then freed before
     * the next queued task starts, so that task can pass the slot check in start().
     */
    public void onCompleted() {
        LogUtil.debug(ActionUtils.LOG_TAG,"下载成功：onCompleted");
        status = COMPLETE;
        notifyDownloadOnPause();
        notifyDownloadEnded();
        downloadManager.DOWNLOADING_NUM = 0;
        downloadManager.startNextTask();
    }

    /**
     * Frees the slot and starts the next task before cancelling this one. It needs downloadTask to
     * exist, meaning start() or setDownloadTaskCancle must have run first.
     */
    public boolean pauseByUser() {
        status = PAUSE;
        mTotalRetryNum=0;
        downloadManager.DOWNLOADING_NUM = 0;
        downloadManager.startNextTask();
        downloadManager.setStatus(entity, status);
        if (downloadHandler != null) {
            downloadHandler.onPause(DownloadJob.this);
        }
        return downloadTask.cancel(true);
    }

    public boolean isCancelled(){
        return downloadTask.isCancelled();
    }

    /**
     * Unlike pauseByUser, this leaves DOWNLOADING_NUM alone, because its caller downFail has
     * already set it to 0.
     */
    public boolean pauseByDownLoadFailure() {
        status = PAUSE;
        mTotalRetryNum=0;
        downloadManager.startNextTask();
        downloadManager.setStatus(entity, status);
        if (downloadHandler != null) {
            downloadHandler.onPause(DownloadJob.this);
        }
        return downloadTask.cancel(true);
    }

    /**
     * Pauses this job without starting another. It returns false when no task was ever created.
     */
    public boolean allPause(){
        status = PAUSE;
        downloadManager.DOWNLOADING_NUM = 0;
        downloadManager.setStatus(entity, status);
        if (downloadHandler != null) {
            downloadHandler.onPause(DownloadJob.this);
        }
            return downloadTask!= null ? downloadTask.cancel(true):false;
    }

    /**
     * Only records PAUSE. No task is cancelled and no listener is told.
     */
    public void cancel() {
        status = PAUSE;
        downloadManager.setStatus(entity, status);
    }

    /**
     * For out-site downloads, tries the next stream entity while one remains after the current
     * index. With 3 entities, a failure at index 0 or 1 switches streams and a failure at index 2
     * ends in downFail. Other sites go straight to downFail.
     */
    public void onFailure() {
        if (PlayerUtils.isOutSite(entity.getSite())){
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!onFailure() method called and mCurStreamIndex is " + mCurStreamIndex + " and " + "mStreamEntityListSize is " + mStreamEntityListSize);
            if ((mCurStreamIndex >= 0) && (mCurStreamIndex < (mStreamEntityListSize - 1)) && (mStreamEntityListSize > 0)) {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!retry reason maybe is judge downfile outtime and excute down!!!!!!!!!!!!!!!");
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!retry reason maybe is resultUrl is unvalid!!!!!!!!!!!!!!!");
                changeStreamDown();
            } else {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!retry all stream end and direct down failed!!!!!!!!!!!!!!!");
                downFail();
            }
        }else{
            downFail();
        }



    }

    /**
     * The caller picks the status to store. Unlike the other pause methods, this one notifies the
     * listener and does not call downloadManager.setStatus.
     */
    public boolean pauseOnOther(int status) {
        this.status = status;
        downloadManager.DOWNLOADING_NUM = 0;
        if (listener != null) {
            listener.downloadPaused(this);
        }
        if (downloadHandler != null) {
            downloadHandler.onPause(DownloadJob.this);
        }
        return downloadTask.cancel(true);
    }

    /**
     * Marks the job PAUSEONSPEED and cancels its task. The manager's stored status is not updated.
     */
    public void pauseOnExit() {
        status = PAUSEONSPEED;
        downloadManager.DOWNLOADING_NUM = 0;
        if (listener != null) {
            listener.downloadPaused(this);
        }
        downloadTask.cancel(true);
    }

    /**
     * Allowed only for no failure or a timeout. Network type code 1 allows it while retryNum is
     * below 3, code 2 follows the manager's isDownloadcan3g setting, and any other code gives
     * false.
     */
    private boolean isCanReTry() {
        LogUtil.debug(ActionUtils.LOG_TAG,"mExceptionType:"+ exceptionType);
        if (!(exceptionType == NO_USER_PAUSE)&&!(exceptionType == NET_TIMEOUT)){
            return false;
        }
        boolean isCanUse =false;
        switch (NetworkUtils.getNetworkTypeCode(MoviesApplication.getInstance())) {
            case 1:
                if (retryNum < 3) {
                    isCanUse =true;
                }
                break;
            case 2:
                isCanUse =isDownloadcan3g();
                break;
        }
        return isCanUse;
    }

    /**
     * Same gate as isCanReTry, but returns false for the one site name checked literally here, and
     * code 1 depends on autoSnifferRetry instead of a retry count.
     */
    private boolean isSnifferCanReTry(){
        LogUtil.debug(ActionUtils.LOG_TAG, "isSnifferCanReTry--mExceptionType:" + exceptionType);
        if (entity.getSite().equals("letv")){
            return false;
        }
        if (!(exceptionType == NO_USER_PAUSE)&&!(exceptionType == NET_TIMEOUT)){
            return false;
        }
        boolean isCanUse =false;
        switch (NetworkUtils.getNetworkTypeCode(MoviesApplication.getInstance())) {
            case 1:
                if (autoSnifferRetry) {
                    isCanUse =true;
                }
                break;
            case 2:
                isCanUse =isDownloadcan3g();
                break;
        }
        return isCanUse;
    }

    /**
     * Same gate again, except that code 1 allows it only when mTotalRetryNum is exactly 6.
     */
    private boolean isCanChangeSniffer(){
        LogUtil.debug(ActionUtils.LOG_TAG,"isCanChangeSniffer");
        if (entity.getSite().equals("letv")){
            return false;
        }
        if (!(exceptionType == NO_USER_PAUSE)&&!(exceptionType == NET_TIMEOUT)){
            return false;
        }
        boolean isCanUse =false;
        switch (NetworkUtils.getNetworkTypeCode(MoviesApplication.getInstance())) {
            case 1:
                if (mTotalRetryNum==6){
                    isCanUse =true;
                }
                break;
            case 2:
                isCanUse =isDownloadcan3g();
                break;
        }
        return isCanUse;
    }

    /**
     * Cuts destination back to the part before the app's folder name (or the second fixed folder
     * name) and asks DownloadHelper whether that storage root exists. For example,
     * "/storage/sd1/<folder>/x" is checked as "/storage/sd1". An empty destination gives false.
     */
    public boolean isCurrentPathExist(){
        String storagePath;
        if(!StringUtils.isEmpty(destination)){
            storagePath=destination;
            if(destination.contains("/"+ActionUtils.getFolderName())){
                storagePath=storagePath.substring(0,storagePath.indexOf("/"+ActionUtils.getFolderName()));
            } else if(destination.contains("/"+"kuaikan")){
                storagePath=storagePath.substring(0,storagePath.indexOf("/"+"kuaikan"));
            }
            if(DownloadHelper.isSdcardExist(storagePath)){
                return true;
            }
        }
        return false;
    }


    public void notifyDownloadAdded() {
        if (listener != null) {
            listener.downloadStarted(this);
        }
    }



    public void notifyDownloadStarted() {
        if (listener != null) {
            listener.downloadOnDownloading(this);
        }
    }

    public void notifyDownloadOnUpdate() {
        if (listener != null) {
            listener.updateNotifyOnDownloading(this);
        }
    }

    public void notifyDownloadOnPause() {
        if (listener != null) {
            listener.downloadOnPause(this);
        }
    }

    /**
     * Does nothing if the task was cancelled. Without a listener, completion goes straight to the
     * manager's provider. progress is forced to 100 so rounding cannot leave a finished job below
     * 100.
     */
    public void notifyDownloadEnded() {
        if (!downloadTask.isCancelled()) {
            LogUtil.debug(ActionUtils.LOG_TAG,"下载成功：notifyDownloadEnded");
            if (listener != null) {
                LogUtil.debug(ActionUtils.LOG_TAG,"下载成功：notifyDownloadEnded---mListener");
                listener.downloadEnded(this);
            }else{
                LogUtil.debug(ActionUtils.LOG_TAG,"下载成功：notifyDownloadEnded---？？？？？");
                downloadManager.getProvider().downloadCompleted(DownloadJob.this);
            }
            progress = 100;
        }
    }

    public void updateDownloadEntity() {
        downloadManager.getProvider().updateDownloadEntity(DownloadJob.this);
    }

    public DownloadHandler getDownloadHandler() {
        return downloadHandler;
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    /**
     * Hands the transfer to the handler, so setDownloadHandler must have been called first.
     */
    public int downloadFile() throws Exception {
        return downloadHandler.downloadFile(DownloadJob.this);
    }

    public String getmDestination() {
        return destination;
    }

    public void setmDestination(String destination) {
        this.destination = destination;
    }


    public boolean getCheck(){
        return isCheck;
    }

    public void setCheck(boolean isCheck){
        this.isCheck = isCheck;
    }

    /**
     * The report is built lazily. For sites that are not out-site, initSniffRepeortData builds
     * nothing and this still returns null.
     */
    public SnifferReport getmSnifferReport() {
        if (mSnifferReport==null){
            initSniffRepeortData();
        }
        return mSnifferReport;
    }

    /**
     * Only out-site downloads get a report. It is marked with the fixed definition "StandardUrl"
     * and download flag "1", and starts with an empty state list.
     */
    private void initSniffRepeortData(){
        String mSite= entity.getSite();
        if (PlayerUtils.isOutSite(entity.getSite())){
            mStateList = new ArrayList<>();
            mSnifferReport = new SnifferReport();
            mSnifferReport.setAid(entity.getMid());
            mSnifferReport.setSite(mSite);
            mSnifferReport.setDefinition("StandardUrl");
            mSnifferReport.setPlayUrl(entity.getSnifferUrl());
            mSnifferReport.setDownload("1");
        }
    }


    /**
     * Each state is recorded once, in the order first seen, and the whole list is copied into the
     * report each time. Other sites ignore the call.
     */
    public void addReportState(String state){
        if (PlayerUtils.isOutSite(entity.getSite())){
            if (mStateList==null){
                mStateList = new ArrayList<>();
            }
            if (!mStateList.contains(state)){
                mStateList.add(state);
                getmSnifferReport().setmStateList(mStateList);
            }
        }

    }

    /**
     * Adds to the running total instead of replacing it, so callers pass only the bytes received
     * since their last call.
     */
    public void setmM3u8DownloadedSize(long size){
        mM3u8DownloadedSize +=size;
    }


    /**************************************************Out BEGIN*****************************************************/
     final void requestOutSiteStreamInfo(){
        mSnifferUrl = entity.getSnifferUrl();
        YsdqLog.error(ActionUtils.LOG_TAG,"out site mSnifferUrl is " + mSnifferUrl);
        YsdqLog.error(ActionUtils.LOG_TAG,"out site down order is " + entity.getIndex());
        // Any request still running is cancelled first, so only the newest listener goes on to
        // drive the download. The sniffer URL is sent as the request keyword.
        if (mOutSiteStreamInfoTask != null && !mOutSiteStreamInfoTask.isCancelled()) {
            mOutSiteStreamInfoTask.cancel();
        }
        mOutSiteStreamInfoTask = new CategoryRequest(mContext);
        mOutSiteStreamInfoTask.setCategoryId(ActionUtils.CATEGORY_ID);
        mOutSiteStreamInfoTask.setKeyword(mSnifferUrl);
        mOutSiteStreamInfoTask.setListener(new OutSiteStreamInfoRequestListener());
        mOutSiteStreamInfoTask.start();
    }

    /**
     * With no stream URLs, the job fails through onFailure. With several distinct URLs, such as
     * ["a","b"], the next entity is tried. Otherwise, such as ["a"] or ["a","a"], the raw stream
     * list is downloaded without sniffing.
     */
    public void handlerOutSiteDownError(){
        if (mStream_list == null || mStream_list.isEmpty()){
            onFailure();
        }else {
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!handlerOutSiteDownError method called!!!!!!!");
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!excuteOutSiteDownTask method called!!!!!!!");
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!cur down definition is " + mRequestFormat);
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!cur down allow definition is " + mAllowFormats);
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!mStream_list size is " + mStream_list.size() + " and " + "mStream_list is " + mStream_list);
            if ((mStream_list.size() > 1) && (1 != new HashSet<String>(mStream_list).size())){
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!not need sniff retry reason is downUrl has different piece!!!!!!!!!!!!!!!");
                changeStreamDown();
            }else {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!not need sniff downUrl only has one piece!!!!!!!!!!!!!!!");
                excuteOutSiteDownTask(mStream_list);
            }
        }
    }


   /**
    * A failed request ends in downFail. A successful reply with no usable streams is re-requested
    * once after 1500 ms through a Handler bound to the calling thread's Looper, and a second empty
    * reply ends in downFail. Usable info moves on to executeOutSiteDownLoad.
    */
   public class OutSiteStreamInfoRequestListener implements RequestListener<OutSiteStreamInfo> {

        @Override
        public void onPreRequest() {
        }

        @Override
        public boolean onRequestFailed() {
            DownloadJob.this.downFail();
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!OutSiteStreamInfo requestFailed and down failed!!!!!!!!!");
            return false;
        }

        @Override
        public void onRequestSuccess(int requestCode,final OutSiteStreamInfo streamInfo) {
            LogUtil.e(ActionUtils.LOG_TAG, "onRequestSuccess method OutSiteStreamInfo is " + streamInfo);
            if (streamInfo == null) {
                DownloadJob.this.isNeedRetry = true;
            } else {
                DownloadJob.this.isNeedRetry = checkIsNeedRetry(streamInfo);
            }
            YsdqLog.error(ActionUtils.LOG_TAG,"onRequestSuccess method end and final isNeedRetry is " + isNeedRetry);
            YsdqLog.error(ActionUtils.LOG_TAG,"############current retryTime is " + retryTime);
            if (isNeedRetry) {
                if (retryTime < 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YsdqLog.error(ActionUtils.LOG_TAG,"first again try request OutSiteStreamInfo");
                            retryTime++;
                            requestOutSiteStreamInfo();
                        }
                    }, 1500);

                } else {
                    YsdqLog.error(ActionUtils.LOG_TAG,"second try request OutSiteStreamInfo not allowed");
                    YsdqLog.error(ActionUtils.LOG_TAG,"maybe server error lead to no data return and down failed");
                    DownloadJob.this.downFail();
                }
            }else {
                executeOutSiteDownLoad(streamInfo);
            }
        }
    }

    /**
     * Returns true when the server sets its retry flag, when the entity queue is missing or empty,
     * or when every entity is null or has an empty stream list. For example, 3 entities with one
     * non-empty stream list means no retry.
     */
    private boolean checkIsNeedRetry(OutSiteStreamInfo streamInfo) {
        if (streamInfo.isRetry()) {//isRetry为true时直接重试
            YsdqLog.error(ActionUtils.LOG_TAG, "checkIsNeedRetry method streamInfo newversion is null");
            return true;
        }
        boolean isNeedRetry = false;
        List<StreamEntity> streamEntityQueue = streamInfo.getStreamEntityQueue();
        if (streamEntityQueue != null && streamEntityQueue.size() > 0) {
            int streamEntitySize = streamEntityQueue.size();
            int emptyCount = 0;
            for (StreamEntity mStreamEntity : streamEntityQueue) {
                if (mStreamEntity == null || mStreamEntity.getStream_list() == null || mStreamEntity.getStream_list().size() <= 0) {
                    emptyCount++;
                }
            }
            if (emptyCount == streamEntitySize) {//所有streamEntity的stream_list都为空时需要重试
                isNeedRetry = true;
                YsdqLog.error(ActionUtils.LOG_TAG, "!!!!!!!!!!!!!!! all streamEntity stream_list both is null !!!!!!!!!!!!");
            }else {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!! have stream_list !!!!!!!!!!!!");
            }
        }else {
           isNeedRetry = true;
        }
        YsdqLog.error(ActionUtils.LOG_TAG, "checkIsNeedRetry method end and isNeedRetry is " + isNeedRetry);
        return isNeedRetry;
    }

    /**
     * Caches the info so changeStreamDown can go through start() again without another request.
     */
    private void executeOutSiteDownLoad(OutSiteStreamInfo streamInfo){
        mOutSiteStreamInfo = streamInfo;
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!!!!!!executeOutSiteDownLoad method streamInfo is!!!!!!!!!" + streamInfo);
        excuteCoreDownLogic(mCurStreamIndex);
    }

    /**
     * Clears the sniff flags, then loads the fields of the entity at curIndex. JS sniffing is used
     * only when the entity has API URLs and a complete te/ts rule. An entity without stream URLs
     * passes to the next one. An index past the end, reached through repeated changeStreamDown,
     * ends in downFail.
     */
    private void excuteCoreDownLogic(int curIndex){
        isHasRule = false;
        isNeedJsCut = false;
        isSniffDone = false;
        if (mOutSiteStreamInfo != null) {
            mStreamEntityList = mOutSiteStreamInfo.getStreamEntityQueue();
            if (mStreamEntityList == null) {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!mStreamEntityList is null!!!!!!!!!!");
                downFail();
            } else {
                mStreamEntityListSize = mStreamEntityList.size();
                if ((curIndex >= 0) && (curIndex < mStreamEntityListSize) && (mStreamEntityListSize > 0)) {
                   mOutSiteStreamEntity = mStreamEntityList.get(curIndex);
                   YsdqLog.error(ActionUtils.LOG_TAG,"curIndex is " + curIndex + " and " + "mOutSiteStreamEntity is " + mOutSiteStreamEntity);
                    mAllowFormats = mOutSiteStreamEntity.getAllowFormats();
                    mRequestFormat = mOutSiteStreamEntity.getRequestFormat();
                    mOsType = mOutSiteStreamEntity.getOsType();
                    mEid = mOutSiteStreamEntity.getEid();
                    mStream_list = mOutSiteStreamEntity.getStream_list();
                    mApi_list = mOutSiteStreamEntity.getApi_list();
                    mUser_agent = mOutSiteStreamEntity.getUser_agent();
                    getIsHasRule();
                    printAllValue(curIndex);
                    if ((mApi_list == null ||mApi_list.isEmpty()) || !isHasRule) {
                        YsdqLog.error(ActionUtils.LOG_TAG,"prejudge not need jsSniff");
                        isNeedJsCut = false;

                    } else {
                        YsdqLog.error(ActionUtils.LOG_TAG,"prejudge need jsSniff");
                        isNeedJsCut = true;

                    }
                    if (isNeedJsCut){
                        if (mStream_list == null || mStream_list.isEmpty()){
                            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!want jsSniff but lack necessary mStream_list param!!!!!!!");
                            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!onlineDown outsite changeStream!!!!!!!");
                            changeStreamDown();
                        }else {
                            // Fresh lists keep contents and results from an earlier entity out of
                            // this run. The request manager is what sends the JS sniff requests
                            // later on.
                            mApi_contentlist = new ArrayList<>();
                            mResultUrlList = new ArrayList<>();
                            downloadRequestManager = new DownloadRequestManager(mContext, DownloadJob.this);
                            YsdqLog.error(ActionUtils.LOG_TAG,"prepare start sniff");
                            excuteSniffLogic();
                        }
                    } else {
                        YsdqLog.error(ActionUtils.LOG_TAG,"not need jsSniff and direct down if can or changeStream");
                        if (mStream_list == null || mStream_list.isEmpty()){
                            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!want direct play but lack necessary mStream_list url!!!!!!!");
                            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!onlineDown outsite changeStream!!!!!!!");
                            changeStreamDown();
                        }else {
                            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!excuteOutSiteDownTask method called!!!!!!!");
                            YsdqLog.error(ActionUtils.LOG_TAG, "!!!!!!!!!cur down definition is " + mRequestFormat);
                            YsdqLog.error(ActionUtils.LOG_TAG, "!!!!!!!!!cur down allow definition is " + mAllowFormats);
                            YsdqLog.error(ActionUtils.LOG_TAG, "!!!!!!!!!!!!mStream_list size is " + mStream_list.size() + " and " + "mStream_list is " + mStream_list);
                            excuteOutSiteDownTask(mStream_list);
                        }
                    }
                } else {
                    YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!mCurStreamIndex out index!!!!!!!!!!");
                    downFail();
                }
            }
        }else{
            downFail();
        }
    }

    private void printAllValue(int curIndex){
        YsdqLog.error(ActionUtils.LOG_TAG,"curIndex is " + curIndex + " and all params vaule is " + "{" +
                "allowFormats=" + mAllowFormats +
                ", requestFormat='" + mRequestFormat + '\'' +
                ", osType='" + mOsType + '\'' +
                ", eid='" + mEid + '\'' +
                ", stream_list=" + mStream_list +
                ", api_list=" + mApi_list +
                ", user_agent='" + mUser_agent + '\'' +
                ", isHasRule=" + isHasRule +
                ", te='" + mTe + '\'' +
                ", ts='" + mTs + '\'' +
                '}');
    }

    /**
     * isHasRule becomes true only when the entity reports having a rule and its map holds
     * non-empty "te" and "ts" values. mTe and mTs are assigned only on the map branch, so after a
     * false result they may still hold an earlier entity's values.
     */
    private void getIsHasRule(){
        if (!mOutSiteStreamEntity.isHasRule()) {
            isHasRule = false;
        } else {
            mJsRuleMap = mOutSiteStreamEntity.getRule();
            if (mJsRuleMap ==null){
                isHasRule = false;
            }else {
                if (mJsRuleMap.isEmpty()){
                    isHasRule = false;
                }else {
                    mTe = mJsRuleMap.get(TE);
                    mTs = mJsRuleMap.get(TS);
                    if ((TextUtils.isEmpty(mTe)) || (TextUtils.isEmpty(mTs))) {
                        isHasRule = false;
                    } else {
                        isHasRule = true;
                    }
                }
            }
        }
    }

    /**
     * On API 11 and above the task runs on the shared thread pool, so several tasks can run side
     * by side. Older APIs use execute(). The task must already have been created by start().
     */
    private void excuteCommonDownTask(){
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!！excuteCommonDownTask() method called !!!!!!!!!!!!!!");
        if (ActionUtils.getSdkVersion() >= 11) {
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    downloadTask.execute();
                }
                downloadManager.notifyObservers();
    }

    /**
     * Hands the URLs to the task before it runs, so the task downloads them instead of the
     * entity's own URL.
     */
    private void excuteOutSiteDownTask(List<String> mStream_list){
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!！excuteOutSiteDownTask() method called !!!!!!!!!!!!!!");
        downloadTask.setmResultUrlList(mStream_list);
        excuteCommonDownTask();
    }

    /**
     * Out-site only. This brings the next start() back to the first entity and allows one fresh
     * stream-info retry.
     */
    public void resetOutSiteData(){
        if (PlayerUtils.isOutSite(entity.getSite())) {
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!resetOutSiteData called!!!!!!!!!!");
            retryTime = 0;
            isNeedRetry = false;
            mCurStreamIndex = 0;
        }
    }

    /**
     * Submits one fetch per API URL, then waits 3000 ms on the current thread's Handler before
     * collecting. This is longer than the 2000 value passed to the pool for each task.
     */
    private void excuteSniffLogic(){
        requestSnifferAllApiData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circleExcuteSniff();

            }
        }, 3000);
    }

    /**
     * Clears the pool before submitting, so contents from an earlier entity are not mixed in.
     * Interruption and execution errors are only logged, and collection still runs after the
     * delay.
     */
    private void requestSnifferAllApiData(){
        if ((mApi_list != null) && (!mApi_list.isEmpty())){
            YsdqLog.error(ActionUtils.LOG_TAG, "js apiList size is " + mApi_list.size());
            try {
                JsSnifferPool.getInstance().reset();
                JsSnifferPool.getInstance().submitTasks(mApi_list, mSnifferUrl, mUser_agent, 2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shuts the pool to new work, then loops on isFinished until every fetch is done, holding the
     * thread the Handler posted to. If either list comes back empty, handlerOutSiteDownError takes
     * over.
     */
    final void circleExcuteSniff() {

        JsSnifferPool.getInstance().shutdown();

        while (!JsSnifferPool.getInstance().isFinished()) {
            YsdqLog.error(ActionUtils.LOG_TAG, " wait for pool task finish ");
        }
        mApi_contentlist = JsSnifferPool.getInstance().getContents();
        JsSnifferPool.getInstance().shutdown();
        if (mApi_contentlist == null || mApi_contentlist.isEmpty()){
            YsdqLog.error(ActionUtils.LOG_TAG, " request apiContentList is 0 ！ ");
            handlerOutSiteDownError();
        }else {
            if ((mStream_list == null ||mStream_list.isEmpty())){
                YsdqLog.error(ActionUtils.LOG_TAG, " request streamList is 0 ！ ");
                handlerOutSiteDownError();
            }else {
                YsdqLog.error(ActionUtils.LOG_TAG, " out of time set apicontentList " + mApi_contentlist.size());
                if ((mApi_contentlist == null || mApi_contentlist.isEmpty()) || (mStream_list == null || mStream_list.isEmpty())){
                    YsdqLog.error(ActionUtils.LOG_TAG, "sniff params error");
                    handlerOutSiteDownError();
                }else {
                    YsdqLog.error(ActionUtils.LOG_TAG, " send js apicontentList size " + mApi_contentlist.size());
                    YsdqLog.error(ActionUtils.LOG_TAG, " send js StreamList size " + mStream_list.size());
                    // Sniffing runs only when every api content is identical and every stream URL
                    // is identical. For example, contents ["p","p"] with streams ["s"] start at
                    // (0,0), while contents ["p","q"] switch to the next entity.
                    if (((mApi_contentlist.size() > 1) && (1 != new HashSet<String>(mApi_contentlist).size())) || ((mStream_list.size() > 1) && (1 != new HashSet<String>(mStream_list).size()))){
                        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!need sniff retry reason is downUrl has different piece!!!!!!!!!!!!!!!");
                        changeStreamDown();
                    }else{
                        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!need sniff downUrl only has one piece!!!!!!!!!!!!!!!");
                        mApiContentListIndex = 0;
                        mStreamListIndex = 0;
                        doSniff();
                    }
                }
            }

        }
    }

    /**
     * Each value is Base64-encoded with the DEFAULT flag, which adds line breaks. JSONObject
     * writes them as the two characters backslash-n, and the replace removes them before sending.
     * The rule object is added only when isHasRule holds. A copy of the payload is written to
     * jsSniffRequestParams.html.
     */
    private void excuteCoreSniff(String requestUrl, String apiContent, String uStream) {
        JSONObject params = new JSONObject();
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!excuteCoreSniff!!!!!!!!!!" + " and param : " + "requestUrl is " + requestUrl + " and " + "streamUrl " + uStream);
        try {
            params.put("requestUrl", Base64.encodeToString(requestUrl.getBytes(), Base64.DEFAULT));
            params.put("apiContent", Base64.encodeToString(apiContent.getBytes(), Base64.DEFAULT));
            params.put("uStream", Base64.encodeToString(uStream.getBytes(), Base64.DEFAULT));
            if (isHasRule){
                YsdqLog.error(ActionUtils.LOG_TAG, " js has rule");
                JSONObject rule = new JSONObject();
                if (!TextUtils.isEmpty(mTs)) {
                    rule.put("ts", mTs);
                }
                if (!TextUtils.isEmpty(mTe)) {
                    rule.put("te", mTe);
                }
                params.put("rule", rule);
                YsdqLog.error(ActionUtils.LOG_TAG, " js rule " + rule.toString());
                YsdqLog.error(ActionUtils.LOG_TAG, " js ts te (" + mTs + ")  (" + mTe + ")");
            } else {
                YsdqLog.error(ActionUtils.LOG_TAG, " js no rule");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsSniffRequestParams = params.toString().replace("\\n", "");
        ActionUtils.writeFile(mContext, "jsSniffRequestParams.html", jsSniffRequestParams);
        YsdqLog.error(ActionUtils.LOG_TAG,"@@@@@@@" +jsSniffRequestParams);
        if (downloadRequestManager == null) {
            downloadRequestManager = new DownloadRequestManager(mContext, DownloadJob.this);
        }
        downloadRequestManager.excuteJsSniffLogic(jsSniffRequestParams);
    }

    /**
     * The reply must hold a "stream" key. If it is missing or the JSON is invalid, the exception
     * leads to handlerOutSiteDownError. A non-empty stream is stored and the callback either sends
     * the next pair or sets isSniffDone, and the flag is checked only after that call. When it is
     * set, all results are downloaded and uploaded. An empty stream resets the cursor and moves to
     * the next entity.
     */
    public void parseSniffResult(String result) {
        YsdqLog.error(ActionUtils.LOG_TAG, "Js parse return back !"+ result);
        try {
            JSONObject data = new JSONObject(result);
            String stream = data.getString("stream");
            if (!TextUtils.isEmpty(stream)) {
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!cur down stream is " + stream);
                mResultUrlList.add(stream);
                mDownJsSniffResultListener.sniffSucess();
                YsdqLog.error(ActionUtils.LOG_TAG, " sniff finish result ok");
                ActionUtils.writeFile(mContext, "jsSniffResult.html", stream);
                if (isSniffDone){
                    YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!!all js sniff sucess!!!!!!!!!!!!!!!!!!");
                    YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!excuteOutSiteDownTask method called!!!!!!!");
                    YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!cur down definition is " + mRequestFormat);
                    YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!cur down allow definition is " + mAllowFormats);
                    excuteOutSiteDownTask(mResultUrlList);
                    excuteUpLoadLocalStreamTask(mResultUrlList);
                }
            } else {
                mDownJsSniffResultListener.sniffFail();
                YsdqLog.error(ActionUtils.LOG_TAG, " sniff finish result error");
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!sniff failed not direct down but changeStream!!!!!!!!!!!!!!!");
                changeStreamDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YsdqLog.error(ActionUtils.LOG_TAG, "Js parse result err and msg is "+ e.getMessage());
            handlerOutSiteDownError();
        }
    }

    /**
     * Frees the slot so the following start() passes its slot check, then points at the next
     * entity. The cached stream info makes start() go straight to excuteCoreDownLogic.
     */
    public void changeStreamDown() {
        downloadManager.DOWNLOADING_NUM = 0;
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!onlineDown outsite changeStream!!!!!!!");
        mCurStreamIndex++;
        start();
    }

    /**
     * Depends on startTime, which only start() sets. For out-site jobs the stream state is reset
     * so the next start begins at entity 0. With no network, only NET_SHUT_DOWN is recorded. With
     * network type code 1 or mobile download allowed, the job is paused as DOWNLOAD_FAILUER,
     * report states are added, and the out-site report is sent.
     */
    private void downFail() {
        YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!!!!downFail() called and if is outsite need resetOutSiteData!!!!!!!!!!!!!!!");
		resetOutSiteData();
        downloadManager.DOWNLOADING_NUM = 0;
        Long timeLong = System.currentTimeMillis() - startTime;
        YsdqLog.error(ActionUtils.LOG_TAG,"onFailure use time is " + timeLong + "ms");
        YsdqLog.error(ActionUtils.LOG_TAG,"$$$$$$$$$$$$缓冲失败$$$$$$$$$$$$");
        // In the connected branch, pauseByDownLoadFailure replaces this 0 with PAUSE.
        status = 0;
        if (downloadHandler != null) {
            downloadHandler.onPause(DownloadJob.this);
        }
        notifyDownloadOnPause();
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(MoviesApplication.getInstance());
        if (!isNetworkConnected){
            exceptionType = NET_SHUT_DOWN;
        }else {

            if (NetworkUtils.getNetworkTypeCode(MoviesApplication.getInstance())==1||isDownloadcan3g()){
                exceptionType = DOWNLOAD_FAILUER;
                pauseByDownLoadFailure();
                if (!autoSnifferRetry){
                    addReportState(PlayerUtils.M410);
                }
                if (progress>0){
                    addReportState(PlayerUtils.M412);
                }
                if (PlayerUtils.isOutSite(entity.getSite())){
                    getmSnifferReport().startReport();
                }
            }
        }
        downloadManager.notifyObservers();


    }

    /**************************************************Out END*****************************************************/
    /**************************************************Js BEGIN*****************************************************/

    final void doSniff(){

        // Both indices must lie inside their lists. Otherwise nothing is sent and no result
        // arrives, so the sniff chain stops at this point.
        if ((mApiContentListIndex >= 0) && (mApiContentListIndex < mApi_contentlist.size())
                && (mStreamListIndex >= 0) && (mStreamListIndex < mStream_list.size())){
            YsdqLog.error(ActionUtils.LOG_TAG,"##################doSniff() called##################");
            YsdqLog.error(ActionUtils.LOG_TAG, " send js data (api-content) " + mApi_contentlist.get(mApiContentListIndex));
            YsdqLog.error(ActionUtils.LOG_TAG, " send js data (stream-list) " + mStream_list.get(mStreamListIndex));
            excuteCoreSniff(mSnifferUrl, mApi_contentlist.get(mApiContentListIndex), mStream_list.get(mStreamListIndex));
        }else{
            YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!!!doSniff() called and out of index!!!!!!!!!!!");
        }
    }


    /**************************************************Js END*****************************************************/
    /**************************************************UpLoad BEGIN*****************************************************/
    private void excuteUpLoadLocalStreamTask(List<String> streamList){
        // Any earlier upload is cancelled first. The sniffed URLs are then sent with the entity's
        // formats, OS type and sniffer URL.
        if ((mUpLoadLocalStreamTask != null) && !(mUpLoadLocalStreamTask.isCancelled())){
            mUpLoadLocalStreamTask.cancel();
        }
        mUpLoadLocalStreamTask = new TagListRequest(mContext, mAllowFormats, mRequestFormat, mOsType, mSnifferUrl);
        mUpLoadLocalStreamTask.setFilters(streamList);
        mUpLoadLocalStreamTask.setCallback(new UpLoadLocalStreamListener());
        mUpLoadLocalStreamTask.start();
    }

    /**
     * The upload result is only logged and does not affect the download.
     */
    private class UpLoadLocalStreamListener implements RequestListener<StatusInfo>{

        @Override
        public boolean onRequestFailed() {
            LogUtil.e(ActionUtils.LOG_TAG,"!!!!!!!!!!!UpLoadLocalStream fail!!!!!!!!!!!!!!!!!!");
            return false;
        }

        @Override
        public void onPreRequest() {
        }

        @Override
        public void onRequestSuccess(int requestCode, StatusInfo data) {
            if (data!=null){
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!UpLoadLocalStream sucess!!!!!!!!!!!!!!!!!!");
            }else{
                YsdqLog.error(ActionUtils.LOG_TAG,"!!!!!!!!!!!UpLoadLocalStream fail!!!!!!!!!!!!!!!!!!");
            }
        }
    }

    /**************************************************UpLoad END*****************************************************/
}
