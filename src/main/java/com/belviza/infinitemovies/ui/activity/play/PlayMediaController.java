/*
 * Runs full-screen playback for one activity. It picks a path by source kind, gets or sniffs a
 * stream address, builds a player view, and drives the on-screen controls. Local downloads play
 * straight from their stored URLs. Episodes with a mid go through the in-site request and the CDE
 * helper, and cloud-disk episodes go through the cloud request and the same helper. Any other site
 * asks for stream entities and either plays a listed stream or runs script sniffing in a hidden
 * WebView, whose answer comes back through the JavaScript interface. Failing paths retry a bounded
 * number of times and then open the source page in the web player and finish. One Handler ties
 * timers, control hiding, stall checks, heartbeat reports and sniff dispatch together by message
 * code, and fields such as mPlayContorl, mIsPrepared, mIsPause, mCurrPlayTime and mVideoPosition
 * are shared state that the play, reset and episode-change methods must update in a fixed order.
 */
package com.belviza.infinitemovies.ui.activity.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.EpisodeSelectAdapter;
import com.belviza.infinitemovies.adapter.PeriodSelectAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.CloudErrorInfo;
import com.belviza.infinitemovies.bean.CloudPlayData;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.bean.ErrorReportItem;
import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.bean.LocalPlayEpisode;
import com.belviza.infinitemovies.bean.OutSiteStreamInfo;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PostCloudErrorBean;
import com.belviza.infinitemovies.bean.RepairInfo;
import com.belviza.infinitemovies.bean.SingleInfo;
import com.belviza.infinitemovies.bean.SnifferReport;
import com.belviza.infinitemovies.bean.StatusInfo;
import com.belviza.infinitemovies.bean.StreamEntity;
import com.belviza.infinitemovies.bean.UMengReport;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.DownloadPlayRecordDao;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.download.DownloadEntity;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.report.DeviceInfo;
import com.belviza.infinitemovies.report.PlayReporter;
import com.belviza.infinitemovies.report.StatsConfig;
import com.belviza.infinitemovies.request.AlbumDataRequest;
import com.belviza.infinitemovies.request.CategoryRequest;
import com.belviza.infinitemovies.request.CloudPlayRequest;
import com.belviza.infinitemovies.request.KeywordRequest;
import com.belviza.infinitemovies.request.PagedRequest;
import com.belviza.infinitemovies.request.PlayDataRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.request.TagListRequest;
import com.belviza.infinitemovies.task.cloud.CloudErrorReportTask;
import com.belviza.infinitemovies.login.HistorySyncTask;
import com.belviza.infinitemovies.login.PlayDataReportTask;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.CdeManager;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.JsFileLoader;
import com.belviza.infinitemovies.utils.JsSnifferPool;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetSpeedUtils;
import com.belviza.infinitemovies.utils.PlayDataReport;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.utils.YsdqLog;
import com.belviza.infinitemovies.view.ClarityPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.component.player.PlayerController;
import com.letv.component.player.VideoViewBuilder;
import com.letv.pp.func.CdeHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PlayMediaController implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener,
        RequestListener<LetvPlayUrls> {

    private final String TAG = "PlayMediaController";

    /**
     * Owning activity; it supplies every view looked up in initView and is finished on every exit
     * path (web fallback, exit dialog, last episode completed).
     */
    PlayActivitySelfOwn mSelfOwnActivity;
    /**
     * Login preferences, read in saveToPlayRecord: a non-empty "token" sends play records to the
     * sync task instead of the local DAO.
     */
    private SharedPreferences mLoginSP;

    private RelativeLayout mMediaControllerTop;
    // 底部控制器
    private LinearLayout mMediaControllerBottmon;
    private RelativeLayout mMediaController;
    private TextView mTitile;
    View mPlayerView;

    RelativeLayout mVideoViewPosition;
    private SeekBar mPlaySeekBar;
    TextView mCurrTime;
    TextView mTotalTime;

    private ImageButton mLockScreenBtn;
    private TextView mSelectBtn;
    private LinearLayout mSelectLinearLayout;
    /**
     * Episode picker list. It pulls in both directions so earlier and later pages of episodes can
     * be requested, PAGESIZE entries at a time.
     */
    PullToRefreshListView mSelectList;
    private SelectPeriodsItemClickListener mPeriodsItemClickListener;

    private ImageView mPlayPreBtn;
    private ImageView mPlayNextBtn;
    private ImageView mPlayBtn;

    RelativeLayout mDown;
    private TextView mChange_clarity;
    private TextView mNetRate;
    private LinearLayout mLoadingLayout;
    private TextView mClarity_select;

    TextView mDragCurrTime;

    private ImageView mPlayErrorView;
    private LinearLayout mPlayErrorLayout;

    /**
     * One-second tick timer posting message 0 to mHandler; created and cancelled only through
     * startPlayerTimer and stopPlayerTimer.
     */
    protected PlayerTimer mPlayerTimer;

    /**
     * Index into the out-site stream entity queue; onError and doPlayLogic2 step it forward to try
     * the next entity, and resetOutSiteData puts it back to 0.
     */
    private int mCurStreamIndex;
    /**
     * Index of the segment now playing within mStream_list; onCompletion advances it, and
     * refreshPlaySeekBar adds the lengths of the segments before it.
     */
    int mStreamIndex;
    /**
     * URLs played as consecutive segments of one episode; it holds one entry for m3u8 local files
     * and in-site or cloud plays, and possibly several for local MP4 or out-site streams.
     */
    List<String> mStream_list;
    /**
     * Length in milliseconds of each segment, indexed like mStream_list, used to turn a
     * segment-relative position into total episode time and back.
     */
    ArrayList<Integer> mStreamListTime;
    /**
     * Total episode length in milliseconds, filled by prepareTotalTime or, as a fallback, by
     * refreshPlaySeekBar once the player is playing; 0 means unknown.
     */
    long mDuration;

    /**
     * Heartbeat timer for cloud plays, posting message 180 every INTERVAL_TIME_CLOUD milliseconds.
     */
    protected PlayerTimer mThirdReportTimer;

    private ArrayList<String> mPorderList;
    private ArrayList<Episode> mEpisodes;
    protected VideoPlayerGestureHandle mGestureHandle;
    PlayerController mPlayContorl;
    VideoViewBuilder mVideoViewBuilder;

    private List<String> mAllowFormats;
    private String mRequestFormat, mOsType, mEid;

    private List<String> mApi_list, mApi_contentlist;
    private String mUser_agent;

    private ArrayList<String> mStateList;
    /**
     * Holds a start timestamp while loading, then is overwritten with the elapsed milliseconds
     * just before a sniff report is sent; getBufferTime formats that value.
     */
    private long mBufferTime = 0;
    /**
     * Floor in seconds for the reported wait: an elapsed time of zero or less is reported as "1".
     */
    private final int MIN_BUFFER_TIME = 1;
    /**
     * Ceiling in seconds for the reported wait: anything over 600 seconds is reported as "600".
     */
    private final int MAX_BUFFER_TIME = 600;
    /**
     * Episodes per page request; getCurrPage and the paging listener divide episode indexes by
     * this.
     */
    private final int PAGESIZE = 100;

    /**
     * Seek bar scale. Progress runs 0..1000, so progress p stands for p/1000 of mDuration.
     */
    private final long PLAY_SEEKBAR_MAX = 1000;
    /**
     * In onError, a failure after more than this many milliseconds of prepared playback counts as
     * a mid-play error and replays the same site instead of switching decoder or stream.
     */
    private final int PLAY_SUCCESS_POSITION_MIN = 1000;

    /**
     * An episode list of exactly this size hides the episode picker button.
     */
    private final int SINGLE_PERIODS = 1;

    /**
     * Clarity key name (such as "SmoothUrl" or "HighUrl") used by getUrlByClarity and written into
     * sniff reports; getUrlByClarity overwrites it when it falls back.
     */
    private String mDefaultDefinition = "";

    /**
     * Page URL of the episode at its source site; the out-site request and script sniffing use it,
     * and the web player fallback opens it.
     */
    private String mSnifferUrl = null;
    String mVideoName = null;
    /**
     * Last URL given to the player; the error icon replays it and the sniff report records it for
     * sniffed states.
     */
    private String mCurrentPlayingUrl = null;

    /**
     * Play path used to pick the state code in executeReportAfterPrepared; resetDataState sets it
     * to null, which skips that report.
     */
    private PlayState mCurrPlayState;

    private Handler mPlayTimeHandler;
    /**
     * JSON parameter handed to the page script's startSniff; message 300 prefers its own obj and
     * falls back to this field.
     */
    String mSnifferParamter = "";

    private String PLAY = "0";

    private String mCurrOrder = "";

    long play_start;
    private long play_time;

    /**
     * Play-time slice sent with onPlayTime; it stays 0 until startPlayTimeReport sets 15, and the
     * end-of-play paths report only when it is non-zero.
     */
    int pt;

    /**
     * Stores the sniff type as a string; the code shown here does not read it.
     */
    private String mCurrSinffType = "";

    /**
     * Key into the in-site URL map returned by the request, set from letvVideoCode in
     * executeInSiteProcess (252021 gives "21", 252009 gives "9", 252022 gives "22").
     */
    private String mdefaultClarity = "21";

    /**
     * Which of the three clarity codes the current episode offers, filled by checkClarity and
     * handed to the clarity popup.
     */
    private Map<String, Boolean> mClaritymap;

    private HashMap<String, String> mPlayUrlMap;

    /**
     * Read and cleared only in startPlayer, where it seeks the new segment player to the position
     * inside that segment.
     */
    boolean mIsStartNewPlayerByDrag;
    /**
     * True when the episode has at most one segment. While it is false, onTouch consumes seek bar
     * touches so the bar cannot be dragged across segments.
     */
    boolean mIsLoadAllPiece;
    /**
     * Drag target in total-episode milliseconds, set when the seek bar is released and mapped to a
     * segment offset by getLastStream.
     */
    long mPosition;
    boolean mIsFirstTime = true;
    /**
     * Becomes true once per player in onPrepared and guards that method's one-time setup;
     * setVideoUri and the reset methods set it back to false.
     */
    public boolean mIsPrepared = false;
    private boolean mIsControllerShow = false;
    boolean mIsPause = false;

    private Window mWindow;
    boolean mIsPlayLocalUrl = false;
    private ArrayList<LocalPlayEpisode> mLocalPlayLists;
    private PeriodSelectAdapter mLocalAdapter;
    private EpisodeSelectAdapter mOnLineAdapter;
    /**
     * Blink animation for the lock button; when it ends the button is hidden again.
     */
    private Animation mLockScreenAni;
    VideoPlayInfo mPlayData;
    private String mIsDownload;

    private HashMap<String, String> mApiMap;
    private HashMap<String, String> mRuleMap;

    private UMengReport mUMengReport;

    Episode mPlayEpisode;

    private Animation mShowChangeAnimation, mDissMissChangeAnimation;

    PlayReporter bigDataPlayReporter;
    private AudioManager mAudioManager;
    private final int VOLUME_UNINIT = -1;
    /**
     * Upper volume bound in hundredths of a system step; initAudioVolume replaces it with the
     * stream maximum times 100.
     */
    private static int VOLUME_MAX = 1500;
    private final int VOLUME_MIN = 0;
    private boolean mIsSilent = false;
    /**
     * When true, the next volume write shows the system volume UI and plays its sound, and the
     * write then clears the flag.
     */
    private boolean mSystemHardKeyAdjustVolume = false; // 是否是接受系统调节音量而调节
    /**
     * Volume in hundredths of a system step, so 700 means system level 7; VOLUME_UNINIT (-1) marks
     * "not read yet".
     */
    private int mCurrentVolume = VOLUME_UNINIT;
    /**
     * Set by executeClarityChangePlay so that onPrepared seeks the new stream back to
     * mCurrPlayTime, then cleared there.
     */
    private boolean mIsNeedSeekByClarity = false;
    CdeManager mCDEManager;
    /**
     * Receiver waiting for the CDE ready broadcast; non-null only between registration and the
     * first broadcast or unRegisterReceiver.
     */
    private CDEStatusReceiver mCdeStatusReiver;
    ClarityPopupWindow mClarityPopupWindow;

    /**
     * Play report for the current episode; episode changes replace it, and play periods and buffer
     * stalls are appended to it.
     */
    PlayDataReport mPlayDataReport = new PlayDataReport();
    private PlayDataReport.PlayPeriod mPlayPeriod;
    PlayDataReport.PlayBuffer mPlayBuffer;

    private TestJavaScriptInterface mTestInterface;
    /**
     * Hidden WebView that runs the sniffing script; message 300 calls its startSniff function.
     */
    WebView mWebView;
    boolean isWebLoaded = false;

    /**
     * Retry count for failed in-site or cloud address requests. A successful address fetch sets it
     * to 3, so any later failure of that request goes straight to the web player.
     */
    int mInSiteRetryTime;
    /**
     * Last known play position in milliseconds; pause, error, clarity change and the stall check
     * update it, and several paths resume playback from it.
     */
    int mCurrPlayTime = 0;
    /**
     * Index of the current episode in mPorderList (online) or mLocalPlayLists (local).
     */
    private int mVideoPosition = 0;
    /**
     * 1-based page of episodes loaded in mEpisodes, matching getCurrPage.
     */
    private int mCurrPage;
    /**
     * Mid-play replays done so far; onError allows REPLAY_MAX of them before falling back to the
     * web player.
     */
    private int mReplayNum = 0;
    private final int REPLAY_MAX = 3;
    /**
     * Index into mCloudPlayUrls of the address to play; the error, pause and reset paths put it
     * back to 0.
     */
    private int mCloudPlayPosition = 0;
    private int mSniffRetryCount = 0;
    private ArrayList<String> mCloudPlayUrls;
    /**
     * Time the loading layout last became visible, logged as the block length when it hides.
     */
    private long mBlockTime;
    private int mTime;
    /**
     * Allows one stall check to be pending at a time: the tick clears it when it schedules message
     * 2, and message 2 sets it again.
     */
    boolean mIsNeddJudgeBuffer = true;

    /**
     * Loads the sniffing script page into a WebView built on the application context and exposes
     * the bridge object the script calls back into.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Activity ac) {
        // Points the WebView's internal config callback at the application window manager through
        // reflection; releaseWebView later passes null.
        setConfigCallback((WindowManager) ac.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        mWebView = new WebView(ac.getApplicationContext());

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setAppCacheEnabled(false);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with the settings above, each sniff session starts from a freshly loaded script
        // rather than a cached copy.
        mWebView.clearCache(true);

        // The script location comes from JsFileLoader, so the page loaded here is whatever file
        // that loader currently provides.
        String filePath = JsFileLoader.getInstance(mSelfOwnActivity).getJsPath();
        YsdqLog.error(ActionUtils.TAG, " js file get from " + filePath);
        mWebView.loadUrl(filePath);

        // The script must call TestJavaScriptInterface.startFunction(result) to hand a sniff
        // result back; mTestInterface has to exist before this line, which is why initView creates
        // it first.
        mWebView.addJavascriptInterface(mTestInterface, "TestJavaScriptInterface");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                YsdqLog.error(ActionUtils.TAG, " web page finished");
                setIsLoaded(true);
            }
        });
    }

    void setIsLoaded(boolean isLoaded) {
        isWebLoaded = isLoaded;
    }

    /**
     * Main message switch. 0 is the one-second tick, 1 hides the controls, 2 is a stall check, 3
     * hides the gesture popup, 4 shows the switch-to-smooth prompt, 5 ends a list refresh, 180 is
     * the cloud heartbeat and 300 runs one sniff.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 播放定时器每秒触发
                case 0:
                    refreshPlaySeekBar();
                    showNetRate();
                    // Once playback is prepared, each tick schedules a stall check one second
                    // later unless one is already pending, so at most one check runs per second.
                    if (mIsNeddJudgeBuffer && mIsPrepared) {
                        mIsNeddJudgeBuffer = false;
                        sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                // 隐藏控制器
                case 1:
                    // With the screen locked only the lock button is shown, so the auto-hide hides
                    // that button instead of the whole controller.
                    if (mLockScreenBtn.isSelected()) {// 锁屏后触发该效果
                        setLockScreenVisibile(false);
                    } else {
                        dissMissMediaControll();
                    }
                    break;
                // 判断卡顿
                case 2:
                    // Re-arms the flag before checking, so the next tick can schedule another
                    // check.
                    mIsNeddJudgeBuffer = true;
                    executeBufferLogic();
                    break;
                case 3:
                    mGestureHandle.dismissGesturePopupWindow();
                    break;
                // 加载超时，提示切换至流畅清晰度
                case 4:
                    setChangeClarityVisibile(true);
                    break;
                case 5:
                    mSelectList.onRefreshComplete();
                    break;
                // 云盘播放时长心跳上报
                case 180:
                    // INTERVAL_TIME_CLOUD / 1000 = 60000 / 1000 = 60, sent with no delay on each
                    // heartbeat.
                    playTimeReportTask(INTERVAL_TIME_CLOUD / 1000, 0);
                    break;
                // 将嗅探参数交给js处理
                case 300:
                    if (mWebView != null) {
                        // A message sent by excuteCoreSniff carries its own parameter string; a
                        // bare message 300 falls back to the shared field.
                        String param = msg.obj instanceof String ? (String) msg.obj : mSnifferParamter;
                        mWebView.loadUrl("javascript:startSniff(" + param + ")");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Click handler for the clarity popup items. Each item's tag is a clarity code, and choosing
     * the code already playing does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof String && !tag.equals(letvVideoCode)) {
                letvVideoCode = (String) tag;
                // Saving the position lets onPrepared seek the new stream back to the same place,
                // because executeClarityChangePlay sets mIsNeedSeekByClarity.
                mCurrPlayTime = getCurrPosition();
                bigDataPlayReporter.onPlayEnd2();
                bigDataPlayReporter.onStreamChange(letvVideoCode);
                // A deliberate clarity change gets a fresh budget of three request retries.
                mInSiteRetryTime = 0;
                executeClarityChangePlay();
            }
        }
    };

    /**
     * Drag handling for the seek bar. Progress is per-mille of mDuration and is converted back to
     * milliseconds when the thumb is released.
     */
    private SeekBar.OnSeekBarChangeListener mPlaySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && mDragCurrTime != null) {
                mDragCurrTime.setVisibility(View.VISIBLE);
                // Example: mDuration 3,600,000 ms at progress 250 gives 3,600,000 * 250 / 1000 =
                // 900,000 ms, shown as the drag time above the thumb.
                mDragCurrTime.setText(PlayerUtils.toStringTime((int) (mDuration * progress / PLAY_SEEKBAR_MAX)));
                updateDragSeekBarPosition(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the auto-hide and the tick while dragging, so the tick does not move the thumb
            // back to the play position under the user's finger.
            mHandler.removeMessages(1);
            stopPlayerTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mDragCurrTime != null) {
                mDragCurrTime.setVisibility(View.GONE);
            }
            // Example: mDuration 1,200,000 and progress 500 give mPosition 600,000 ms; onTouch
            // blocks dragging for multi-segment episodes, so this is a position within the single
            // stream.
            mPosition = mDuration * seekBar.getProgress() / PLAY_SEEKBAR_MAX;
            if (mPlayContorl != null) {
                mPlayContorl.seekTo((int) mPosition);
            }
            startPlayerTimer();
            // Restarts the tick and re-arms the five-second auto-hide that onStartTrackingTouch
            // cancelled.
            mHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    };

    /**
     * Resumes playback after any seek; startPlayer does nothing while paused or before prepare, so
     * a seek made while paused leaves the player paused.
     */
    private MediaPlayer.OnSeekCompleteListener mPlaySeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            startPlayer();
        }
    };

    /**
     * Delay before the first play-time report: 15,000 ms.
     */
    public static int FIRST_TIME = 15000;
    /**
     * (1 * 60 + 15) * 1000 = 75,000 ms.
     */
    public static int SECOND_TIME = (1 * 60 + 15) * 1000;
    /**
     * 3 * 60 * 1000 = 180,000 ms.
     */
    public static int INTERVAL_TIME = 3 * 60 * 1000;
    /**
     * Cloud heartbeat period: 1 * 60 * 1000 = 60,000 ms, reported as a 60 slice by message 180.
     */
    public static int INTERVAL_TIME_CLOUD = 1 * 60 * 1000;

    /**
     * Rule-map key read into mTe and used as the JSON key of the rule object sent to the script.
     */
    private static String TE = "te";
    /**
     * Rule-map key read into mTs, used the same way as TE.
     */
    private static String TS = "ts";
    private static String OSTYPE_M3U8 = "IOS";
    /**
     * An out-site entity whose osType matches this value, ignoring case, selects the system
     * decoder in doPlayLogic2; any other or empty value clears that choice.
     */
    private static String OSTYPE_MP4 = "ANDROID";
    private String mTe;
    private String mTs;
    /**
     * True only when the current stream entity has a rule map with both te and ts non-empty.
     */
    private boolean isHasRule;
    private boolean isNeedJsCut;
    /**
     * Set once a sniff returns a non-empty stream; the loop in circleExcuteSniff checks it to stop
     * queuing further sniffs.
     */
    private boolean isQuitSniff;
    /**
     * Set when the stream info answer is missing or unusable; it leads to one delayed re-request.
     */
    private boolean isNeedRetry;
    /**
     * Number of stream info re-requests already made; only one is allowed before falling back to
     * the web player.
     */
    int retryTime;// 最多容忍重试请求一次
    /**
     * Cloud source type used by the last cloud request, kept so reloadCloudData can ask again with
     * the same type.
     */
    private String mCurrCloudType = PlayDecodeMananger.getCloudSourceType();

    /**
     * Creates the controller for an activity. The order of calls matters: initData creates the
     * in-site request that setListener registers on, and the reporter is created after initView,
     * which is why setPlayLoadingVisibile checks it for null.
     */
    public PlayMediaController(PlayActivitySelfOwn ac) {
        mSelfOwnActivity = ac;

        mVideoViewBuilder = VideoViewBuilder.getInstance();

        // initView also starts the one-second timer; its ticks do nothing until a player exists,
        // because refreshPlaySeekBar returns early on a null player.
        initView();
        initData();

        setListener();
        initAudioVolume();
        bigDataPlayReporter = new PlayReporter();
        // The reporter is tagged with the network name at construction and not updated later in
        // this code.
        bigDataPlayReporter.setTag3(DeviceInfo.getNetworkName(mSelfOwnActivity));

        mLoginSP = mSelfOwnActivity.getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    /**
     * Looks up all controller views, sets the seek bar scale, starts the tick, and creates the
     * clarity popup, gesture handler and sniffing WebView.
     */
    private void initView() {
        mSelectBtn = (TextView) mSelfOwnActivity.findViewById(R.id.tv_select);
        mSelectLinearLayout = (LinearLayout) mSelfOwnActivity.findViewById(R.id.select_layout);
        mSelectList = (PullToRefreshListView) mSelfOwnActivity.findViewById(R.id.selectlistview);
        mSelectList.setMode(PullToRefreshBase.Mode.BOTH);
        mSelectList.setLoadingDrawable(null, PullToRefreshBase.Mode.BOTH);

        mLockScreenBtn = (ImageButton) mSelfOwnActivity
                .findViewById(R.id.videoplayer_lockscreen);
        // The lock button starts hidden; it appears when the controls are toggled on.
        setLockScreenVisibile(false);

        mVideoViewPosition = (RelativeLayout) mSelfOwnActivity
                .findViewById(R.id.videoview_position);

        mPlaySeekBar = (SeekBar) mSelfOwnActivity.findViewById(R.id.full_play_seekbar);
        // The thousand-step scale must match PLAY_SEEKBAR_MAX, because progress and position are
        // converted with that constant.
        mPlaySeekBar.setMax((int) PLAY_SEEKBAR_MAX);
        mPlaySeekBar.setProgress(0);
        mPlaySeekBar.setSecondaryProgress(0);

        mPlayPreBtn = (ImageView) mSelfOwnActivity.findViewById(R.id.btn_play_pre);
        mPlayNextBtn = (ImageView) mSelfOwnActivity.findViewById(R.id.btn_play_next);
        mPlayBtn = (ImageView) mSelfOwnActivity.findViewById(R.id.btn_play);

        mPlayErrorView = (ImageView) mSelfOwnActivity.findViewById(R.id.videoplayer_error_icon);

        mTitile = (TextView) mSelfOwnActivity.findViewById(R.id.tv_video_title);

        mDragCurrTime = (TextView) mSelfOwnActivity.findViewById(R.id.videoplayer_user_drag_time);
        mCurrTime = (TextView) mSelfOwnActivity.findViewById(R.id.tv_currtime);
        mTotalTime = (TextView) mSelfOwnActivity.findViewById(R.id.tv_totaltime);

        mLoadingLayout = (LinearLayout) mSelfOwnActivity.findViewById(R.id.layout_loading);
        mNetRate = (TextView) mSelfOwnActivity.findViewById(R.id.loading_net_rate);
        mMediaControllerTop = (RelativeLayout) mSelfOwnActivity
                .findViewById(R.id.mediacontroller_top);
        mDown = (RelativeLayout) mSelfOwnActivity.findViewById(R.id.down);
        mChange_clarity = (TextView) mSelfOwnActivity.findViewById(R.id.change_clarity);
        mMediaControllerBottmon = (LinearLayout) mSelfOwnActivity
                .findViewById(R.id.layout_mediacontroller_bottom);

        mPlayErrorLayout = (LinearLayout) mSelfOwnActivity
                .findViewById(R.id.videoplayer_error_layout);

        mMediaController = (RelativeLayout) mSelfOwnActivity
                .findViewById(R.id.mediacontroller_content);
        startPlayerTimer();

        mClarity_select = (TextView) mSelfOwnActivity.findViewById(R.id.clarity_select);
        // Popup item clicks go to clickListener, which performs the clarity switch.
        mClarityPopupWindow = new ClarityPopupWindow(mSelfOwnActivity, mClarity_select,
                clickListener);
        setControllerUI();
        // The gesture handler receives mHandler so it can post message 3 to close its popup.
        if (mGestureHandle == null) {
            mGestureHandle = new VideoPlayerGestureHandle(
                    mSelfOwnActivity, mHandler, this, mMediaController);
        }

        // The bridge object must exist before initWebView registers it with the WebView.
        mTestInterface = new TestJavaScriptInterface();
        initWebView(mSelfOwnActivity);
    }

    /**
     * Returns the screen to its "loading a new stream" state; it is called before each new play
     * attempt and after errors.
     */
    private void setControllerUI() {
        setMediaControllerBottomVisibile(false);
        // Showing the loading layout from a hidden state also records a block event and the block
        // start time.
        setPlayLoadingVisibile(true);
        setMediaControllerTopVisibile(true);
        setPlayErrorLayoutVisibile(false);
        updatePlayBtnBg(false);
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setProgress(0);
            mPlaySeekBar.setSecondaryProgress(0);
        }
    }

    /**
     * Creates the helpers, DAOs, request objects and animations that the play paths use later.
     */
    private void initData() {
        mCDEManager = CdeManager.getInstance(MoviesApplication.getInstance());

        // The stored clarity preference; getUrlByClarity may replace it with a fallback name.
        mDefaultDefinition = PlayerUtils.getPlayDefinition();
        YsdqLog.error(TAG, "!!!!当前默认的清晰度为!!!!!" + mDefaultDefinition);
        mLockScreenAni = makeBlinkAnimation(mSelfOwnActivity);
        mUMengReport = new UMengReport();
        mPlayRecordDao = new PlayRecordDao(mSelfOwnActivity);
        mSnifferReportTask = new PlaySnifferReportTask(mSelfOwnActivity);
        mRequestVStreamListTask = new PlayDataRequest(mSelfOwnActivity);

        mDialogOnClickListener = new ExitDialogOnClickListener();
        mDialogOnKeyListener = new ExitOnKeyListener();

        // The window is kept only on API 14 and above, matching the same check before the virtual
        // keys are shown or hidden.
        if (mSelfOwnActivity.getmSysAPILevel() >= 14) {
            mWindow = mSelfOwnActivity.getmWindow();
        }
        mClaritymap = new HashMap<String, Boolean>();
        mShowChangeAnimation = AnimationUtils.loadAnimation(mSelfOwnActivity,
                R.anim.change_clarity_show);
        mDissMissChangeAnimation = AnimationUtils.loadAnimation(mSelfOwnActivity,
                R.anim.change_clarity_dissmiss);
        // Separate handler for the delayed play-time reports, so removing messages from mHandler
        // leaves them alone.
        mPlayTimeHandler = new Handler();
    }

    /**
     * Wires clicks, touches and the in-site request callback to this object; it must run after
     * initData, which creates mRequestVStreamListTask.
     */
    private void setListener() {
        mSelectBtn.setOnClickListener(this);
        mPlayErrorView.setOnClickListener(this);
        mLockScreenBtn.setOnClickListener(this);
        mPlayPreBtn.setOnClickListener(this);
        mPlayNextBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mPlaySeekBar.setOnSeekBarChangeListener(mPlaySeekBarChangeListener);
        mPlaySeekBar.setOnTouchListener(this);
        // The in-site address request reports to onRequestSuccess and onRequestFailed of this
        // class.
        mRequestVStreamListTask.setCallback(this);

        // 拦截控制条上的触摸事件，避免点击穿透
        mMediaControllerTop.setOnTouchListener(this);
        mMediaControllerBottmon.setOnTouchListener(this);

        mClarity_select.setOnClickListener(this);
        mChange_clarity.setOnClickListener(this);
    }

    /**
     * Every player from VideoViewBuilder is a new object, so this must run after each build to
     * route prepare, completion, error, info and seek callbacks here.
     */
    final void setPlayerListener() {

        mPlayContorl.setOnPreparedListener(this);
        mPlayContorl.setOnCompletionListener(this);
        mPlayContorl.setOnBufferingUpdateListener(this);
        mPlayContorl.setOnErrorListener(this);
        mPlayContorl.setOnInfoListener(this);
        mPlayContorl.setOnSeekCompleteListener(mPlaySeekCompleteListener);

        // The video container's touches feed the gesture handler and the control toggle in
        // onTouch.
        mVideoViewPosition.setOnTouchListener(this);
    }

    /**
     * Shows or hides the loading layout and reports only real changes: "block" when it appears and
     * "eblock" when it disappears, so repeating the same state reports nothing.
     */
    private void setPlayLoadingVisibile(boolean isShow) {
        if (mLoadingLayout != null) {
            if (isShow) {
                if (!mLoadingLayout.isShown()) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    // Start of this stall, logged as its length when the layout hides again.
                    mBlockTime = System.currentTimeMillis();
                    YsdqLog.error(TAG, "!!!!!!!!!!!!!!block!!!!!!!!!!!!!!");
                    if (bigDataPlayReporter != null) {
                        bigDataPlayReporter.setEventName("block");

                        bigDataPlayReporter.onPlayProcess();
                    }
                }
            } else {
                if (mLoadingLayout.isShown()) {
                    mLoadingLayout.setVisibility(View.GONE);
                    YsdqLog.error(TAG, "!!!!!!!!!!!!!!blockBufferTime is "
                            + (System.currentTimeMillis() - mBlockTime));
                    YsdqLog.error(TAG, "!!!!!!!!!!!!!!eblock!!!!!!!!!!!!!!");
                    if (bigDataPlayReporter != null) {
                        bigDataPlayReporter.setEventName("eblock");
                        bigDataPlayReporter.onPlayProcess();
                    }
                }

            }
        }
    }

    /**
     * Showing the top bar also shows the status bar; hiding it also slides away the
     * switch-to-smooth prompt.
     */
    final void setMediaControllerTopVisibile(boolean isShow) {
        if (mMediaControllerTop != null) {
            if (isShow) {
                mSelfOwnActivity.statusBarShow(true);
                mMediaControllerTop.setVisibility(View.VISIBLE);
            } else {
                mMediaControllerTop.setVisibility(View.GONE);
                setChangeClarityVisibile(false);
            }
        }
    }

    private void setMediaControllerBottomVisibile(boolean isShow) {
        if (mMediaControllerBottmon != null) {
            if (isShow) {
                mMediaControllerBottmon.setVisibility(View.VISIBLE);
            } else {
                mMediaControllerBottmon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改清晰度上滑动画
     * 
     * @param isShow
     */
    final void setChangeClarityVisibile(boolean isShow) {
        // Slides the switch-to-smooth prompt in or out; on hide, the view is set to GONE only when
        // the slide-out animation ends.
        if (mMediaControllerTop != null && mDown != null) {
            if (isShow) {
                mDown.setVisibility(View.VISIBLE);
                mDown.startAnimation(mShowChangeAnimation);
            } else {
                mDown.startAnimation(mDissMissChangeAnimation);
                // The listener is set again on every hide; the one shared animation keeps just the
                // latest listener.
                mDissMissChangeAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        mDown.setVisibility(View.GONE);
                    }
                });

            }
        }
    }

    /**
     * Main entry point: fills the reporter ids ("-" for empty values), then starts either the
     * local or the online flow for the episode given by porder and sets the prev/next buttons.
     */
    public void setmPlayData(VideoPlayInfo playData) {
        if (playData != null) {
            if (!TextUtils.isEmpty(playData.getAid())) {
                bigDataPlayReporter.setContentId(playData.getAid()).setSeriesId(
                        playData.getAid());
            } else {
                bigDataPlayReporter.setContentId("-").setSeriesId("-");
            }

            if (!TextUtils.isEmpty(playData.getCategory())) {
                bigDataPlayReporter.setChannelId(playData.getCategory());
            } else {
                bigDataPlayReporter.setChannelId("-");
            }

            if (!TextUtils.isEmpty(playData.getThemeId())) {
                bigDataPlayReporter.setTag1(playData.getThemeId());
            } else {
                bigDataPlayReporter.setTag1("-");
            }
        }
        mPlayData = playData;

        String porder = mPlayData.getPorder();
        if (playData != null) {
            // This flag decides every later branch between local files and online sources until
            // the next call.
            mIsPlayLocalUrl = mPlayData.getIsLocalVideo();

            int size = 0;
            if (mIsPlayLocalUrl) {
                // Local lists are never paged, so pulling is turned off.
                mSelectList.setMode(PullToRefreshBase.Mode.DISABLED);
                bigDataPlayReporter.setPlayerId("3");

                mLocalPlayLists = mPlayData.getmLocalDataLists();
                if (mLocalPlayLists != null && mLocalPlayLists.size() > 0
                        && !TextUtils.isEmpty(porder)) {
                    size = mLocalPlayLists.size();
                    // Also sets mVideoPosition to the matched index, or to 0 when no entry
                    // matches.
                    LocalPlayEpisode episode = getCurrLocalEisode(porder);
                    executeLocalPlayLogic(episode);
                    // A single local file needs no picker; with more, the picker is shown but left
                    // unclickable until onPrepared enables it.
                    if (SINGLE_PERIODS == size) {
                        setSelectVisibile(false);
                    } else {
                        setSelectVisibile(true);
                        setSelectClickable(false);

                        mLocalAdapter = new PeriodSelectAdapter(mSelfOwnActivity, mPlayData.getVt(),
                                mLocalPlayLists, mPlayData.getmViewName());
                        // Highlights the episode now playing in the local picker.
                        mLocalAdapter.setSelectedIndex(mVideoPosition);
                        mSelectList.setAdapter(mLocalAdapter);
                        mPeriodsItemClickListener = new SelectPeriodsItemClickListener();
                        mSelectList.setOnItemClickListener(mPeriodsItemClickListener);
                        mSelectList.setOnScrollListener(new ScrollChangeListener(mHandler));
                    }
                }

            } else {
                bigDataPlayReporter.setPlayerId("0");

                // mPorderList holds every episode's order key, while mEpisodes holds only the
                // loaded page of full episode objects.
                mPorderList = mPlayData.getmPorderLists();
                mEpisodes = mPlayData.getEpisodes();

                if (mPorderList != null && mPorderList.size() > 0) {
                    size = mPorderList.size();
                    if (SINGLE_PERIODS == size) {
                        setSelectVisibile(false);
                    } else {
                        setSelectVisibile(true);
                        setSelectClickable(false);
                    }

                    // The position in the full order list picks the page to load; for example
                    // index 150 lies on page 2.
                    mVideoPosition = getCurrEpisodePosition(porder);
                    mCurrPage = getCurrPage(mVideoPosition);

                    // With no episode objects yet, the first page is requested and playback starts
                    // in RequestPageInfoListener once it arrives.
                    if (mEpisodes == null || mEpisodes.size() <= 0) {
                        requestPageInfos("first");
                    } else {
                        Episode episode = findEpisodeByPorder(porder);
                        mPlayDataReport = new PlayDataReport();
                        executeCommonPlay(episode);

                        setSelectListData();
                    }
                }
            }

            // Both button states use the list size; with size 0 (no list), next and prev are both
            // disabled.
            setNextState(size);
            setPreState(size);
        }
    }

    /**
     * Binds the loaded episode page to the picker, reusing the adapter when there is one, and
     * attaches the click, scroll and paging listeners.
     */
    private void setSelectListData() {
        mPeriodsItemClickListener = new SelectPeriodsItemClickListener();
        if (mOnLineAdapter != null) {
            mOnLineAdapter.setDataList(mEpisodes);
            mOnLineAdapter.notifyDataSetChanged();
        } else {
            mOnLineAdapter = new EpisodeSelectAdapter(mSelfOwnActivity, mPlayData.getVt(), mEpisodes);
            mSelectList.setAdapter(mOnLineAdapter);
        }
        mSelectList.setOnItemClickListener(mPeriodsItemClickListener);
        mSelectList.setOnScrollListener(new ScrollChangeListener(mHandler));
        mSelectList.setOnRefreshListener(new SelectPeriodsRefreshListener());
    }

    /**
     * Linear search of the loaded page only. A null result means the episode lies on another page;
     * playNext and playPre then request that page.
     */
    private Episode findEpisodeByPorder(String porder) {
        Episode episodeResult = null;
        for (int i = 0; i < mEpisodes.size(); i++) {
            Episode episode = mEpisodes.get(i);
            if (porder.equals(episode.getPorder())) {
                episodeResult = episode;
                break;
            }
        }
        return episodeResult;
    }

    // 根据剧集下标计算所在分页，每页PAGESIZE条
    private int getCurrPage(int startIndex) {
        int page;
        if (startIndex == 0 || ((startIndex + 1) % PAGESIZE > 0)) {
            page = (startIndex + 1) / PAGESIZE + 1;
        } else {
            page = (startIndex + 1) / PAGESIZE;
        }
        return page;
    }

    /**
     * For out-site sources only, starts a fresh sniff report: new state list, buffer start time,
     * unsent flag, and the episode's page URL.
     */
    private void initSniffRepeortData(VideoPlayInfo playData, Episode episode) {
        if (PlayerUtils.isOutSite(mPlayData)) {
            mStateList = new ArrayList<String>();
            mBufferTime = System.currentTimeMillis();
            YsdqLog.error(TAG, "!!!!!!!!缓冲开始时间!!!!!!" + mBufferTime);
            if (mSnifferReport != null) {
                mSnifferReport = null;
            }
            mSnifferReport = new SnifferReport();
            mSnifferReport.setDownload(PLAY);
            mSnifferReport.setReport(false);
            mSnifferReport.setAid(mPlayData.getAid());
            mSnifferReport.setSite(mPlayData.getSite());
            mSnifferReport.setPlayUrl(episode.getPlay_url());
        }
    }

    /**
     * Plays a downloaded episode. It resets the play report, sets title and report ids, builds the
     * segment list, and plays its first entry.
     */
    private void executeLocalPlayLogic(LocalPlayEpisode localVideoEpisode) {
        mPlayDataReport = new PlayDataReport();
        setUMengReprot();
        setTitleText(localVideoEpisode.getName());
        setReportMid(localVideoEpisode);
        // Report vid falls back to the aid when the file has no global vid.
        if (TextUtils.isEmpty(localVideoEpisode.getGlobaVid())) {
            bigDataPlayReporter.setSeriesId(localVideoEpisode.getAid());
            mPlayDataReport.setVid(localVideoEpisode.getAid());
        } else {
            bigDataPlayReporter.setSeriesId(localVideoEpisode.getGlobaVid());
            mPlayDataReport.setVid(localVideoEpisode.getGlobaVid());
        }

        bigDataPlayReporter.setCategoryId(localVideoEpisode.getPlay_url().get(0));
        bigDataPlayReporter.setNameAndSource(localVideoEpisode.getName(),
                localVideoEpisode.getSite());
        mPlayDataReport.setSite(localVideoEpisode.getSite());
        String type = localVideoEpisode.getDownType();
        ArrayList<String> streamList = new ArrayList<String>();
        // Downloaded m3u8 files are played through a local HTTP server by prefixing the stored
        // path with its host and port; other files play their stored URLs directly as segments.
        if ("m3u8".equalsIgnoreCase(type)) {
            PlayerUtils.DEFAULT_PLAYER_TYPE = VideoViewBuilder.PlayerType.MOBILE_H264_M3U8;
            StringBuffer buffer = new StringBuffer();
            String localHost = "http://127.0.0.1:8084";
            buffer.append(localHost).append(localVideoEpisode.getPlay_url().get(0));
            streamList.add(buffer.toString());
        } else {
            PlayerUtils.DEFAULT_PLAYER_TYPE = VideoViewBuilder.PlayerType.MOBILE_H264_MP4;
            streamList = localVideoEpisode.getPlay_url();
        }

        mStream_list = streamList;
        mStreamIndex = 0;
        mIsFirstTime = true;
        // Segment playback starts at index 0; later segments are played from onCompletion.
        doPlayLocalVideo(mStream_list.get(0));
    }

    /**
     * Finds the local file whose porder matches and records its index in mVideoPosition. Without a
     * match it falls back to the first file, and it returns null only when porder or the list is
     * empty.
     */
    private LocalPlayEpisode getCurrLocalEisode(String porder) {

        if (TextUtils.isEmpty(porder) || mLocalPlayLists == null || mLocalPlayLists.size() <= 0) {
            return null;
        }
        int size = mLocalPlayLists.size();
        for (int i = 0; i < size; i++) {
            LocalPlayEpisode episode = mLocalPlayLists.get(i);
            if (episode != null) {
                if (porder.equals(episode.getPorder())) {
                    mVideoPosition = i;
                    return episode;
                }
            }
        }
        mVideoPosition = 0;
        return mLocalPlayLists.get(mVideoPosition);
    }

    /**
     * Starts an online episode: it clears the system-decoder choice, picks the player type, fills
     * the reports, sets the title, and dispatches by site.
     */
    private void executeCommonPlay(Episode episode) {
        PlayDecodeMananger.setmNeedSysDecoder(false);
        PlayerUtils.DEFAULT_PLAYER_TYPE = PlayDecodeMananger.getCurrPlayerType();
        mPlayEpisode = episode;

        setUMengReprot();
        if (TextUtils.isEmpty(bigDataPlayReporter.getSeriesId())) {
            bigDataPlayReporter.setSeriesId(episode.getVid());
        }
        mUMengReport.setVid(episode.getVid());

        mPlayDataReport.setVid(episode.getGlobaVid());
        mPlayDataReport.setSite(mPlayData.getSite());

        initSniffRepeortData(mPlayData, mPlayEpisode);
        setVideoName(episode);
        executeProcessBySite(mPlayData.getSite());

    }

    /**
     * Requests one page of episodes; the order ("first" or "end") is kept so a failure can move
     * mCurrPage back.
     */
    private void requestPageInfos(String order) {
        mCurrOrder = order;
        PagedRequest request = new PagedRequest(mSelfOwnActivity);
        request.setItems(mEpisodes);
        request.setRegion(order);
        request.setType(mPlayData.getAid());
        request.setTitle(mPlayData.getSite());
        request.setPage(mCurrPage);
        request.setPageSize(PAGESIZE);
        request.setCallback(new RequestPageInfoListener());
        request.start();
    }

    /**
     * Picks the play path. An episode with a mid takes the in-site route, which needs the CDE
     * service running; any other episode takes the out-site route, which also covers cloud disk.
     * An empty site starts nothing.
     */
    private void executeProcessBySite(String playSite) {

        YsdqLog.error("jqd", "!!!!!!!!!!!!!!!!!!!cur play source is " + isLetvSource());
        // Clears the CDE link address of the previous play so stopCdeSource cannot stop it a
        // second time.
        mLinkShellUrl = null;
        if (!TextUtils.isEmpty(playSite)) {
            if (!TextUtils.isEmpty(mPlayEpisode.getMid())) {
                bigDataPlayReporter.setExtraInfo(mPlayEpisode.getMid());
                bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ONE);
                if (mCDEManager.getHelper().isReady()) {
                    YsdqLog.error(TAG, "!!!!!!!CDE服务是启动的");
                    executeInSiteProcess();
                } else {
                    YsdqLog.error(TAG, "!!!!!!!CDE服务是启动的1");
                    // When the CDE service is not ready, playback waits for its ready broadcast;
                    // CDEStatusReceiver then calls executeInSiteProcess.
                    mCdeStatusReiver = new CDEStatusReceiver();
                    mSelfOwnActivity.registerReceiver(mCdeStatusReiver,
                            new IntentFilter("com.letv.pp.action.cde_ready"));
                    mCDEManager.start();
                }
            } else {
                executeOutSiteProcess();
            }
        }

    }

    /**
     * Stamps the loading start time and the album fields of the UMeng report for each new play
     * attempt.
     */
    private void setUMengReprot() {
        if (mUMengReport != null) {
            mUMengReport.setStartLoadingTime(System.currentTimeMillis());
            mUMengReport.setAid(mPlayData.getAid());
            mUMengReport.setName(mPlayData.getmViewName());

            String from = mPlayData.getFrom();
            mUMengReport.setFrom(from);
        }
    }

    /**
     * Chooses the title. With a saved seek position the record's name is used; when opened from
     * history the record's name is used unless it is empty or its view name or porder differ;
     * otherwise a name is built from the episode. The record's name is then set to the view name.
     */
    private void setVideoName(Episode episode) {

        if (mPlayData.getmPlayRecord() != null) {
            if (mPlayData.getmPlayRecord().getSeekHistory() > 0) {
                mVideoName = mPlayData.getmPlayRecord().getName();
            }

            else {
                if (!TextUtils.isEmpty(mPlayData.getFrom())
                        && mPlayData.getFrom().equals("history")) {
                    mVideoName = mPlayData.getmPlayRecord().getName();

                    if (TextUtils.isEmpty(mVideoName)
                            || !mVideoName.equals(mPlayData.getmViewName())
                            || !mPlayData.getPorder().equals(episode.getPorder())) {
                        mVideoName = PlayerUtils.getVideoName(mPlayData, mPlayData.getVt(),
                                mPlayData.getmViewName(), episode);
                    }

                }

                else if (TextUtils.isEmpty(mVideoName)
                        || !mPlayData.getFrom().equals("history")) {
                    mVideoName = PlayerUtils.getVideoName(mPlayData, mPlayData.getVt(),
                            mPlayData.getmViewName(), episode);
                }
                mPlayData.getmPlayRecord().setName(mPlayData.getmViewName());
            }

        }

        // The category id sent to the reporter is the episode's page URL.
        setTitleText(mVideoName);
        bigDataPlayReporter.setCategoryId(episode.getPlay_url());
        bigDataPlayReporter.setNameAndSource(mVideoName, mPlayData.getSite());
    }

    /**
     * In-site path. It reads the offered clarity codes, picks the one to request, and starts the
     * address request. With no codes, or a chosen code that is not offered, it reports an error
     * and opens the web player.
     */
    private void executeInSiteProcess() {
        bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ONE);

        if (mPlayEpisode != null && !TextUtils.isEmpty(mPlayEpisode.getPls())) {

            // pls is a comma-separated list of clarity codes, for example "252009,252021".
            String[] pls = mPlayEpisode.getPls().split(",");
            List<String> plsList = Arrays.asList(pls);
            mClarity_select.setVisibility(View.VISIBLE);
            // defaultClarity falls back to 252009 when the current code is not offered, so the
            // contains check below is always true after this call.
            defaultClarity(plsList);
            checkClarity(plsList);

            bigDataPlayReporter.setExtraInfo(mPlayEpisode.getMid());
            if (plsList.contains(letvVideoCode)) {
                if (letvVideoCode.equals("252021")) {
                    mdefaultClarity = "21";
                } else if (letvVideoCode.equals("252009")) {
                    mdefaultClarity = "9";
                } else if (letvVideoCode.equals("252022")) {
                    mdefaultClarity = "22";
                }

                if (!letvVideoCode.equals("252009")) {
                    // For codes other than 252009 the switch-to-smooth prompt appears after 10 s
                    // unless onPrepared removes message 4 first.
                    mHandler.sendEmptyMessageDelayed(4, 10000);// 流畅清晰度不做判断
                }

                mSnifferUrl = mPlayEpisode.getPlay_url();
                YsdqLog.error(TAG, "letv site mSnifferUrl is " + mSnifferUrl);

                // Cancels a request still running from an earlier attempt, so only one answer
                // arrives.
                if (!mRequestVStreamListTask.isCancelled()) {
                    mRequestVStreamListTask.cancel();
                }

                Bundle bundle = new Bundle();
                bundle.putString("mid", mPlayEpisode.getMid());
                bigDataPlayReporter.setExtraInfo(mPlayEpisode.getMid());
                bundle.putString("pls", letvVideoCode);
                bundle.putString("cdetype", "2");
                bundle.putString("requesttype", "play");
                bundle.putString("vid", mPlayEpisode.getVid());
                mRequestVStreamListTask.setExtras(bundle);
                mRequestVStreamListTask.start();

                YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!mRequestVStreamListTask start!!!!!!!!!!!!!!!!!!!");
                StatisticsUtils.onEvent("PlayVideo_letv");

            } else {
                bigDataPlayReporter.onPlayError(true, StatsConfig.ERROR_CODE_0407);
                jumpToWebPlayeActivity();
            }

        } else {
            bigDataPlayReporter.onPlayError(true, StatsConfig.ERROR_CODE_0402);
            jumpToWebPlayeActivity();
        }

    }

    private void defaultClarity(List<String> plsList) {
        if (!plsList.contains(letvVideoCode)) {
            letvVideoCode = "252009";
        }
        // The clarity button shows the label of the code actually requested.
        mClarity_select.setText(getClarityText());
    }

    /**
     * Maps the current clarity code to its button label; any code other than 252022 and 252021
     * shows the smooth label.
     */
    private String getClarityText() {
        if ("252022".equals(letvVideoCode)) {
            return "高清";
        } else if ("252021".equals(letvVideoCode)) {
            return "标清";
        } else {
            return "流畅";
        }
    }

    /**
     * Records for each of the three codes whether the episode offers it; the popup uses this map
     * to show its choices.
     */
    private void checkClarity(List<String> plsList) {
        boolean isClarity_super = plsList.contains("252022");
        mClaritymap.put("252022", isClarity_super);
        boolean isClarity_hign = plsList.contains("252021");
        mClaritymap.put("252021", isClarity_hign);
        boolean isClarity_smooth = plsList.contains("252009");
        mClaritymap.put("252009", isClarity_smooth);
    }

    /**
     * A failed in-site or cloud address request is asked again after 10 s, up to three times;
     * then the source page opens in the web player.
     */
    private void retryOrWebPlay() {
        if (mInSiteRetryTime < 3) {
            mInSiteRetryTime++;
            reTryPlay();
        } else {
            jumpToWebPlayeActivity();
        }
    }

    /**
     * Waits 10 s and then asks for the stream address again, cloud or in-site by isCloud; nothing
     * happens if the activity is finishing by then.
     */
    private void reTryPlay() {
        YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!!!reTryPlay called!!!!!!!!!!!!!!!!!!!!!");
        YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!!!cur defination is " + letvVideoCode);
        YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!!!cur playPos is " + mCurrPlayTime);
        YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!!!cur mInSiteRetryTime is " + mInSiteRetryTime);

        YsdqLog.error(TAG, "after 10s again request letv or cloud data");
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mSelfOwnActivity.isFinishing()) {
                    return;
                }
                if (isCloud) {// 当前播放源是否为云盘
                    reloadCloudData();
                } else {
                    // An in-site retry reruns the whole clarity-change flow, so playback resumes
                    // at mCurrPlayTime.
                    executeClarityChangePlay();
                }
            }
        }, 10000);
    }

    @Override
    public boolean onRequestFailed() {
        YsdqLog.error(TAG,
                "!!!!!!!!!!!!!!!!!!!!!request letv play data failed and reason maybe is user click too much in one minute!!!!!!!!!!!!!!!!!!!!!");
        // Returning false hands the failure to the request class's own handling, whatever that is;
        // retries are scheduled here.
        retryOrWebPlay();
        return false;
    }

    @Override
    public void onRequestSuccess(int code, LetvPlayUrls info) {
        // Only the address for mdefaultClarity is used. When it is missing or its main URL is
        // empty, the method returns without playing.
        if (info.get(mdefaultClarity) != null) {
            String letvPlayUrl = info.get(mdefaultClarity).getMainUrl();
            if (!TextUtils.isEmpty(letvPlayUrl)) {
                // Setting the counter to the limit means a later failure of this request goes to
                // the web player instead of retrying.
                mInSiteRetryTime = 3;
                YsdqLog.error(TAG,
                        "!!!!!!!!!!!!!!!!!!!!!request letv play data sucess and letvPlayUrl is " + letvPlayUrl);

                YsdqLog.error("jqd", "letv cde called and cur uuid " + bigDataPlayReporter.getUuid());

                // A new uuid is made before it is added to the URL, so the stream and the reports
                // share the same id.
                bigDataPlayReporter.genUuid();

                YsdqLog.error("jqd", "!!!!!!!!!!!!!!!!!!!!!before addPlatCode letvPlayUrl is " + letvPlayUrl);
                String uuid = bigDataPlayReporter.getUuid();
                String mid = mPlayEpisode.getMid();
                YsdqLog.error("jqd", "!!!!!!!!!!!!!!uuid is " + uuid + " and mid is "
                        + mid);
                YsdqLog.error("jqd", "vid is " + mPlayEpisode.getVid() + " and cloudid is "
                        + mPlayEpisode.getCloudId() + " and gvid is " + mPlayEpisode.getGlobaVid());
                // The address goes through three steps: the platform code with uuid and mid is
                // added, the CDE helper turns it into a link address (kept for stopPlay), and the
                // helper then turns that into the local play URL.
                letvPlayUrl = PlayerUtils
                        .addPlatCode(letvPlayUrl, uuid, mid);

                CdeHelper cdeHelper = mCDEManager.getHelper();
                mLinkShellUrl = cdeHelper.getLinkshellUrl(letvPlayUrl);

                YsdqLog.error("jqd", "$$$$$$$$mLinkShellUrl$$$$$$" + mLinkShellUrl);

                letvPlayUrl = cdeHelper.getPlayUrl(mLinkShellUrl);

                VideoViewBuilder.PlayerType playerType = PlayDecodeMananger.getCurrPlayerType();
                if (!TextUtils.isEmpty(letvPlayUrl)) {
                    YsdqLog.error("jqd", "乐视cdeurl-----------" + letvPlayUrl);
                    doPlay(playerType, letvPlayUrl);
                }
            }
        }
    }

    @Override
    public void onPreRequest() {
    }

    /**
     * Out-site path; cloud disk also goes through here, and playLogic picks between them.
     */
    private void executeOutSiteProcess() {
        bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ZERO);

        playLogic(mPlayEpisode);
    }

    /**
     * Returns the index of porder in the full order list, the last match if it appears twice, and
     * 0 when porder is empty, the list is empty, or there is no match.
     */
    private int getCurrEpisodePosition(String porder) {
        int position = 0;
        if (TextUtils.isEmpty(porder) || mPorderList == null || mPorderList.size() <= 0) {
            return position;
        }
        int size = mPorderList.size();
        boolean isValid = false;
        for (int i = 0; i < size; i++) {
            if (porder.equals(mPorderList.get(i))) {
                position = i;
                isValid = true;
            }
        }

        if (!isValid) {
            position = 0;
        }

        return position;
    }

    /**
     * Starts a cloud-disk or out-site play for the episode. Without a global vid it reports error
     * 0402 and opens the web player.
     */
    private void playLogic(Episode episode) {
        mPlayEpisode = episode;
        mSnifferUrl = mPlayEpisode.getPlay_url();

        YsdqLog.error(TAG, "cloud site order is " + episode.getSubName());

        YsdqLog.error(ActionUtils.TAG, "out site mSnifferUrl is " + mSnifferUrl);
        YsdqLog.error(ActionUtils.TAG, "out source play order is " + mPlayEpisode.getPorder());
        mSingleInfoVid = mPlayEpisode.getGlobaVid();

        if (mPlayEpisode == null || TextUtils.isEmpty(mSingleInfoVid)) {

            // The first argument of onPlayError is true for cloud-disk sources and false for
            // others, the same split that isLetvSource makes.
            if (PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())) {
                bigDataPlayReporter.onPlayError(true, StatsConfig.ERROR_CODE_0402);
            } else {
                bigDataPlayReporter.onPlayError(false, StatsConfig.ERROR_CODE_0402);
            }
            jumpToWebPlayeActivity();
        } else {
            if (PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())) {
                isCloud = true;
                bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ONE);
                bigDataPlayReporter.setExtraInfo(mPlayEpisode.getCloudId());

                // Each new cloud request starts with the built-in decoder; handleCloudDiskError
                // may switch to the system decoder later.
                if (PlayDecodeMananger.ismNeedSysDecoder()) {
                    PlayDecodeMananger.setmNeedSysDecoder(false);
                }
                String type = PlayDecodeMananger.getCloudSourceType();
                LogUtil.debug("kft", "cloudType=" + type);
                requestCloudPlay(type);
            } else {
                isCloud = false;
                bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ZERO);
                bigDataPlayReporter.setExtraInfo(mPlayEpisode.getGlobaVid());
                requestOutSiteStreamInfo();
            }
        }

    }

    /**
     * Builds a new player of the given type on the UI thread, whichever thread calls it, and gives
     * it the URL. If the player cannot be built, or anything throws, the web player opens instead.
     */
    final void doPlay(final VideoViewBuilder.PlayerType playerType, final String url) {
        YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!on doPlay Method and currPlayerType is " + playerType);
        mSelfOwnActivity.runOnUiThread(new Runnable() {
            public final void run() {
                try {
                    if (changePlayer(playerType)) {
                        setVideoUri(url);
                    } else {
                        jumpToWebPlayeActivity();
                    }
                } catch (Exception e) {
                    jumpToWebPlayeActivity();
                }

            }
        });
    }

    /**
     * Adds a state code to the sniff report once; duplicates are ignored, and the list is created
     * on demand.
     */
    private void addReportState(String state) {

        if (mStateList == null) {
            mStateList = new ArrayList<String>();
        }

        if (!mStateList.contains(state)) {
            mStateList.add(state);
        }
    }

    /**
     * Starts a new cloud error lookup for failCode, cancelling any lookup still running.
     */
    final void requestCloudError(String failCode) {
        if (mRequstCloudErrorTask != null && !mRequstCloudErrorTask.isCancelled()) {
            mRequstCloudErrorTask.cancel();
        }
        mRequstCloudErrorTask = new KeywordRequest(mSelfOwnActivity, failCode);
        mRequstCloudErrorTask.start();
        mRequstCloudErrorTask.setListener(new CloudErrorListener());
        YsdqLog.error(TAG,
                "!!!!!!!!!!!!!!!!!!!requestCloudError start!!!!!!!!!!!!!!!!!!!");

    }

    /**
     * Requests cloud play addresses for the episode's cloud id, replacing any request still
     * running, and remembers the type for reloadCloudData.
     */
    private void requestCloudPlay(String type) {
        mCurrCloudType = type;
        if (mRequestCloudTask != null && !mRequestCloudTask.isCancelled()) {
            mRequestCloudTask.cancel();
        }

        mRequestCloudTask = new CloudPlayRequest(mSelfOwnActivity);
        mRequestCloudTask.setParams(mPlayEpisode.getCloudId(), type);
        mRequestCloudTask.setListener(new CloudDiskRequestListener());
        mRequestCloudTask.start();
        YsdqLog.error(TAG, "!!!!!!!!!!!!!!!!!!!mRequestCloudTask start!!!!!!!!!!!!!!!!!!!");
        StatisticsUtils.onEvent("PlayVideo_nets");
    }

    /**
     * Final fallback. It ends the play report, sends the UMeng failure and any unsent sniff report
     * once each, then opens the episode's page in the web player and finishes this activity.
     */
    private void jumpToWebPlayeActivity() {
        bigDataPlayReporter.onPlayEnd2();

        if (!mUMengReport.ismIsReported()) {
            mUMengReport.setPlayresult("failed");
            mUMengReport.setmIsReported(true);

            StatisticsUtils.reportUMeng(mUMengReport);
        }

        if (mSnifferReportTask != null && mSnifferReport != null && !mSnifferReport.isReport()) {
            if (!TextUtils.isEmpty(mDefaultDefinition)) {
                mSnifferReport.setDefinition(mDefaultDefinition);
            }
            // Turns the stored start timestamp into elapsed milliseconds before getBufferTime
            // formats it.
            mBufferTime = System.currentTimeMillis() - mBufferTime;

            mSnifferReport.setmStateList(mStateList);
            mSnifferReport.setWaiting(getBufferTime());
            mSnifferReportTask.setmSnifferReport(mSnifferReport);
            mSnifferReportTask.start();
            mSnifferReport.setReport(true);
        }

        ToastUtils.show(mSelfOwnActivity, R.string.sniffer_failed);
        Intent webIntent = new Intent(mSelfOwnActivity, PlayActivityFroWebView.class);
        webIntent.putExtra("url", mSnifferUrl);
        webIntent.putExtra("title", mVideoName);
        mSelfOwnActivity.startActivity(webIntent);
        mSelfOwnActivity.finish();

    }

    /**
     * Gives the player a new URL and marks it unprepared, so onPrepared runs its one-time setup
     * again; an empty URL leaves everything unchanged.
     */
    final void setVideoUri(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            mIsPrepared = false;
            mCurrentPlayingUrl = videoUrl;

            mPlayContorl.setVideoPath(videoUrl);

            bigDataPlayReporter.setReferer(videoUrl);

            YsdqLog.error("jqd", "setVideoUri() called and cur uuid " + bigDataPlayReporter.getUuid());
            bigDataPlayReporter.onPlayerInit();

            // The playing broadcast is sent only for online sources.
            if (!mIsPlayLocalUrl) {
                PlayerUtils.sendPlayingBroadcast(mSelfOwnActivity);
            }

        }
    }

    /**
     * Clears the sniff retry count and drops any sniff messages still queued, so an old sniff
     * cannot run after a reset.
     */
    private void resetSniffToIdle() {
        mSniffRetryCount = 0;
        mHandler.removeMessages(300);
    }

    /**
     * Updates the seek bar and time label from total episode time, adding the lengths of finished
     * segments to the player's position.
     */
    public void refreshPlaySeekBar() {
        if (mPlayContorl == null || mPlaySeekBar == null) {
            return;
        }

        int arrearTime = 0;
        // Example: segment lengths 300,000 and 300,000 with mStreamIndex 2 give 600,000; a player
        // position of 60,000 makes curPlayTime 660,000.
        if (mStreamIndex > 0) {

            for (int i = 0; i < mStreamIndex; i++) {
                arrearTime = arrearTime + mStreamListTime.get(i);
            }
        }
        int curPlayTime = arrearTime + mPlayContorl.getCurrentPosition();

        if (mDuration <= 0 && mPlayContorl.isPlaying()) {
            mDuration = mPlayContorl.getDuration();
        }
        // Continuing the example with mDuration 1,200,000: 1000 * 660,000 / 1,200,000 = 550. An
        // unknown duration keeps the bar at 0.
        long position = mDuration <= 0 ? 0 : (PLAY_SEEKBAR_MAX * curPlayTime) / mDuration;
        mPlaySeekBar.setProgress((int) position);

        if (mCurrTime != null) {
            String currTime = PlayerUtils.toStringTime(curPlayTime);
            if (!TextUtils.isEmpty(currTime)) {
                mCurrTime.setVisibility(View.VISIBLE);
                mCurrTime.setText(currTime);
            } else {
                mCurrTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Player prepared callback. A new uuid is made each time; the setup below runs once per
     * player, guarded by mIsPrepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        YsdqLog.error(TAG, "!!!!!!!!!onPrepared");

        LogUtil.error("jqd", "onPrepared() init called and cur uuid " + bigDataPlayReporter.getUuid());

        bigDataPlayReporter.genUuid();

        bigDataPlayReporter.onPlayStart2();

        if (mPlayContorl != null && !mIsPrepared) {
            mIsPrepared = true;
            // True when the episode has at most one segment; this decides whether seek bar
            // dragging is allowed.
            mIsLoadAllPiece = mStream_list == null || mStream_list.size() <= 1;

            // The duration is read on a worker thread and shown when ready, so mDuration may still
            // be 0 for the first ticks.
            prepareTotalTime();

            mCurrTime.setText(PlayerUtils.toStringTime(mPlayContorl.getCurrentPosition()));
            setPlayErrorLayoutVisibile(false);
            setPlayLoadingVisibile(false);
            // The episode picker, made unclickable during loading, becomes clickable once a stream
            // has started, if it is shown.
            if (mSelectBtn.isShown()) {
                setSelectClickable(true);
            }

            // The stream started in time, so the pending switch-to-smooth prompt is cancelled and
            // any visible one is hidden.
            mHandler.removeMessages(4);
            setChangeClarityVisibile(false);
            showControllerLogic();
            startPlayer();

            startPlayTimeReport();

            startPlayerTimer();

            // Starts a new play period at mCurrPlayTime; setDataPauseTs closes it.
            setDataPlayTs(mCurrPlayTime);

            bigDataPlayReporter.setDuration(mDuration);

            // Cloud plays resume at mCurrPlayTime, which the error, pause and reload paths keep up
            // to date.
            if (PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite()) && mCurrPlayTime > 0) {
                mPlayContorl.seekTo(mCurrPlayTime);
            } else {

                // The saved history position is applied only when this is not a clarity switch and
                // the episode has at most one segment; the seek position then also becomes the
                // period start and the reporter progress.
                if (mPlayData.getmPlayRecord() != null
                        && mPlayData.getmPlayRecord().getSeekHistory() > 0
                        && !mIsNeedSeekByClarity
                        && (mStream_list == null || mStream_list.size() <= 1)) {
                    mPlayContorl.seekTo((int) mPlayData.getmPlayRecord()
                            .getSeekHistory());
                    mPlayPeriod.setStartPosition((int) mPlayData.getmPlayRecord().getSeekHistory());

                    bigDataPlayReporter.setProgress((int) mPlayData.getmPlayRecord().getSeekHistory());
                    bigDataPlayReporter.onBufferEnd();
                } else if (mIsNeedSeekByClarity && mCurrPlayTime > 0) {
                    bigDataPlayReporter.onBufferEnd();

                    mPlayContorl.seekTo(mCurrPlayTime);
                    mIsNeedSeekByClarity = false;
                } else {
                    bigDataPlayReporter.onBufferEnd();
                }
            }

            if (mGestureHandle != null) {
                mGestureHandle.showGestureGuideView();
            }

            executeReportAfterPrepared();
        }
    }

    /**
     * Sends the success reports once a stream is prepared, for online sources only: UMeng once,
     * the sniff report once with a state code by play path, and a delayed extra sniff report for
     * cloud and in-site sources.
     */
    private void executeReportAfterPrepared() {
        if (!mIsPlayLocalUrl) {
            if (mUMengReport != null && !mUMengReport.ismIsReported()) {
                mUMengReport.setPlayresult("success");
                StatisticsUtils.reportUMeng(mUMengReport);
                mUMengReport.setmIsReported(true);
            }
            if (mSnifferReportTask != null && mCurrPlayState != null && mSnifferReport != null
                    && !mSnifferReport.isReport()) {

                mBufferTime = System.currentTimeMillis() - mBufferTime;
                if (!TextUtils.isEmpty(mDefaultDefinition)) {
                    mSnifferReport.setDefinition(mDefaultDefinition);
                }

                // M3U8 and MP4 states get their own codes; the sniff variants also record the URL
                // that was actually played.
                switch (mCurrPlayState) {
                    case OUT_SITE_M3U8:
                        addReportState(PlayerUtils.M301);
                        break;
                    case OUTE_SITE_M3U8_SNIFF:
                        addReportState(PlayerUtils.M311);
                        mSnifferReport.setFilepath(mCurrentPlayingUrl);
                        break;
                    case OUT_SITE_MP4:
                        addReportState(PlayerUtils.M401);
                        break;
                    case OUT_SITE_MP4_SNIFF:
                        addReportState(PlayerUtils.M411);
                        mSnifferReport.setFilepath(mCurrentPlayingUrl);
                        break;
                    default:
                        break;
                }
                // Duration in whole seconds, for example 5,400,000 ms becomes "5400".
                mSnifferReport.setDuration(mDuration / 1000 + "");

                mSnifferReport.setWaiting(getBufferTime());
                mSnifferReport.setmStateList(mStateList);
                mSnifferReportTask.setmSnifferReport(mSnifferReport);
                mSnifferReportTask.start();
                mSnifferReport.setReport(true);
            }
            if ((PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())
                    || PlayerUtils.SIET_LETV.equals(mPlayData.getSite())) && mHandler != null) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        reportSniff();

                    }
                }, 3000);
            }
        }
    }

    /**
     * Formats mBufferTime (elapsed ms) as seconds with three decimals. Examples: 0 or less gives
     * "1"; 250 gives "0.250"; 12,345 gives "12.345"; 5,000 gives "5"; anything over 600 s gives
     * "600". The field itself is overwritten in the first two cases.
     */
    private String getBufferTime() {
        StringBuffer buffer = new StringBuffer();
        if (mBufferTime <= 0) {
            mBufferTime = MIN_BUFFER_TIME;
            buffer.append(mBufferTime);
        } else if (mBufferTime > 0) {
            if (mBufferTime / 1000 > MAX_BUFFER_TIME) {
                mBufferTime = MAX_BUFFER_TIME;
                buffer.append(mBufferTime);
            } else {
                if (mBufferTime / 1000 == 0) {
                    buffer.append("0." + String.format(Locale.US, "%03d", mBufferTime % 1000));
                } else {
                    buffer.append(mBufferTime / 1000);
                    if (mBufferTime % 1000 > 0) {
                        buffer.append("." + String.format(Locale.US, "%03d", mBufferTime % 1000));
                    }
                }

            }

        }

        return buffer.toString();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Player error handler. It saves the position, stops timers, and then retries or falls back
     * depending on local versus online, whether playback had really started, and the site.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        final boolean isLetvSource = isLetvSource();
        LogUtil.error(TAG, "!!!!!!mp!!!!" + mp + "!!!!!!what!!!!!" + what + "!!!!!extra!!!!!!" + extra);
        YsdqLog.error(TAG, "!!!!!!mp!!!!" + mp + "!!!!!!what!!!!!" + what + "!!!!!extra!!!!!!"
                + extra);
        // The link address is captured now because the reset calls below may clear the field
        // before the delayed stop runs three seconds later.
        final String linkShellUrl = mLinkShellUrl;

        if ((PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())
                || PlayerUtils.SIET_LETV.equals(mPlayData.getSite())) && mHandler != null) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(linkShellUrl)) {
                        mCDEManager.getHelper().stopPlay(linkShellUrl);
                    }

                }
            }, 3000);
        }

        mCurrPlayTime = getCurrPosition();
        mPlayDataReport.setErrorPosition(mCurrPlayTime);
        savePlayRecord(mCurrPlayTime);

        // Detaching the listener stops this player from reporting the same failure again while it
        // is torn down.
        mPlayContorl.setOnErrorListener(null);
        stopPlayerTimer();
        stopTimeCircleReport();
        if (mIsPlayLocalUrl) {
            bigDataPlayReporter.onPlayError(isLetvSource, StatsConfig.ERROR_CODE_0020);
            // For local files the dialog's click and back-key listeners both call exit, which
            // reports, resets and finishes.
            DialogUtils.showDialog(mSelfOwnActivity,
                    R.string.playlocalfilerror, false, mDialogOnClickListener,
                    mDialogOnKeyListener);

        } else {
            LogUtil.error(ActionUtils.TAG, "!!!!!!!onError!!!!!!! onlinePlay err");
            bigDataPlayReporter.onPlayError(isLetvSource, StatsConfig.ERROR_CODE_0042);
            /**
             * 在线播放出错时,清空播放参数
             */
            mCloudPlayPosition = 0;
            if (mPlayContorl != null) {
                mPlayContorl.stopPlayback();
                mPlayContorl = null;
            }
            setControllerUI();

            // A failure after more than one second of prepared playback replays the same site up
            // to REPLAY_MAX (3) times; the fourth such failure resets the count and opens the web
            // player.
            if (mIsPrepared && mCurrPlayTime > PLAY_SUCCESS_POSITION_MIN) {
                LogUtil.error(ActionUtils.TAG, "!!!!!!!onError!!!!!!! onlinePlay process err");
                if (mReplayNum < REPLAY_MAX) {
                    mReplayNum++;
                    executeProcessBySite(mPlayData.getSite());
                } else {
                    mReplayNum = 0;
                    bigDataPlayReporter.onPlayError(isLetvSource, StatsConfig.ERROR_CODE_0406);
                    jumpToWebPlayeActivity();
                }
            } else {
                LogUtil.error(ActionUtils.TAG, "!!!!!!!onError!!!!!!! onlinePlay prestart err");
                String site = mPlayData.getSite();
                if (!TextUtils.isEmpty(site)) {
                    // A failure before playback started moves to the next option instead: in-site
                    // and cloud sources switch to the system decoder once, other sites move to the
                    // next stream entity and send a stream update request.
                    if (PlayerUtils.SIET_LETV.equals(site)) {
                        handleLeTvError(site);
                    } else if (PlayerUtils.SITE_CLOUDDISK.equals(site)) {
                        handleCloudDiskError();
                    } else {
                        LogUtil.error(ActionUtils.TAG, "!!!!!!!onError!!!!!!! onlinePlay outsite changeStream ");
                        mCurStreamIndex++;
                        doPlayLogic2(mCurStreamIndex);

                        // 反馈更新
                        excuteUpdatestreamTask();
                    }

                } else {
                    bigDataPlayReporter.onPlayError(isLetvSource, StatsConfig.ERROR_CODE_0405);

                    jumpToWebPlayeActivity();
                }

            }
        }

        // Returning false lets the player run its default error handling as well.
        return false;

    }

    /**
     * Gives the in-site source one more try with the system decoder. The flag stays set through
     * executeProcessBySite, so a second failure reports 0406 and opens the web player.
     */
    private void handleLeTvError(String site) {
        if (!PlayDecodeMananger.ismNeedSysDecoder()) {
            PlayDecodeMananger.setmNeedSysDecoder(true);
            executeProcessBySite(site);
        } else {
            bigDataPlayReporter.onPlayError(true, StatsConfig.ERROR_CODE_0406);
            jumpToWebPlayeActivity();
        }

    }

    /**
     * Same one-time decoder switch for cloud disk, re-requesting addresses with the type matching
     * the new decoder; a second failure reports 0408.
     */
    private void handleCloudDiskError() {
        if (!PlayDecodeMananger.ismNeedSysDecoder()) {
            PlayDecodeMananger.setmNeedSysDecoder(true);
            requestCloudPlay(PlayDecodeMananger.getCloudSourceType());
        } else {
            bigDataPlayReporter.onPlayError(true, StatsConfig.ERROR_CODE_0408);
            jumpToWebPlayeActivity();
        }
    }

    /**
     * Sends any unsent sniff report, releases the player and CDE stream, and closes the activity.
     */
    private void exit() {
        reportSniff();

        resetPlayData();

        mSelfOwnActivity.finish();
    }

    /**
     * Sends the sniff report if it is still unsent, adding the M500 state; the report flag then
     * stops a second send.
     */
    public void reportSniff() {
        if (mSnifferReportTask != null && mSnifferReport != null && !mSnifferReport.isReport()) {
            if (!TextUtils.isEmpty(mDefaultDefinition)) {
                mSnifferReport.setDefinition(mDefaultDefinition);
            }
            mBufferTime = System.currentTimeMillis() - mBufferTime;

            addReportState(PlayerUtils.M500);
            mSnifferReport.setmStateList(mStateList);
            mSnifferReport.setWaiting(getBufferTime());
            mSnifferReportTask.setmSnifferReport(mSnifferReport);
            mSnifferReportTask.start();
            mSnifferReport.setReport(true);
        }
    }

    /**
     * Moves to the next episode. For online sources, an episode not on the loaded page triggers a
     * request for the next page, and playback starts when that page arrives.
     */
    private void playNext() {
        LogUtil.error("jqd", "playNext() next called and cur uuid " + bigDataPlayReporter.getUuid());
        mStreamIndex = 0;
        mIsFirstTime = true;

        bigDataPlayReporter.onPlayEnd2();
        bigDataPlayReporter.resetUuid();
        mVideoPosition++;

        // The reset before the new episode saves a play record at position 0 and stops the old
        // player and CDE stream.
        executeChangePrepared();
        int size = 0;
        if (mIsPlayLocalUrl) {
            executeLocalChangePlay();
            size = mLocalPlayLists.size();
        } else {
            String porder = mPorderList.get(mVideoPosition);
            // An empty order key puts the position back and stops without playing anything.
            if (TextUtils.isEmpty(porder)) {
                mVideoPosition--;
                return;
            }

            Episode episode = findEpisodeByPorder(porder);
            if (episode == null) {
                mCurrPage++;
                requestPageInfos("end");
            } else {
                mPlayDataReport = new PlayDataReport();
                executeCommonPlay(episode);
            }
            size = mPlayData.getmPorderLists().size();
        }

        setPreState(size);
        setNextState(size);
    }

    /**
     * Moves to the previous episode the same way as playNext, closing the current play period and
     * reporting it first.
     */
    private void playPre() {
        YsdqLog.error(TAG, "playPre() pre called and cur uuid " + bigDataPlayReporter.getUuid());
        setDataPauseTs(mCurrPlayTime);
        String playData = mPlayDataReport.toString();
        PlayDataReportTask dataReportTask = new PlayDataReportTask(
                mSelfOwnActivity, playData);
        dataReportTask.start();

        bigDataPlayReporter.onPlayEnd2();
        bigDataPlayReporter.resetUuid();
        mVideoPosition--;

        executeChangePrepared();
        int size = 0;
        if (mIsPlayLocalUrl) {
            executeLocalChangePlay();
            size = mLocalPlayLists.size();
        } else {
            String porder = mPorderList.get(mVideoPosition);
            if (TextUtils.isEmpty(porder)) {
                mVideoPosition++;
                return;
            }

            Episode episode = findEpisodeByPorder(porder);
            if (episode == null) {
                // The previous episode lies on an earlier page, so the page number goes down
                // before the request.
                mCurrPage--;
                requestPageInfos("first");
            } else {
                mPlayDataReport = new PlayDataReport();
                executeCommonPlay(episode);
            }
            size = mPlayData.getmPorderLists().size();
        }

        setNextState(size);
        setPreState(size);
    }

    /**
     * Enables next unless the current episode is the last; for example size 10 at position 9 tests
     * 10 >= 10 and disables it. mVideoPosition ends unchanged.
     */
    private void setNextState(int size) {
        mVideoPosition++;
        if (mVideoPosition >= size) {
            mPlayNextBtn.setEnabled(false);
        } else {
            mPlayNextBtn.setEnabled(true);
        }
        mVideoPosition--;
    }

    /**
     * Disables prev at position 0 or when there is only one episode, and in both cases
     * mVideoPosition is left at 0; otherwise it is restored and prev is enabled.
     */
    private void setPreState(int size) {
        mVideoPosition--;
        if (mVideoPosition < 0 || size == 1) {
            mVideoPosition = 0;
            mPlayPreBtn.setEnabled(false);
        } else {
            mVideoPosition++;
            mPlayPreBtn.setEnabled(true);
        }
    }

    private void executeLocalChangePlay() {
        LocalPlayEpisode episode = mLocalPlayLists.get(mVideoPosition);

        executeLocalPlayLogic(episode);
    }

    /**
     * 切换清晰度后重新播放当前剧集
     */
    final void executeClarityChangePlay() {
        if (mEpisodes != null) {
            Episode episode = mPlayEpisode;

            resetReportData();
            resetPlayData();
            setControllerUI();

            mIsNeedSeekByClarity = true;

            if (mOnLineAdapter != null) {
            }
            executeCommonPlay(episode);
        }
    }

    /**
     * Clears per-episode state before an episode change: stream-entity index, retry counters,
     * saved position, reports, player and CDE stream; it then writes a play record at 0 and moves
     * the local highlight.
     */
    private void executeChangePrepared() {
        resetOutSiteData();

        mInSiteRetryTime = 0;

        mIsNeedSeekByClarity = false;
        mCurrPlayTime = 0;
        resetReportData();
        resetPlayData();
        setControllerUI();
        savePlayRecord(0);
        if (mIsPlayLocalUrl) {
            if (mLocalAdapter != null) {
                mLocalAdapter.setSelectedIndex(mVideoPosition);
                mLocalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * End of a stream. Further segments play in order; after the last one the position is saved,
     * the play data is reported, and the next episode starts, or the activity finishes when there
     * is none.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        if (mStream_list != null && mStream_list.size() > 1
                && mStreamIndex < mStream_list.size() - 1) {
            mStreamIndex++;
            if (!mIsPlayLocalUrl) {
                doPlay(PlayerUtils.DEFAULT_PLAYER_TYPE, mStream_list.get(mStreamIndex));
            } else {
                doPlayLocalVideo(mStream_list.get(mStreamIndex));
            }
        } else {

            if (mPlayNextBtn.isEnabled()) {
                // Saves 5 s before the end so a later resume is not at the very last frame; for
                // example 1,200,000 is saved as 1,195,000, and positions of 5,000 or less as 0.
                savePlayRecord(getCurrPosition() > 5000 ? getCurrPosition() - 5000 : 0);

                setDataPauseTs((long) getCurrPosition());
                String playData = mPlayDataReport.toString();
                PlayDataReportTask dataReportTask = new PlayDataReportTask(
                        mSelfOwnActivity, playData);
                dataReportTask.start();

                bigDataPlayReporter.onPlayEnd2();
                if (pt != 0) {
                    bigDataPlayReporter.setPlayType(pt);
                    bigDataPlayReporter.onPlayTime();
                }
                playNext();

            } else {
                setDataPauseTs((long) getCurrPosition());
                String playData = mPlayDataReport.toString();
                PlayDataReportTask dataReportTask = new PlayDataReportTask(
                        mSelfOwnActivity, playData);
                dataReportTask.start();

                savePlayRecord(getCurrPosition() > 5000 ? getCurrPosition() - 5000 : 0);

                bigDataPlayReporter.onPlayEnd2();

                if (pt != 0) {
                    bigDataPlayReporter.setPlayType(pt);
                    bigDataPlayReporter.onPlayTime();
                }
                // With no next episode the player and CDE stream are released before finishing,
                // and the not-playing broadcast is sent.
                resetPlayData();
                mSelfOwnActivity.finish();
                PlayerUtils.sendNotPlayingBroadcast(mSelfOwnActivity);
            }
        }
    }

    /**
     * Clears the UMeng fields and the sniff state list for a fresh attempt.
     */
    private void resetReportData() {
        mUMengReport.resetData();
        if (mStateList != null) {
            mStateList.clear();
        }
    }

    /**
     * True while the current source is cloud disk; reTryPlay and startPlayTimeReport branch on it.
     */
    boolean isCloud;

    /**
     * Resets state and timers first, then stops and drops the player, then stops the CDE stream,
     * so no timer tick runs against a released player.
     */
    public void resetPlayData() {
        resetDataState();
        if (mPlayContorl != null) {
            mPlayContorl.stopPlayback();
            mPlayContorl = null;
        }

        stopCdeSource();
    }

    /**
     * Frees lists, maps and the WebView and unregisters the CDE receiver; it is meant for when
     * this controller is no longer used.
     */
    public void releaseData() {
        releaseList();
        releaseMap();
        releaseWebView();
        unRegisterReceiver();
    }

    private void releaseWebView() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;
        }
        // Clears the window manager reference that initWebView put into the WebView internals.
        setConfigCallback(null);
    }

    // 通过反射替换WebView内部持有的WindowManager引用
    public void setConfigCallback(WindowManager mWindowManager) {
        // Every reflective step is inside the try, and any exception is ignored, so when these
        // internal fields are absent this method does nothing.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, mWindowManager);
        } catch (Exception e) {
        }
    }

    private void releaseList() {
        if (mEpisodes != null) {
            mEpisodes.clear();
            mEpisodes = null;

        }

        if (mCloudPlayUrls != null) {
            mCloudPlayUrls.clear();
            mCloudPlayUrls = null;
        }

        if (mLocalPlayLists != null) {
            mLocalPlayLists.clear();
            mLocalPlayLists = null;
        }

    }

    private void releaseMap() {
        if (mApiMap != null) {
            mApiMap.clear();
            mApiMap = null;
        }
        if (mRuleMap != null) {
            mRuleMap.clear();
            mRuleMap = null;
        }
        if (mPlayUrlMap != null) {
            mPlayUrlMap.clear();
            mPlayUrlMap = null;
        }

    }

    /**
     * Closes the current play period and sends the play data and play-time report when the user
     * leaves playback.
     */
    public void onUserFinish() {
        setDataPauseTs((long) mCurrPlayTime);
        String playData = mPlayDataReport.toString();
        PlayDataReportTask dataReportTask = new PlayDataReportTask(
                mSelfOwnActivity, playData);
        dataReportTask.start();
        bigDataPlayReporter.onPlayEnd2();
        if (pt != 0) {
            bigDataPlayReporter.setPlayType(pt);
            bigDataPlayReporter.onPlayTime();
        }
    }

    /**
     * Light reset used when a new player is built: flags and the pending auto-hide only; unlike
     * resetDataState it leaves timers running.
     */
    private void resetPlayerData() {
        mIsPause = false;
        mIsPrepared = false;
        mIsControllerShow = false;
        mReplayNum = 0;
        mHandler.removeMessages(1);
    }

    /**
     * Full state reset: queued sniffs, play path, flags, counters and the system-decoder choice
     * are cleared, and the tick and heartbeat timers are stopped.
     */
    private void resetDataState() {
        resetSniffToIdle();
        mCurrPlayState = null;
        mIsPause = false;
        mIsPrepared = false;
        mIsControllerShow = false;

        mReplayNum = 0;

        mCloudPlayPosition = 0;

        PlayDecodeMananger.setmNeedSysDecoder(false);

        mHandler.removeMessages(1);

        stopPlayerTimer();

        stopTimeCircleReport();
    }

    /**
     * Returns the episode name or an empty string when it has none.
     */
    private String getVideoName(Episode episode) {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(episode.getName())) {
            buffer.append(episode.getName());
        }
        return buffer.toString();
    }

    /**
     * Buffering start and end from the player drive the loading layout and buffer records. The
     * BUFFERING_END case has no break, so it also runs the next case's log line before leaving.
     */
    @Override
    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        LogUtil.error(TAG, "!!!!onInfo!!!!what!!" + arg1);
        switch (arg1) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtil.error(TAG, "!!!!onInfo!!!!!!MEDIA_INFO_BUFFERING_END");
                bufferEnd();
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                LogUtil.error(TAG, "!!!!onInfo!!!!!!MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogUtil.error(TAG, "!!!!onInfo!!!!!!MEDIA_INFO_BUFFERING_START");
                bufferStart(getCurrPosition());
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                LogUtil.error(TAG, "!!!!onInfo!!!!!!MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                LogUtil.error(TAG, "!!!!onInfo!!!!!!MEDIA_INFO_NOT_SEEKABLE");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Controller click handler. Any click cancels the pending auto-hide, and most cases re-arm it
     * for five seconds.
     */
    @Override
    public void onClick(View v) {
        mHandler.removeMessages(1);
        switch (v.getId()) {
            case R.id.videoplayer_lockscreen:
                boolean isSelect = mLockScreenBtn.isSelected();
                // Unlocking brings the full controls back; locking hides them and leaves only the
                // lock button.
                if (isSelect) {// 如果已经处于锁屏状态
                    mLockScreenBtn.setSelected(false);
                    showMediaControll();
                } else {
                    mLockScreenBtn.setSelected(true);
                    dissMissMediaControll();
                }
                // 重新发送消息
                mHandler.sendEmptyMessageDelayed(1, 5000);
                break;
            case R.id.clarity_select:
                if (mClarityPopupWindow != null) {
                    mClarityPopupWindow.show(mClaritymap, letvVideoCode);
                }
                break;

            case R.id.btn_play_pre:
                playPre();
                break;
            case R.id.btn_play:
                clickPauseOrPlay();

                mHandler.sendEmptyMessageDelayed(1, 5000);
                break;
            case R.id.btn_play_next:
                // Closes the current play period and reports it before moving on.
                setDataPauseTs((long) mCurrPlayTime);
                String playData = mPlayDataReport.toString();
                PlayDataReportTask dataReportTask = new PlayDataReportTask(
                        mSelfOwnActivity, playData);
                dataReportTask.start();

                playNext();
                break;
            case R.id.tv_select:
                selectUiChange();
                // Sets which pull directions the picker allows from whether the loaded page is the
                // first and/or last of all episodes.
                setListMode();

                if (mOnLineAdapter != null) {
                    // Highlights the episode now playing in the picker.
                    mOnLineAdapter.setSelectedPorder(mPorderList.get(mVideoPosition));
                    mOnLineAdapter.notifyDataSetChanged();
                }

                mHandler.sendEmptyMessageDelayed(1, 5000);
                LogUtil.error("jqd", "tv_select select called and cur uuid " + bigDataPlayReporter.getUuid());
                break;
            case R.id.change_clarity:
                // The prompt switches to the 252009 code, restarting from the current position;
                // when already on it, the prompt is only hidden.
                if (!letvVideoCode.equals("252009")) {
                    letvVideoCode = "252009";
                    mCurrPlayTime = getCurrPosition();
                    LogUtil.error(TAG, "!!!!!!!!!!!!!!!!!!!!!浮层切至流畅 cur playPos is " + mCurrPlayTime);
                    bigDataPlayReporter.onPlayEnd2();
                    bigDataPlayReporter.onStreamChange("252009");

                    mInSiteRetryTime = 0;
                    executeClarityChangePlay();
                    setChangeClarityVisibile(false);
                } else {
                    setChangeClarityVisibile(false);
                }

                break;
            case R.id.videoplayer_error_icon:
                setControllerUI();
                // The error icon replays the last URL on the current player.
                setVideoUri(mCurrentPlayingUrl);
                break;

        }

    }

    /**
     * First page only: pull from end; last page only: pull from start; both: disabled. When
     * neither is true the mode is left as it was.
     */
    final void setListMode() {
        boolean isFirst = isEpisodeFirst();
        boolean isEnd = isEpisodeEnd();
        if (mSelectList != null) {
            if (isFirst && isEnd) {
                mSelectList.setMode(PullToRefreshBase.Mode.DISABLED);
            } else if (isFirst) {
                mSelectList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else if (isEnd) {
                mSelectList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Toggles between the episode picker and the bottom bar with the lock button.
     */
    public void selectUiChange() {
        if (mSelectLinearLayout.isShown()) {
            setSelectLayoutVisibile(false);
            setLockScreenVisibile(true);
            setMediaControllerBottomVisibile(true);
        } else {
            setMediaControllerBottomVisibile(false);
            setLockScreenVisibile(false);
            setSelectLayoutVisibile(true);
        }
    }

    /**
     * Play/pause toggle. Pausing saves the position. Resuming seeks back first when coming from
     * the background, and a cloud source with the screen locked re-requests its address instead.
     * With no player it re-runs the site flow only if paused.
     */
    public void clickPauseOrPlay() {
        if (mPlayContorl != null) {
            if (mPlayContorl.isPlaying() && mPlayContorl.canPause()) {
                mIsPause = true;
                playerPause();
                stopPlayerTimer();
                mCurrPlayTime = mPlayContorl.getCurrentPosition();
            } else {
                mIsPause = false;
                if (!PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())) {
                    isCloud = false;
                    if (mSelfOwnActivity.fromBackground) {
                        mPlayContorl.seekTo(mCurrPlayTime);
                        mSelfOwnActivity.fromBackground = false;
                    }
                    mPlayContorl.start();
                    startPlayerTimer();

                } else {
                    isCloud = true;
                    if (ActionUtils.isScreenLocked()) {
                        reloadCloudData();
                    } else {
                        if (mSelfOwnActivity.fromBackground) {
                            mPlayContorl.seekTo(mCurrPlayTime);
                            mSelfOwnActivity.fromBackground = false;
                        }
                        mPlayContorl.start();
                        startPlayerTimer();
                    }

                }
            }
        } else {// 播放器已被释放时,恢复播放需重新请求
            if (mIsPause) {
                executeProcessBySite(mPlayData.getSite());
            }
        }
        updatePlayBtnBg(mIsPause);
    }

    private void updatePlayBtnBg(boolean isPause) {
        if (mPlayBtn != null) {
            if (isPause) {// 暂停状态
                mPlayBtn.setBackgroundResource(R.drawable.videoplayer_play_selector);
            } else {
                mPlayBtn.setBackgroundResource(R.drawable.videoplayer_pause_selector);
            }
        }

    }

    /**
     * Returns the segment that holds a total-time position. Example: lengths 300,000, 300,000 and
     * 200,000 with 650,000 leave 350,000, then 50,000 <= 200,000, so index 2. Positions past the
     * last segment, or no segment data, give 0.
     */
    final int getStreamPosition(long mTotalPlayTime) {

        if (mStreamListTime == null || mStreamListTime.size() <= 0 || mStream_list == null) {
            return 0;
        }
        for (int i = 0; i < mStream_list.size(); i++) {
            if (mTotalPlayTime <= mStreamListTime.get(i)) {
                return i;
            } else {
                mTotalPlayTime = mTotalPlayTime - mStreamListTime.get(i);
            }
        }

        return 0;
    }

    /**
     * 计算总播放时长在所在分段内的相对时长
     * 
     * @param mTotalPlayTime
     * @return 无分段数据时返回-1,超出所有分段返回0,否则返回相对时长
     */
    private long getLastStream(long mTotalPlayTime) {
        if (mStreamListTime == null || mStreamListTime.size() <= 0 || mStream_list == null) {
            return -1;
        }
        for (int i = 0; i < mStream_list.size(); i++) {
            if (mTotalPlayTime <= mStreamListTime.get(i)) {
                return mTotalPlayTime;
            } else {
                mTotalPlayTime = mTotalPlayTime - mStreamListTime.get(i);
            }
        }

        return 0;
    }

    /**
     * 更新拖动拖动进度的位置
     * 
     * @param position
     */
    final void updateDragSeekBarPosition(int position) {
        // Left margin = seek bar left + thumb x for this progress - thumb offset - the activity's
        // left offset, so the drag time label sits over the thumb.
        if (mDragCurrTime != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDragCurrTime.getLayoutParams();
            lp.leftMargin = mPlaySeekBar.getLeft()
                    + getSeekbarThumpPosintion(position)
                    - mPlaySeekBar.getThumbOffset() - ActionUtils.getLeftOffset(mSelfOwnActivity);
            mDragCurrTime.setLayoutParams(lp);
        }
    }

    /**
     * Example: width 1000, paddings 20 and 20, thumb offset 16 and progress 500 of 1000 give (1000
     * - 20 - 20 - 16) * 0.5 = 472 pixels.
     */
    private int getSeekbarThumpPosintion(int position) {
        double mDragThumbPosition = 0;
        if (mPlaySeekBar != null) {
            mDragThumbPosition = (((mPlaySeekBar.getWidth()
                    - mPlaySeekBar.getPaddingLeft()
                    - mPlaySeekBar.getPaddingRight() - mPlaySeekBar
                        .getThumbOffset()) * (new Double(position).doubleValue() / mPlaySeekBar
                    .getMax())));
        }
        return (int) mDragThumbPosition;
    }

    /*
     * 播放时间上报任务
     */
    boolean isSecondReport;
    /**
     * Set after the first 15-second play-time report is scheduled, so later prepares on this
     * controller do not schedule it again.
     */
    boolean isFirstReport;

    /**
     * Sets the report slice to 15 and, while isFirstReport is false, schedules one report 15 s
     * later and starts the 60 s heartbeat for cloud plays.
     */
    private void startPlayTimeReport() {
        play_start = System.currentTimeMillis();
        pt = 15;
        if (!isFirstReport) {
            playTimeReportTask(pt, FIRST_TIME);
            isFirstReport = true;
            if (isCloud) {
                circleReport(INTERVAL_TIME_CLOUD);
            }
        }
    }

    /**
     * Posts one play-time report with the given slice after delay ms, on the separate report
     * handler.
     */
    final void playTimeReportTask(final int slice, int delay) {
        mPlayTimeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                bigDataPlayReporter.setPlayType(slice);
                bigDataPlayReporter.onPlayTime();
            }
        }, delay);

    }

    /**
     * 播放时长心跳上报任务
     */
    final void circleReport(long repostTime) {
        stopTimeCircleReport();
        if (mThirdReportTimer == null) {
            mThirdReportTimer = new PlayerTimer(mHandler, 180);
            new Timer().schedule(mThirdReportTimer, 0, repostTime);
        }
    }

    /**
     * Cancels the heartbeat timer and drops any queued message 180.
     */
    protected void stopTimeCircleReport() {
        try {
            if (mThirdReportTimer != null) {
                mThirdReportTimer.cancel();
                mThirdReportTimer = null;
            }
            if (mHandler != null && mHandler.hasMessages(180)) {
                mHandler.removeMessages(180);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放定时器
     */
    protected void startPlayerTimer() {
        if (!mIsPause) {// 若为非暂停状态
            stopPlayerTimer();
            if (mPlayerTimer == null) {
                mPlayerTimer = new PlayerTimer(mHandler, 0);
                // 每隔1000毫秒触发一次
                new Timer().schedule(mPlayerTimer, 0, 1000);
            }
        }
    }

    /**
     * 停止播放定时器
     */
    protected void stopPlayerTimer() {
        try {
            if (mPlayerTimer != null) {
                mPlayerTimer.cancel();
                mPlayerTimer = null;
            }
            if (mHandler != null && mHandler.hasMessages(2)) {
                mIsNeddJudgeBuffer = true;
                mHandler.removeMessages(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器暂停
     */
    protected void playerPause() {
        if (mPlayContorl != null && mIsPrepared) {
            mCurrPlayTime = getCurrPosition();
            savePlayRecord(mCurrPlayTime);
        }
        if (mPlayContorl != null) {
            mPlayContorl.pause();
        }
    }

    /**
     * 开始播放
     */
    public void startPlayer() {
        if (mPlayContorl != null && mIsPrepared && !mIsPause) {
            mPlayContorl.start();
            if (mIsStartNewPlayerByDrag) {
                mPlayContorl.seekTo((int) getLastStream(mPosition));
                if (mPlayPeriod != null) {
                    mPlayPeriod.setStartPosition((int) getLastStream(mPosition));
                }

                mIsStartNewPlayerByDrag = false;
            }
            mIsPause = false;
        }
    }

    /**
     * Online titles show the name with the site name (when present) and the episode page URL,
     * underlined, and become clickable; empty titles hide the view.
     */
    private void setTitleText(String title) {
        if (mTitile != null && !TextUtils.isEmpty(title)) {
            mTitile.setVisibility(View.VISIBLE);
            if (mIsPlayLocalUrl) {
                mTitile.setText(title);
            } else {
                if (StringUtils.isEmpty(mPlayData.getSitNmae())) {
                    mTitile.setText(Html.fromHtml("<u>" + title + "("
                            + mPlayEpisode.getPlay_url() + ")</u>"));
                } else {
                    mTitile.setText(Html.fromHtml("<u>" + title + "("
                            + mPlayData.getSitNmae() + ":" + mPlayEpisode.getPlay_url()
                            + ")" + "</u>"));
                }
                setTitleClick();

            }

        } else if (mTitile != null && TextUtils.isEmpty(title)) {
            mTitile.setVisibility(View.GONE);
        }

    }

    /**
     * Clicking the title opens the episode page in the web player; in-site and cloud sources stop
     * their CDE stream before this activity finishes.
     */
    private void setTitleClick() {
        mTitile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(mSelfOwnActivity, PlayActivityFroWebView.class);
                webIntent.putExtra("url", mPlayEpisode.getPlay_url());
                webIntent.putExtra("title", mVideoName);
                mSelfOwnActivity.startActivity(webIntent);

                if (isLetvSource()) {
                    stopCdeSource();
                }
                mSelfOwnActivity.finish();
            }
        });

    }

    /**
     * 获取当前播放位置
     * 
     * @return 毫秒
     */
    final int getCurrPosition() {
        // 0 when no player exists, so callers after a release see position 0.
        return mPlayContorl != null ? mPlayContorl.getCurrentPosition() : 0;
    }

    /**
     * 获得总时长
     * 
     * @return 毫秒
     */
    private int getDuation() {
        return mPlayContorl != null ? mPlayContorl.getDuration() : 0;
    }

    /**
     * 切换指定播放器
     * 
     * @param currPlayerType
     */
    private boolean changePlayer(VideoViewBuilder.PlayerType currPlayerType) {
        try {
            if (mVideoViewPosition != null) {
                resetPlayerData();
                PlayerUtils.DEFAULT_PLAYER_TYPE = currPlayerType;
                if (mPlayerView != null) {
                    mVideoViewPosition.removeView(mPlayerView);
                }
                mPlayContorl = mVideoViewBuilder.build(mSelfOwnActivity, PlayerUtils.DEFAULT_PLAYER_TYPE);
                mPlayerView = mPlayContorl.getView();

                mVideoViewPosition.addView(mPlayerView);
                setPlayerListener();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 显示控制器
     */
    private void showMediaControll() {
        if (mSelfOwnActivity != null) {
            mSelfOwnActivity.statusBarShow(true);
            if (mSelfOwnActivity.getmSysAPILevel() >= 14) {
                PlayerUtils.showVirtualKey(mWindow);
            }
        }
        if (mMediaControllerTop != null && mMediaControllerBottmon != null) {
            mIsControllerShow = true;
            if (!mMediaControllerTop.isShown()) {
                mMediaControllerTop.setVisibility(View.VISIBLE);
            }
            if (!mMediaControllerBottmon.isShown()) {
                mMediaControllerBottmon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏控制器
     */
    final void dissMissMediaControll() {
        if (mSelfOwnActivity != null) {
            mSelfOwnActivity.statusBarShow(false);
            if (mSelfOwnActivity.getmSysAPILevel() >= 14) {
                PlayerUtils.hideVirtualKey(mWindow);
            }
        }
        if (mMediaControllerTop != null && mMediaControllerBottmon != null) {
            mIsControllerShow = false;
            mMediaControllerTop.setVisibility(View.GONE);
            setChangeClarityVisibile(false);
            mMediaControllerBottmon.setVisibility(View.GONE);
        }
        setSelectLayoutVisibile(false);

    }

    /**
     * Toggles the controls and lock button together, then restarts the five-second auto-hide.
     */
    private void dynamicShowControll() {
        if (mIsControllerShow) {
            dissMissMediaControll();
            setLockScreenVisibile(false);
        } else {
            setLockScreenVisibile(true);
            showMediaControll();
        }
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Before prepare no touch is consumed. Afterwards, taps on the video toggle the controls,
     * slides go to the gesture handler unless locked, the seek bar is blocked for multi-segment
     * episodes, and the bars swallow their own touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isIntercept = false;
        if (mIsPrepared) {
            switch (v.getId()) {
                case R.id.videoview_position:

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showControllerLogic();
                    }
                    // 如果是锁屏则不能够进行手势操作
                    if (mGestureHandle != null && !mLockScreenBtn.isSelected()) {
                        mGestureHandle
                        .handleGestureSlide(event, mPlayContorl);
                    }
                    isIntercept = true;
                    break;
                case R.id.full_play_seekbar:
                    if (!mIsLoadAllPiece) {
                        isIntercept = true;
                    }
                    break;

                case R.id.mediacontroller_top:
                case R.id.layout_mediacontroller_bottom:
                    isIntercept = true;
                    break;
                default:
                    break;
            }
        }

        return isIntercept;
    }

    /**
     * Reads the music stream volume into hundredths of a step; for example a maximum of 15 gives
     * VOLUME_MAX 1500 and level 7 gives 700.
     */
    private void initAudioVolume() {
        mAudioManager = (AudioManager) mSelfOwnActivity
                .getSystemService(Context.AUDIO_SERVICE);
        final int max = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VOLUME_MAX = max * 100;
        int volume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC) * 100;

        // 初始化音量设置与系统音量大小一致
        mIsSilent = volume == 0;
        // At zero volume the previous value is kept, except on the first read, when -1 is
        // replaced.
        if (!mIsSilent || mCurrentVolume == VOLUME_UNINIT) {
            mCurrentVolume = volume;
        }
    }

    /**
     * Writes the volume back in whole steps (for example 750 / 100 = 7), or 0 while silent.
     */
    private void updateCurrentVolumeDisplay() {
        if (mAudioManager != null) {
            int streamVolume = mIsSilent ? VOLUME_MIN : mCurrentVolume;
            if (mSystemHardKeyAdjustVolume) {
                mAudioManager
                        .setStreamVolume(AudioManager.STREAM_MUSIC,
                                streamVolume / 100,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                mSystemHardKeyAdjustVolume = false;
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        streamVolume / 100, 0);
            }
        }
    }

    /**
     * Clamps to 0..VOLUME_MAX; for example 1800 with a maximum of 1500 becomes 1500, and -50
     * becomes 0, which also marks silence.
     */
    public void setCurrentVolume(final int currentVolume) {

        mCurrentVolume = currentVolume > VOLUME_MAX ? VOLUME_MAX
                : currentVolume < VOLUME_MIN ? VOLUME_MIN
                        : currentVolume;

        mIsSilent = mCurrentVolume == VOLUME_MIN;

        updateCurrentVolumeDisplay();
    }

    /**
     * When locked, a tap only blinks the lock button (or shows it) and re-arms the auto-hide;
     * otherwise the full controls are toggled.
     */
    public void showControllerLogic() {
        // 如果被锁定就不显示控制器，仅显示锁定按钮，隐藏几秒后也需隐藏
        if (mLockScreenBtn.isSelected()) {
            if (mLockScreenBtn.isShown()) {
                mLockScreenBtn.startAnimation(mLockScreenAni);
            } else {
                setLockScreenVisibile(true);
            }
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 5000);
        } else {
            dynamicShowControll();
        }
    }

    public UMengReport getmUMengReport() {
        return mUMengReport;
    }

    /**
     * 暂停状态触发该方法
     * 
     */
    public void onPause() {

        if (mPlayContorl != null && mPlayContorl.isPlaying()) {
            if (pt != 0) {

                bigDataPlayReporter.setPlayType(pt);
                bigDataPlayReporter.onPlayTime();
            }
            bigDataPlayReporter.setEventName("end");
            bigDataPlayReporter.onPlayProcess();
            mCurrPlayTime = getCurrPosition();
            stopPlayerTimer();
            playerPause();
            if (!mIsPlayLocalUrl) {
                mCloudPlayPosition = 0;
                if (mPlayContorl != null) {
                    mPlayContorl.stopPlayback();
                    mPlayContorl = null;
                }
                stopCdeSource();
                setControllerUI();
            }
        }
    }

    /**
     * Stops the CDE stream for the stored link address; nothing happens when no in-site or cloud
     * stream was started.
     */
    private void stopCdeSource() {
        LogUtil.error(TAG, "@@@@@@@@@@mLinkShellUrl@@@@@@@@" + mLinkShellUrl);
        if (!TextUtils.isEmpty(mLinkShellUrl)) {
            mCDEManager.getHelper().stopPlay(mLinkShellUrl);
            LogUtil.error(TAG, "***********mLinkShellUrl**********" + mLinkShellUrl);
        }
    }

    /**
     * 当界面从后台可见则触发该方法
     * 
     */
    public void onResume() {
        if (mIsPrepared && !mIsPause) {
            bigDataPlayReporter.execute();
            if (mIsPlayLocalUrl) {
                startPlayerTimer();
                mPlayContorl.seekTo(mCurrPlayTime);
                mPlayContorl.start();
            } else {
                executeProcessBySite(mPlayData.getSite());
            }
        }

    }

    /**
     * 当前播放为网盘视频,重新获取播放地址
     */
    private void reloadCloudData() {
        resetDataState();
        setControllerUI();
        requestCloudPlay(mCurrCloudType);
    }

    public boolean ismIsPrepared() {
        return mIsPrepared;
    }

    public PlayActivitySelfOwn getmSelfOwnActivity() {
        return mSelfOwnActivity;
    }

    /**
     * Local files go to the download record store and are marked watched; online episodes go to
     * the play record.
     */
    private void savePlayRecord(long position) {
        if (mIsPlayLocalUrl) {
            LocalPlayEpisode episode = mLocalPlayLists.get(mVideoPosition);
            saveLocalToPlayRecord(mLocalPlayLists.get(mVideoPosition), position);
            updateLocalPlaySatate(episode);
        } else {
            saveToPlayRecord(mPlayEpisode, position);
        }

    }

    /**
     * Marks the downloaded item as watched through the download manager; items without an id are
     * skipped.
     */
    private void updateLocalPlaySatate(LocalPlayEpisode episode) {
        String id = episode.getId();
        if (!TextUtils.isEmpty(id)) {
            DownloadManager dManager = MoviesApplication.getInstance()
                    .getDownloadManager();
            DownloadEntity entity = new DownloadEntity();
            entity.setId(id);
            dManager.setIfWatch(entity, "true");
        }
    }

    /**
     * Fills the shared play record from the local file, using its first URL, and saves it in the
     * download record DAO.
     */
    private void saveLocalToPlayRecord(LocalPlayEpisode episode, long position) {

        mPlayData.getmPlayRecord().setAid(episode.getAid());
        mPlayData.getmPlayRecord().setPorder(episode.getPorder());
        mPlayData.getmPlayRecord().setUrl(episode.getPlay_url().get(0));
        mPlayData.getmPlayRecord().setSeekHistory(position);
        mPlayData.getmPlayRecord().setName(episode.getName());
        DownloadPlayRecordDao recordDao = DownloadPlayRecordDao
                .getInstance(mSelfOwnActivity);
        recordDao.save(mPlayData.getmPlayRecord());
    }

    private PlayRecordDao mPlayRecordDao;

    /**
     * Fills the shared play record with the episode and position. Logged-in users (non-empty
     * token) get it synced by HistorySyncTask, others get it saved locally; nothing happens when
     * there is no record.
     */
    private void saveToPlayRecord(Episode episode, long position) {
        if (mPlayData.getmPlayRecord() != null) {
            mPlayData.getmPlayRecord().setPorder(episode.getPorder());
            mPlayData.getmPlayRecord().setUrl(episode.getPlay_url());
            mPlayData.getmPlayRecord().setEpisodeName(episode.getPorder());
            mPlayData.getmPlayRecord().setSeekHistory(position);
            mPlayData.getmPlayRecord().setVid(episode.getGlobaVid());
            mPlayData.getmPlayRecord().setTime(System.currentTimeMillis());
            if (mLoginSP != null && !TextUtils.isEmpty(mLoginSP.getString("token", ""))) {// 登录后的播放记录同步到云
                List<PlayRecord> recordList = new ArrayList<PlayRecord>();
                recordList.add(mPlayData.getmPlayRecord());
                new HistorySyncTask(mSelfOwnActivity, recordList, "add").start();
            } else {
                mPlayRecordDao.save(mPlayData.getmPlayRecord());
            }
        }
    }

    public void setPlayErrorLayoutVisibile(boolean isShow) {
        if (mPlayErrorLayout != null) {
            if (isShow) {
                mPlayErrorLayout.setVisibility(View.VISIBLE);
            } else {
                mPlayErrorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stall check run one second after each tick while prepared. When PlayerUtils.judgeBuffering
     * reports a stall between the saved and current positions, a position equal to the duration
     * counts as the end instead.
     */
    final void executeBufferLogic() {
        int position = getCurrPosition();
        int duation = getDuation();
        if (PlayerUtils.judgeBuffering(mCurrPlayTime, position)) {
            if (position != duation) {
                bufferStart(position);
            } else {
                bufferEnd();
            }
        } else {
            bufferEnd();
        }

        // Only positive positions replace mCurrPlayTime, so a momentary 0 does not lose the resume
        // point.
        if (position > 0) {
            mCurrPlayTime = getCurrPosition();
        }
    }

    /**
     * 启动卡顿
     * 
     * @param position
     */
    private void bufferStart(final int position) {
        setPlayLoadingVisibile(true);

        if (!ismIsPause()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPlayBuffer == null && mLoadingLayout != null && mLoadingLayout.isShown()) {
                        mPlayBuffer = mPlayDataReport.new PlayBuffer();
                        mPlayBuffer.setStartTime(System.currentTimeMillis());
                        mPlayBuffer.setStartPosition(position);
                    }
                }
            }, 3000);

        }
    }

    /**
     * 停止卡顿
     */
    private void bufferEnd() {

        setPlayLoadingVisibile(false);

        if (mPlayBuffer != null) {
            mPlayBuffer.setEndTime(System.currentTimeMillis());
            mPlayBuffer.setEndPosition(mCurrPlayTime);

            mPlayDataReport.addPlayBuffer(mPlayBuffer);
            mPlayBuffer = null;
        }

        startPlayer();
    }

    /**
     * 
     * @return true 暂停 false 未暂停
     */
    public boolean ismIsPause() {
        return mIsPause;
    }

    public void setmIsPause(boolean mIsPause) {
        this.mIsPause = mIsPause;
    }

    /**
     * 设置锁屏按钮显示效果
     * 
     * @param isShow
     */
    final void setLockScreenVisibile(boolean isShow) {
        if (mLockScreenBtn != null) {
            if (isShow) {
                mLockScreenBtn.setVisibility(View.VISIBLE);
            } else {
                mLockScreenBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the lock button blink; when it ends the button is hidden again.
     */
    private Animation makeBlinkAnimation(Context context) {
        Animation blinkAni = AnimationUtils.loadAnimation(context,
                R.anim.blink_alpha);
        blinkAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mLockScreenBtn.setVisibility(View.GONE);
            }
        });

        return blinkAni;
    }

    public ImageButton getmLockScreenBtn() {
        return mLockScreenBtn;
    }

    private void setSelectVisibile(boolean isVisibile) {
        if (mSelectBtn != null) {
            if (isVisibile) {
                mSelectBtn.setVisibility(View.VISIBLE);
            } else {
                mSelectBtn.setVisibility(View.GONE);
            }
        }
    }

    private void setSelectClickable(boolean isClick) {
        if (mSelectBtn != null) {
            mSelectBtn.setClickable(isClick);
        }
    }

    private void setSelectLayoutVisibile(boolean isVisibile) {
        if (mSelectLinearLayout != null) {
            if (isVisibile) {
                mSelectLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mSelectLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    public LinearLayout getmSelectLinearLayout() {
        return mSelectLinearLayout;
    }

    /**
     * On API 8 and above, shows the network speed under the loading spinner while it is visible;
     * lower levels hide the label.
     */
    final void showNetRate() {
        if (mSelfOwnActivity.getmSysAPILevel() >= 8) {
            if (mLoadingLayout.isShown()) {
                String netRate = NetSpeedUtils.getNetSpeed();
                mNetRate.setVisibility(View.VISIBLE);
                mNetRate.setText(netRate);
            }
        } else {
            mNetRate.setVisibility(View.INVISIBLE);
        }
    }

    public void setmSnifferParamter(String snifferParamter) {
        mSnifferParamter = snifferParamter;
    }

    /**
     * 根据HashMap获取Url
     * 
     */
    public String getUrlByClarity(HashMap<String, String> map) {
        String result = "";
        if (map != null && map.size() > 0) {
            result = map.get(mDefaultDefinition);
            if (TextUtils.isEmpty(result)) {
                if ("SmoothUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "StandardUrl";
                    result = map.get(mDefaultDefinition);
                } else if ("StandardUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "SmoothUrl";
                    result = map.get(mDefaultDefinition);
                } else if ("HighUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "StandardUrl";
                    result = map.get(mDefaultDefinition);
                    if (TextUtils.isEmpty(result)) {
                        result = getUrlByClarity(map);
                    }
                } else if ("SuperUrl".equals(mDefaultDefinition)) {
                    mDefaultDefinition = "HighUrl";
                    result = map.get(mDefaultDefinition);
                    if (TextUtils.isEmpty(result)) {
                        result = getUrlByClarity(map);
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when the loaded page starts with the album's first episode.
     */
    private boolean isEpisodeFirst() {
        ArrayList<String> porderLists = mPlayData.getmPorderLists();
        return porderLists != null && mEpisodes != null
                && mEpisodes.get(0).getPorder().equals(porderLists.get(0));
    }

    /**
     * True when the loaded page ends with the album's last episode.
     */
    private boolean isEpisodeEnd() {
        ArrayList<String> porderLists = mPlayData.getmPorderLists();
        if (porderLists != null && mEpisodes != null) {
            int size = porderLists.size();
            int episodeSize = mEpisodes.size();
            if (mEpisodes.get(episodeSize - 1).getPorder().equals(porderLists.get(size - 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles episode page answers for both first loading and picker paging.
     */
    private class RequestPageInfoListener implements RequestListener<EpisodeList> {

        @Override
        public boolean onRequestFailed() {
            if (mSelectList != null && mSelectList.isRefreshing()) {
                mSelectList.onRefreshComplete();
            }

            // On failure, "first" raises the page by one and "end" lowers it, matching the steps
            // playPre/onRefreshData and playNext/onLoadMoreData take before those requests.
            if ("first".equals(mCurrOrder)) {
                mCurrPage++;
            } else if ("end".equals(mCurrOrder)) {
                mCurrPage--;
            }
            return false;
        }

        @Override
        public void onRequestSuccess(int pageFlag, EpisodeList episodes) {
            if (episodes != null) {
                if (episodes.getmEpisodes() != null
                        && episodes.getmEpisodes().size() > 0) {
                    if (mSelectList != null) {
                        mEpisodes = episodes.getmEpisodes();
                        setSelectListData();
                        // A page loaded by a pull on the picker only refreshes the list; a page
                        // loaded for playback starts the episode at mVideoPosition.
                        if (!mSelectList.isRefreshing()) {
                            String porder = mPorderList.get(mVideoPosition);
                            Episode episode;

                            episode = findEpisodeByPorder(porder);
                            mPlayDataReport = new PlayDataReport();
                            executeCommonPlay(episode);
                        } else {
                            mSelectList.onRefreshComplete();
                        }

                    }
                }
            }

        }

        @Override
        public void onPreRequest() {

        }

    }

    /**
     * Exit dialog button: closes the dialog and exits playback.
     */
    private class ExitDialogOnClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            exit();
        }
    }

    /**
     * Clears the out-site retry state and restarts at the first stream entity.
     */
    private void resetOutSiteData() {
        YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!resetOutSiteData called!!!!!!!!!!");
        retryTime = 0;
        isNeedRetry = false;
        mCurStreamIndex = 0;
    }

    /**
     * Sends a cloud error report when the lookup says to report and lists errors: one item per
     * error, tagged "query resource", with the user id from login data.
     */
    public class CloudErrorListener implements RequestListener<CloudErrorInfo> {

        @Override
        public boolean onRequestFailed() {
            return false;
        }

        @Override
        public void onRequestSuccess(int pageFlag, CloudErrorInfo info) {
            YsdqLog.error("", "report will start");

            if (null != info && "1".equals(info.getShouldReport())) {
                /*
                 * 如果接口返回错误列表不为空，则新建上报错误类，依次填充相关字段，并开始上报
                 */
                if (null != info.getErrorBeans()) {
                    PostCloudErrorBean cloudErrorReport = ActionUtils.createCloudErrorBean();

                    // The platform id is read from the splatid query parameter of the cloud
                    // address being played.
                    cloudErrorReport.getApp().setSplatid(
                            Uri.parse(
                                    mCloudPlayUrls
                                            .get(mCloudPlayPosition))
                                    .getQueryParameter("splatid"));

                    SharedPreferences spf = MoviesApplication.getInstance()
                            .getSharedPreferences("login_info",
                                    Context.MODE_PRIVATE);

                    if (!spf.getString("uid", "").isEmpty()) {
                        cloudErrorReport.getUser().setUid(spf.getString("uid", ""));
                        cloudErrorReport.getUser().setType("register");
                    } else {
                        cloudErrorReport.getUser().setUid("");
                    }

                    cloudErrorReport.getResource().setName(mVideoName);

                    ArrayList<ErrorReportItem> errorList = new ArrayList<ErrorReportItem>();

                    for (int i = 0; i < info.getErrorBeans().size(); i++) {
                        ErrorReportItem item = new ErrorReportItem();
                        item.setPhase("query resource");

                        item.setData(info.getErrorBeans().get(i).getInfo());
                        item.setUrl(info.getErrorBeans().get(i).getUrl().toString());
                        item.setCode(info.getErrorBeans().get(i).getCode());

                        errorList.add(item);
                    }

                    cloudErrorReport.setMsg(errorList);

                    if (mSelfOwnActivity != null) {
                        CloudErrorReportTask task = new CloudErrorReportTask(
                                mSelfOwnActivity, cloudErrorReport);
                        task.start();
                    }
                }
            }
        }

        @Override
        public void onPreRequest() {

        }
    }

    /**
     * Answer to the stream update request; only logged.
     */
    private class UpdatestreamListener implements RequestListener<RepairInfo> {

        @Override
        public boolean onRequestFailed() {
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!Updatestream fail!!!!!!!!!!!!!!!!!!");
            return false;
        }

        @Override
        public void onRequestSuccess(int pag, RepairInfo repairInfo) {
            if (repairInfo != null) {
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!Updatestream sucess!!!!!!!!!!!!!!!!!!");
            } else {
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!Updatestream fail!!!!!!!!!!!!!!!!!!");
            }

        }

        @Override
        public void onPreRequest() {

        }

    }

    /**
     * CDE link address of the current in-site or cloud stream; stopCdeSource and onError stop it,
     * and executeProcessBySite clears it before each new play.
     */
    String mLinkShellUrl;

    /**
     * Sets the reporter's extra id for a local file by origin: in-site prefers its own mid, then
     * mid, then id when mid is empty; cloud uses cloud id or id; others use global vid or id with
     * the zero source flag.
     */
    private void setReportMid(LocalPlayEpisode localVideoEpisode) {
        YsdqLog.error(TAG, "setReportMid cur localVideoEpisode info is " + localVideoEpisode);
        String site = localVideoEpisode.getSite();
        bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ONE);

        if (PlayerUtils.SIET_LETV.equals(site)) {

            if (!TextUtils.isEmpty(localVideoEpisode.getLetvMid())) {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getLetvMid());
            } else {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getMid());
            }

            if (TextUtils.isEmpty(localVideoEpisode.getMid())) {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getId());
            }

        } else if (PlayerUtils.SITE_CLOUDDISK.equals(site)) {
            if (!TextUtils.isEmpty(localVideoEpisode.getCloudId())) {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getCloudId());
            } else {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getId());
            }

        } else {
            bigDataPlayReporter.setSourceType(StatsConfig.STAT_FLAG_ZERO);
            if (!TextUtils.isEmpty(localVideoEpisode.getGlobaVid())) {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getGlobaVid());
            } else {
                bigDataPlayReporter.setExtraInfo(localVideoEpisode.getId());
            }

        }
    }

    /**
     * Requests stream entities for the episode page, cancelling any request still running.
     */
    final void requestOutSiteStreamInfo() {
        if (mOutSiteStreamInfoTask != null && !mOutSiteStreamInfoTask.isCancelled()) {
            mOutSiteStreamInfoTask.cancel();
        }
        mOutSiteStreamInfoTask = new CategoryRequest(mSelfOwnActivity);
        mOutSiteStreamInfoTask.setKeyword(ActionUtils.STREAM_INFO_KEY);
        mOutSiteStreamInfoTask.setKeyword(mSnifferUrl);
        mOutSiteStreamInfoTask.setListener(new OutSiteStreamInfoRequestListener());
        mOutSiteStreamInfoTask.start();
        YsdqLog.error(TAG,
                "!!!!!!!!!!!!!!!!!!!mOutSiteStreamInfoTask start!!!!!!!!!!!!!!!!!!!");
        StatisticsUtils.onEvent("PlayVideo_other");
    }

    /**
     * Stream info answer. A request failure opens the web player; a missing or unusable answer is
     * asked again once after 1.5 s, and a second unusable answer opens the web player.
     */
    class OutSiteStreamInfoRequestListener implements RequestListener<OutSiteStreamInfo> {

        private OutSiteStreamInfoRequestListener() {
        }

        @Override
        public boolean onRequestFailed() {
            jumpToWebPlayeActivity();
            YsdqLog.error(ActionUtils.TAG,
                    "!!!!!!!!!OutSiteStreamInfo requestFailed and default goWebPlay!!!!!!!!!");

            return false;
        }

        @Override
        public void onRequestSuccess(int pag, OutSiteStreamInfo streamInfo) {
            YsdqLog.error(ActionUtils.TAG, "onRequestSuccess method OutSiteStreamInfo is "
                    + streamInfo);

            if (streamInfo == null) {
                isNeedRetry = true;
            } else {
                isNeedRetry = checkIsNeedRetry(streamInfo);
            }

            YsdqLog.error(ActionUtils.TAG, "onRequestSuccess method end and final isNeedRetry is "
                    + isNeedRetry);
            if (isNeedRetry) {
                if (retryTime < 1) {
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The count goes up when the retry runs, so a second unusable answer
                            // reaches the fallback branch.
                            retryTime++;
                            YsdqLog.error(ActionUtils.TAG, "first try request OutSiteStreamInfo now!");
                            isNeedRetry = false;
                            requestOutSiteStreamInfo();
                        }
                    }, 1500);

                } else {
                    YsdqLog.error(ActionUtils.TAG, "second try request OutSiteStreamInfo not allowed");
                    jumpToWebPlayeActivity();
                }

            } else {
                executeOutSitePlayCore2(streamInfo);
            }

        }

        @Override
        public void onPreRequest() {

        }

    }

    private OutSiteStreamInfo mOutSiteStreamInfo;

    /**
     * True when the answer asks for a retry itself, has no entities, or every entity is null or
     * has no streams. Example: three entities, two null and one with streams, gives count 2 of 3,
     * so no retry.
     */
    private boolean checkIsNeedRetry(OutSiteStreamInfo streamInfo) {
        boolean retry = false;
        if (streamInfo.isRetry()) {
            retry = true;
            YsdqLog.error(ActionUtils.TAG, "checkIsNeedRetry method streamInfo newversion is null");
            return retry;
        }

        List<StreamEntity> streamEntityQueue = streamInfo.getStreamEntityQueue();
        if (streamEntityQueue == null || streamEntityQueue.size() <= 0) {
            retry = true;
        } else {
            int tryNum = streamEntityQueue.size();
            int count = 0;
            for (StreamEntity streamEntity : streamEntityQueue) {
                if (streamEntity == null) {
                    count = count + 1;
                } else {

                    if (streamEntity.getStream_list() == null || streamEntity.getStream_list().size() <= 0) {
                        count = count + 1;
                    }
                }
            }

            if (count == tryNum) {
                YsdqLog.error(ActionUtils.TAG,
                        "!!!!!!!!!!!!!!! all streamEntity stream_list both is null !!!!!!!!!!!!");
                retry = true;
            } else {
                YsdqLog.error(ActionUtils.TAG,
                        "!!!!!!!!!!!!!!! have stream_list !!!!!!!!!!!!");
            }
        }

        YsdqLog.error(ActionUtils.TAG,
                "checkIsNeedRetry method end and isNeedRetry is " + retry);
        return retry;

    }

    /**
     * Keeps the stream info and tries entities starting at mCurStreamIndex.
     */
    private void executeOutSitePlayCore2(OutSiteStreamInfo streamInfo) {
        mOutSiteStreamInfo = streamInfo;
        YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!!!!!!!!!!executeOutSitePlayCore method streamInfo is!!!!!!!!!" + mOutSiteStreamInfo);
        doPlayLogic2(mCurStreamIndex);
    }

    private StreamEntity mOutSiteStreamEntity;
    private List<StreamEntity> mStreamEntityList;

    /**
     * Tries one stream entity. Entities whose api list and rule allow it are sniffed; others play
     * their first stream directly. An entity without streams moves to the next index, and running
     * past the end opens the web player.
     */
    private void doPlayLogic2(int curIndex) {
        isHasRule = false;
        isNeedJsCut = false;
        isQuitSniff = false;
        if (mOutSiteStreamInfo == null) {
            jumpToWebPlayeActivity();
            return;
        }

        mStreamEntityList = mOutSiteStreamInfo.getStreamEntityQueue();

        if (mStreamEntityList == null) {
            jumpToWebPlayeActivity();
            return;
        }

        int sumIndex = mStreamEntityList.size();

        // An index past the queue ends the walk over entities, because both onError and this
        // method move to the next index by recursion.
        if (curIndex < 0 || curIndex >= sumIndex || sumIndex <= 0) {
            jumpToWebPlayeActivity();
        } else {
            mOutSiteStreamEntity = mStreamEntityList.get(curIndex);
            YsdqLog.error(ActionUtils.TAG, "curIndex is " + curIndex
                    + " and mOutSiteStreamEntity is " + mOutSiteStreamEntity);
            mAllowFormats = mOutSiteStreamEntity.getAllowFormats();
            mRequestFormat = mOutSiteStreamEntity.getRequestFormat();
            mOsType = mOutSiteStreamEntity.getOsType();
            mEid = mOutSiteStreamEntity.getEid();
            mStream_list = mOutSiteStreamEntity.getStream_list();
            mApi_list = mOutSiteStreamEntity.getApi_list();
            mUser_agent = mOutSiteStreamEntity.getUser_agent();
            getIsHasRule();

            printAllValue(curIndex);

            if (mApi_list == null || mApi_list.isEmpty() || !isHasRule) {
                YsdqLog.error(ActionUtils.TAG,
                        "prejudge not need jsSniff");
                isNeedJsCut = false;
            } else {
                YsdqLog.error(ActionUtils.TAG, "prejudge need jsSniff");
                isNeedJsCut = true;
            }

            // ANDROID as the osType selects the system decoder, which changes the player type used
            // below.
            if (TextUtils.isEmpty(mOsType) || !OSTYPE_MP4.equalsIgnoreCase(mOsType)) {
                PlayDecodeMananger.setmNeedSysDecoder(false);
            } else {
                PlayDecodeMananger.setmNeedSysDecoder(true);
            }
            PlayerUtils.DEFAULT_PLAYER_TYPE = PlayDecodeMananger.getCurrPlayerType();
            YsdqLog.error(ActionUtils.TAG,
                    "cur play type is " + PlayerUtils.DEFAULT_PLAYER_TYPE);

            if (isNeedJsCut) {

                if (mStream_list == null || mStream_list.isEmpty()) {
                    YsdqLog.error(ActionUtils.TAG,
                            "!!!!!!!want jsSniff but lack necessary mStream_list param!!!!!!!");
                    YsdqLog.error(ActionUtils.TAG,
                            "!!!!!!!onlinePlay outsite changeStream!!!!!!!");
                    mCurStreamIndex++;
                    doPlayLogic2(mCurStreamIndex);
                } else {
                    mApi_contentlist = new ArrayList<String>();
                    YsdqLog.error(ActionUtils.TAG, "prepare start sniff");
                    excuteSniffLogic();
                }

            } else {
                LogUtil.error(ActionUtils.TAG,
                        "not need jsSniff and direct play if can or changeStream");

                if (mStream_list == null || mStream_list.isEmpty()) {
                    YsdqLog.error(ActionUtils.TAG,
                            "!!!!!!!want direct play but lack necessary mStream_list url!!!!!!!");
                    YsdqLog.error(ActionUtils.TAG,
                            "!!!!!!!onlinePlay outsite changeStream!!!!!!!");
                    mCurStreamIndex++;
                    doPlayLogic2(mCurStreamIndex);
                } else {
                    YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!doPlay method called!!!!!!!");
                    YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play definition is "
                            + mRequestFormat);
                    YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play allow definition is "
                            + mAllowFormats + " " + mStreamIndex);
                    YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!!mStream_list is " + mStream_list
                            + " and size is " + mStream_list.size());
                    // Direct play starts at the first stream; later entries play as segments from
                    // onCompletion.
                    mStreamIndex = 0;
                    mIsFirstTime = true;
                    doPlay(PlayerUtils.DEFAULT_PLAYER_TYPE, mStream_list.get(mStreamIndex));
                }

            }
        }

    }

    private void printAllValue(int curIndex) {
        YsdqLog.error(ActionUtils.TAG, "curIndex is " + curIndex
                + " and all params vaule is {" + "allowFormats=" + mAllowFormats
                + ", requestFormat='" + mRequestFormat + '\'' + ", osType='" + mOsType + '\''
                + ", eid='" + mEid + '\'' + ", stream_list=" + mStream_list + ", api_list="
                + mApi_list + ", user_agent='" + mUser_agent + '\'' + ", isHasRule=" + isHasRule
                + ", te='" + mTe + '\'' + ", ts='" + mTs + '\'' + '}');
    }

    private Map<String, String> mJsRuleMap;

    /**
     * A rule counts only when the entity says it has one and its map holds non-empty te and ts
     * values.
     */
    private void getIsHasRule() {
        if (mOutSiteStreamEntity.isHasRule()) {
            mJsRuleMap = mOutSiteStreamEntity.getRule();
            if (mJsRuleMap == null) {
                isHasRule = false;
            } else {
                if (mJsRuleMap.isEmpty()) {
                    isHasRule = false;
                } else {
                    mTe = mJsRuleMap.get(TE);
                    mTs = mJsRuleMap.get(TS);

                    if (TextUtils.isEmpty(mTe) || TextUtils.isEmpty(mTs)) {
                        isHasRule = false;
                    } else {
                        isHasRule = true;
                    }
                }
            }
        } else {
            isHasRule = false;
        }
    }

    /**
     * Sniff fallback: plays the entity's first stream directly, or opens the web player when it
     * has none.
     */
    final void handlerOutSiteError2() {
        if (mStream_list != null && !mStream_list.isEmpty()) {
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!handlerOutSiteError2 method called!!!!!!!");
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!doPlay method called!!!!!!!");
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play definition is " + mRequestFormat);
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play allow definition is "
                    + mAllowFormats);
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!!mStream_list is " + mStream_list
                    + " and size is " + mStream_list.size());
            doPlay(PlayerUtils.DEFAULT_PLAYER_TYPE, mStream_list.get(0));
        } else {
            jumpToWebPlayeActivity();
        }
    }

    /**
     * Fetches all api contents, then collects them and starts the sniffs 3 s later.
     */
    private void excuteSniffLogic() {
        requestSnifferAllApiData();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circleExcuteSniff();
            }
        }, 3000);
    }

    private void requestSnifferAllApiData() {
        if (mApi_list == null || mApi_list.isEmpty()) {
            return;
        }
        YsdqLog.error(ActionUtils.TAG, " js api size is " + mApi_list.size());

        try {
            // The shared pool is reset before submitting, so contents from an earlier entity are
            // not mixed in.
            JsSnifferPool.getInstance().reset();
            JsSnifferPool.getInstance().submitTasks(mApi_list, mSnifferUrl, mUser_agent, 2000l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

    }

    /**
     * Waits in a loop until the pool has finished, takes the api contents, and queues one sniff
     * for each content and stream pair, stopping once a sniff has succeeded. Missing contents or
     * streams use the direct-play fallback.
     */
    final void circleExcuteSniff() {
        JsSnifferPool.getInstance().shutdown();
        while (true) {
            if (!JsSnifferPool.getInstance().isFinished()) {
                YsdqLog.error(ActionUtils.TAG, " wait for pool task finish ");
            } else {
                break;
            }
        }

        mApi_contentlist = JsSnifferPool.getInstance().getContents();
        JsSnifferPool.getInstance().shutdown();

        if (mApi_contentlist == null || mApi_contentlist.isEmpty()) {
            YsdqLog.error(ActionUtils.TAG, " request apiContentList is 0 ！ ");
            handlerOutSiteError2();
        } else {
            if (mStream_list == null || mStream_list.isEmpty()) {
                YsdqLog.error(ActionUtils.TAG, " request streamList is 0 ！ ");
                handlerOutSiteError2();
            } else {
                LogUtil.error(ActionUtils.TAG, " out of time set apicontentList " + mApi_contentlist.size());
                if (mApi_contentlist == null || mApi_contentlist.isEmpty() || mStream_list == null || mStream_list.isEmpty()) {
                    LogUtil.error(ActionUtils.TAG, " request api out of timeset ！ ");
                    handlerOutSiteError2();
                    return;
                }

                YsdqLog.error(ActionUtils.TAG, " send js apicontentList size " + mApi_contentlist.size());
                YsdqLog.error(ActionUtils.TAG, " send js StreamList size " + mStream_list.size());

                // Example: 2 api contents and 3 streams queue up to 6 sniffs, each as its own
                // message 300.
                for (int i = 0; i < mApi_contentlist.size(); i++) {
                    if (isQuitSniff) {
                        break;
                    }
                    String data = mApi_contentlist.get(i);
                    for (int j = 0; j < mStream_list.size(); j++) {
                        LogUtil.error(ActionUtils.TAG, " send js data (api-content) " + data);
                        LogUtil.error(ActionUtils.TAG, " send js data (stream-list) " + mStream_list.get(j));
                        if (isQuitSniff) {
                            break;
                        }
                        excuteCoreSniff(mSnifferUrl, mApi_contentlist.get(i),
                                mStream_list.get(j));
                    }
                }
            }
        }
    }

    /**
     * Builds the script's JSON: page URL, api content and stream, each Base64 encoded, plus the
     * te/ts rule when present, and queues it as message 300.
     */
    private void excuteCoreSniff(String snifferUrl, String apiContent, String streamList) {
        JSONObject mJSONObject = new JSONObject();
        LogUtil.error(ActionUtils.TAG, "!!!!!!!!!!excuteCoreSniff!!!!!!!!!! and param : requestUrl is" + snifferUrl + " and streamUrl " + streamList);
        try {
            // Base64.DEFAULT breaks lines every 76 characters, and JSON escapes those breaks as
            // \n; the replace further down strips them so the parameter stays on one line for the
            // script call.
            mJSONObject.put("requestUrl", Base64.encodeToString(snifferUrl.getBytes(), Base64.DEFAULT));
            mJSONObject.put("apiContent", Base64.encodeToString(apiContent.getBytes(), Base64.DEFAULT));
            mJSONObject.put("uStream", Base64.encodeToString(streamList.getBytes(), Base64.DEFAULT));
            if (isHasRule) {
                LogUtil.error(ActionUtils.TAG,
                        " js has rule");
                JSONObject mRuleObjct = new JSONObject();
                if (!TextUtils.isEmpty(mTs)) {
                    mRuleObjct.put(TS, mTs);
                }

                if (!TextUtils.isEmpty(mTe)) {
                    mRuleObjct.put(TE, mTe);
                }
                mJSONObject.put("rule", mRuleObjct);
                LogUtil.error(ActionUtils.TAG,
                        " js rule " + mRuleObjct.toString());
                LogUtil.error(ActionUtils.TAG,
                        " js ts te (" + mTs + ")  (" + mTe + ")");
            } else {
                LogUtil.error(ActionUtils.TAG,
                        " js no rule");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Message 300 carries its own copy of the parameter, so each queued sniff keeps its own
        // set.
        mSnifferParamter = mJSONObject.toString().replace("\\n", "");

        // The parameter is also written to a file named jsSniffRequestParams.html through
        // ActionUtils.writeFile.
        ActionUtils.writeFile(mSelfOwnActivity, "jsSniffRequestParams.html",
                mSnifferParamter);

        LogUtil.error(ActionUtils.TAG, "@@@@@@@" + mSnifferParamter);
        mHandler.sendMessage(mHandler.obtainMessage(300, mSnifferParamter));
    }

    /**
     * Handles the script's answer. A non-empty "stream" stops further sniffs, uploads the stream
     * and plays it; an empty or unreadable answer, including a missing key, which makes getString
     * throw, uses the direct-play fallback.
     */
    final void parseSniffResult2(String params) {
        YsdqLog.error(ActionUtils.TAG, "Js parse return back !" + params);
        try {
            JSONObject mJSONObject = new JSONObject(params);
            String stream = mJSONObject.getString("stream");
            if (!TextUtils.isEmpty(stream)) {
                YsdqLog.error(ActionUtils.TAG, " sniff finish result ok");
                isQuitSniff = true;

                ActionUtils.writeFile(mSelfOwnActivity, "jsSniffResult.html",
                        stream);

                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!!!!!!js sniff sucess!!!!!!!!!!!!!!!!!!");
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!doPlay method called!!!!!!!");
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play definition is " + mRequestFormat);
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play allow definition is "
                        + mAllowFormats);
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!cur play stream is " + stream);

                List<String> streamList = new ArrayList<String>();
                streamList.add(stream);
                excuteUpLoadLocalStreamTask(streamList);
                doPlay(PlayerUtils.DEFAULT_PLAYER_TYPE, stream);
            } else {
                isQuitSniff = false;
                YsdqLog.error(ActionUtils.TAG, " sniff finish result error");
                handlerOutSiteError2();
            }

        } catch (Exception e) {
            e.printStackTrace();
            YsdqLog.error(ActionUtils.TAG, "Js parse result err");
            handlerOutSiteError2();

        }

    }

    private TagListRequest mUpLoadLocalStreamTask;

    /**
     * Uploads a sniffed stream with the entity's formats and page URL, cancelling any upload still
     * running.
     */
    private void excuteUpLoadLocalStreamTask(List<String> streamList) {

        if (mUpLoadLocalStreamTask != null && !mUpLoadLocalStreamTask.isCancelled()) {
            mUpLoadLocalStreamTask.cancel();
        }

        mUpLoadLocalStreamTask = new TagListRequest(mSelfOwnActivity, mAllowFormats,
                mRequestFormat, mOsType, mSnifferUrl);
        mUpLoadLocalStreamTask.setFilters(streamList);
        mUpLoadLocalStreamTask.setCallback(new UpLoadLocalStreamListener());
        mUpLoadLocalStreamTask.start();

    }

    private AlbumDataRequest mUpdatestreamTask;

    /**
     * Sends a stream update request for the entity's eid and page URL after an out-site stream
     * fails.
     */
    private void excuteUpdatestreamTask() {
        if (mUpdatestreamTask != null && !mUpdatestreamTask.isCancelled()) {
            mUpdatestreamTask.cancel();
        }

        mUpdatestreamTask = new AlbumDataRequest(mSelfOwnActivity, mSnifferUrl);
        mUpdatestreamTask.setRegion(mEid);
        mUpdatestreamTask.setPage(0);
        mUpdatestreamTask.setCallback(new UpdatestreamListener());
        mUpdatestreamTask.start();
    }

    /**
     * Answer to the stream upload; only logged.
     */
    private class UpLoadLocalStreamListener implements RequestListener<StatusInfo> {

        @Override
        public boolean onRequestFailed() {
            YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!UpLoadLocalStream fail!!!!!!!!!!!!!!!!!!");
            return false;
        }

        @Override
        public void onRequestSuccess(int pag, StatusInfo info) {
            if (info != null) {
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!UpLoadLocalStream sucess!!!!!!!!!!!!!!!!!!");
            } else {
                YsdqLog.error(ActionUtils.TAG, "!!!!!!!!!!!UpLoadLocalStream fail!!!!!!!!!!!!!!!!!!");
            }
        }

        @Override
        public void onPreRequest() {

        }

    }

    /**
     * True when there is a site and either the episode has a mid or the site is cloud disk; it
     * decides the source flag of error reports and whether the title click stops the CDE stream.
     */
    private boolean isLetvSource() {
        boolean isLetvSource = false;

        String site = "";
        if (mPlayData != null) {
            site = mPlayData.getSite();
        }

        if (!TextUtils.isEmpty(site)) {
            if (mPlayEpisode != null && !TextUtils.isEmpty(mPlayEpisode.getMid())) {
                isLetvSource = true;
            }

            if (PlayerUtils.SITE_CLOUDDISK.equals(site)) {
                isLetvSource = true;
            }
        }
        return isLetvSource;
    }

    /**
     * Reads the duration on a worker thread and shows it on the UI thread; a non-positive reading
     * keeps the old mDuration.
     */
    private void prepareTotalTime() {
        YsdqLog.error(TAG, "prepareTotalTime");
        new Thread(new Runnable() {

            @Override
            public void run() {
                int duration = getDuation();
                if (duration > 0) {
                    mDuration = duration;
                }
                mSelfOwnActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mTotalTime != null) {
                            mTotalTime.setText(PlayerUtils.toStringTime((int) mDuration));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a new player for a local segment without the exception fallback that doPlay has;
     * spaces in the path are encoded as %20.
     */
    final void doPlayLocalVideo(String url) {
        if (mPlayerView != null) {
            mVideoViewPosition.removeView(mPlayerView);
        }
        mPlayContorl = mVideoViewBuilder.build(mSelfOwnActivity, PlayerUtils.DEFAULT_PLAYER_TYPE);
        mPlayerView = mPlayContorl.getView();
        mVideoViewPosition.addView(mPlayerView);
        setPlayerListener();
        if (!TextUtils.isEmpty(url)) {
            setVideoUri(url.replace(" ", "%20"));
        }
    }

    private CategoryRequest mOutSiteStreamInfoTask;

    /**
     * Cloud address answer. It plays the entry at mCloudPlayPosition through the CDE helper, or
     * waits for the CDE ready broadcast. An empty answer for type "1" switches decoder, rebuilds
     * the player and asks again with the matching type.
     */
    public class CloudDiskRequestListener implements RequestListener<CloudPlayData> {

        @Override
        public boolean onRequestFailed() {
            LogUtil.error(TAG,
                    "!!!!!!!!!!!!!!!!!!!!!request cloud play data failed and reason maybe is user click too much in one minute!!!!!!!!!!!!!!!!!!!!!");
            retryOrWebPlay();
            return false;
        }

        @Override
        public void onRequestSuccess(int pageFlag, CloudPlayData info) {
            if (info != null && info.getmPlayUrls() != null && info.getmPlayUrls().size() > 0) {
                mCloudPlayUrls = info.getmPlayUrls();
                if (mCloudPlayPosition < mCloudPlayUrls.size()) {
                    String cloudPlayUrl = mCloudPlayUrls.get(mCloudPlayPosition);
                    String platUrl = "";

                    CdeHelper cdeHelper = mCDEManager.getHelper();
                    if (cdeHelper.isReady()) {
                        YsdqLog.error(TAG, "!!!!!!!CDE服务是启动的");

                        if (!TextUtils.isEmpty(cloudPlayUrl)) {
                            // A successful address fetch uses up the retry budget, so later
                            // failures of this request go to the web player.
                            mInSiteRetryTime = 3;
                            LogUtil.error(TAG, "!!!!!!!!!!!!!!!!!!!!!request cloud play data sucess and cloudPlayUrl is " + cloudPlayUrl);

                            YsdqLog.error("jqd", "cloud cde called and cur uuid " + bigDataPlayReporter.getUuid());

                            bigDataPlayReporter.genUuid();

                            YsdqLog.error("jqd", "!!!!!!!!!!!!!!!!!!!!!before addPlatCode cloudPlayUrl is " + cloudPlayUrl);
                            String uuid = bigDataPlayReporter.getUuid();
                            String mid = mPlayEpisode.getCloudId();
                            YsdqLog.error("jqd", "!!!!!!!!!!!!!!uuid is " + uuid
                                    + " and cloudid is " + mid);
                            YsdqLog.error("jqd", "!!!!!!!!!!!!!!mid is " + mPlayEpisode.getMid() + " and vid is " + mPlayEpisode.getVid() + " and gvid is " + mPlayEpisode.getGlobaVid());
                            // The cloud id stands in for the mid when the platform code is added.
                            cloudPlayUrl = PlayerUtils.addPlatCode(
                                    cloudPlayUrl, uuid, mid);

                            YsdqLog.error("jqd", "!!!!!!!!!!!!!!!!!!!!!after addPlatCode cloudPlayUrl is " + cloudPlayUrl + cdeHelper.getServiceVersion());
                            mLinkShellUrl = cdeHelper.getLinkshellUrl(cloudPlayUrl);
                            YsdqLog.error("jqd", "$$$$$$$$mLinkShellUrl$$$$$$" + mLinkShellUrl);
                            platUrl = cdeHelper.getPlayUrl(mLinkShellUrl);
                        }
                        if (!StringUtils.isEmpty(platUrl)) {
                            YsdqLog.error("jqd", "云盘cdeurl-----------" + platUrl);
                            doPlay(PlayerUtils.DEFAULT_PLAYER_TYPE, platUrl);
                        }
                    } else {
                        // When CDE is not ready, the receiver later calls executeOutSiteProcess,
                        // which requests the cloud addresses again.
                        mCdeStatusReiver = new CDEStatusReceiver();
                        mSelfOwnActivity.registerReceiver(mCdeStatusReiver, new IntentFilter(
                                "com.letv.pp.action.cde_ready"));
                        mCDEManager.start();
                    }

                }

            } else {
                if (mCurrCloudType == "1") {
                    PlayDecodeMananger.setmNeedSysDecoder(!PlayDecodeMananger
                            .ismNeedSysDecoder());
                    PlayerUtils.DEFAULT_PLAYER_TYPE = PlayDecodeMananger.getCurrPlayerType();
                    if (changePlayer(PlayerUtils.DEFAULT_PLAYER_TYPE)) {
                        requestCloudPlay(PlayDecodeMananger
                                .getCloudSourceType());
                    }
                }
            }
        }

        @Override
        public void onPreRequest() {

        }

    }

    /**
     * Picker click. It maps the list position past the pull-to-refresh header, ignores the episode
     * already playing, and otherwise reports, resets and starts the chosen episode.
     */
    public class SelectPeriodsItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long arg3) {
            Adapter adapter = parent.getAdapter();
            int curIndex;

            if (adapter instanceof HeaderViewListAdapter) {
                curIndex = position - 1;
            } else {
                curIndex = position;
            }

            if (curIndex != mVideoPosition) {
                setDataPauseTs((long) mCurrPlayTime);
                String playData = mPlayDataReport.toString();
                PlayDataReportTask dataReportTask = new PlayDataReportTask(
                        mSelfOwnActivity, playData);
                dataReportTask.start();

                mVideoPosition = position;
                if (adapter instanceof HeaderViewListAdapter) {
                    mVideoPosition--;
                }
                setSelectLayoutVisibile(false);
                setSelectClickable(false);

                executeChangePrepared();
                LogUtil.error("jqd", "SelectPeriods select called and cur uuid " + bigDataPlayReporter.getUuid());
                bigDataPlayReporter.onPlayEnd2();
                bigDataPlayReporter.resetUuid();
                int size;
                if (!mIsPlayLocalUrl) {
                    size = mPlayData.getmPorderLists().size();
                    // getItem takes the raw position because the wrapping HeaderViewListAdapter
                    // maps positions past its headers itself.
                    Episode episode = (Episode) adapter.getItem(position);
                    initSniffRepeortData(mPlayData,
                            episode);
                    mPlayDataReport = new PlayDataReport();
                    executeCommonPlay(episode);
                } else {
                    size = mLocalPlayLists != null ? mLocalPlayLists.size() : 0;
                    LocalPlayEpisode ob = (LocalPlayEpisode) adapter.getItem(position);
                    executeLocalPlayLogic(ob);

                }
                setNextState(size);
                setPreState(size);
            }
        }

    }

    /**
     * Paging for the picker: pulling up loads the next page, pulling down the previous one, and at
     * either end the refresh is just closed by message 5.
     */
    private class SelectPeriodsRefreshListener extends LoadMoreRefreshListener {

        @Override
        protected void onLoadMoreData() {
            ArrayList<String> mPorderLists = mPlayData.getmPorderLists();
            if (mPorderLists != null) {
                int size = mPorderLists.size();
                // Example: 250 order keys give index 249 and (250 % 100 = 50) 250 / 100 + 1 = page
                // 3 as the last page.
                int lastEndPage = getCurrPage(size - 1);
                YsdqLog.error(TAG, "!!!!!!onLoadMoreData!!!!!!mCurrPage == endPage!!!!!" + (mCurrPage == lastEndPage));
                if (mCurrPage == lastEndPage) {
                    mHandler.sendEmptyMessageDelayed(5, 50);
                } else {
                    mCurrPage++;
                    requestPageInfos("end");
                }
            }
        }

        @Override
        protected void onRefreshData() {
            if (mCurrPage == 1) {
                mHandler.sendEmptyMessageDelayed(5, 50);
            } else {
                mCurrPage--;
                requestPageInfos("first");
            }

        }

    }

    /**
     * Opens a new play period at the given position; any open one is replaced without being
     * stored.
     */
    public void setDataPlayTs(long curTs) {
        mPlayPeriod = mPlayDataReport.new PlayPeriod();
        mPlayPeriod.setStartTime(System.currentTimeMillis());
        mPlayPeriod.setStartPosition(curTs);
    }

    /**
     * Closes the open period and adds it to the play report; it then sets the period to null, so a
     * second call adds nothing.
     */
    public void setDataPauseTs(long curTs) {
        if (mPlayPeriod != null) {
            mPlayPeriod.setEndTime(System.currentTimeMillis());
            mPlayPeriod.setEndPosition(curTs);

            mPlayDataReport.addPlayPeriod(mPlayPeriod);
            mPlayPeriod = null;
        }
    }

    /**
     * Back key on the exit dialog closes it and exits; key repeats are ignored.
     */
    private class ExitOnKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                KeyEvent event) {
            LogUtil.error(TAG, "!!!!ExitOnKeyListener!!!!!!!");
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getRepeatCount() == 0) {
                dialog.dismiss();
                exit();
            }
            return false;
        }
    }

    /**
     * Resumes playback when CDE reports ready. It unregisters first so it acts only once; cloud
     * disk goes back through the out-site path and other sources through the in-site path.
     */
    private class CDEStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && "com.letv.pp.action.cde_ready".equals(intent.getAction())) {
                unRegisterReceiver();
                if (!PlayerUtils.SITE_CLOUDDISK.equals(mPlayData.getSite())) {
                    isCloud = false;
                    executeInSiteProcess();
                } else {
                    isCloud = true;
                    executeOutSiteProcess();
                }
            }
        }
    }

    /**
     * Unregisters the CDE receiver if one is registered, so calling this twice is harmless.
     */
    public void unRegisterReceiver() {
        if (mSelfOwnActivity != null && mCdeStatusReiver != null) {
            mSelfOwnActivity.unregisterReceiver(mCdeStatusReiver);
            mCdeStatusReiver = null;
        }
    }

    private DialogInterface.OnClickListener mDialogOnClickListener;
    private DialogInterface.OnKeyListener mDialogOnKeyListener;
    private PlayDataRequest mRequestVStreamListTask;
    private CloudPlayRequest mRequestCloudTask;
    private KeywordRequest mRequstCloudErrorTask;
    private SnifferReport mSnifferReport;
    private PlaySnifferReportTask mSnifferReportTask;
    private String mSingleInfoVid;
    private SingleInfo mSingleInfo;

    private String M3U8 = "m3u8";

    private String Mp4 = "mp4";

    private String SNIFF_SUCCESS = "success";
    private String mRule = "";

    /**
     * Clarity code requested from the in-site source and compared with the episode's pls list; the
     * popup, the prompt and defaultClarity change it.
     */
    String letvVideoCode = "252021";

    private static final int DURATION_ERROR = 1;
    private static final int NO_STREAM = 2;
    private static final int UNKNOWN_ERROR = 3;
    private static final int PLAY_FAIL = 0;

    public class TestJavaScriptInterface {
        @JavascriptInterface
        public void startFunction(final String params) {
            mSelfOwnActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    parseSniffResult2(params);
                }
            });
        }
    }

}
