/*
 * Holds process-wide setup and shared state for the app. onCreate does its work only in the
 * process whose name equals the package name. There it sets the static instance, configures the
 * image loaders, settings store, download manager, statistics and player host info, and creates
 * the activity stack; in any other process these stay unset. The activity stack is filled through
 * pushActivity and read by getTopActivity and exitApp. Notification opens go through
 * relaunchMainActivity, which may post a NotificationJumpRunnable one second later to open the
 * target screen.
 */
package com.belviza.infinitemovies.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.config.ImageLoaderManager;
import com.belviza.infinitemovies.database.ConfigRegistry;
import com.belviza.infinitemovies.database.MovieDatabaseHelper;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.push.PushBroadcastReceiver;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.DeviceInfo;
import com.belviza.infinitemovies.report.DurationEvent;
import com.belviza.infinitemovies.report.StatsInfo;
import com.belviza.infinitemovies.service.DownloadService;
import com.belviza.infinitemovies.shareguide.ShareGuideLauncher;
import com.belviza.infinitemovies.utils.AppConstants;
import com.belviza.infinitemovies.utils.AppLifecycleHelper;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.CdeManager;
import com.belviza.infinitemovies.utils.ChannelUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.letv.http.request.ApiExecutor;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class MoviesApplication extends Application {
    private static final String TAG = "MoviesApplication";
    public static final String PLAYER_APP_ID = "YOUR_PLAYER_APP_ID";
    public static boolean globalFlag;
    /**
     * Assigned only inside the main-process branch of onCreate, so getInstance returns null in
     * other processes.
     */
    private static MoviesApplication instance;
    private DownloadManager downloadManager;
    private boolean adFlag;
    private AppLifecycleHelper lifecycleHelper;
    public static boolean enabled = true;
    public static boolean featureFlag;
    public static String playActivityClassName = "com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn";
    public static String videoDetailClassName = "com.belviza.infinitemovies.ui.activity.VideoDetailActivity";
    public static String rankDetailClassName = "com.belviza.infinitemovies.ui.activity.RankDetailActivity";
    public static String topicDetailClassName = "com.belviza.infinitemovies.ui.activity.TopicDetailActivity";

    /**
     * Created in the main-process branch of onCreate; pushActivity, exitApp and getActivityStack
     * rely on that having run.
     */
    private Stack<Activity> activityStack;
    private Activity playActivity;
    private Activity videoDetailActivity;
    private boolean pendingExit;
    /**
     * Built in onCreate and used as the default display options of the global ImageLoader
     * configuration.
     */
    private static DisplayImageOptions displayOptions;

    private final String playerAppKey = "YOUR_PLAYER_APP_KEY";
    private final String playerPlatform = "1";
    private String viewPagerPositionKey = "ViewPagerPosition";

    public boolean getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(boolean adFlag) {
        this.adFlag = adFlag;
    }

    public static MoviesApplication getInstance() {
        return instance;
    }

    public class UmengReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("", "receive the intent ");

        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public AppLifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }

    /**
     * Hands the check to DownloadService by starting it with the action "check_sdcard_freesize".
     */
    public void checkSdcardFreeSize() {
        Intent i = new Intent(MoviesApplication.this, DownloadService.class);
        i.setAction("check_sdcard_freesize");
        startService(i);
    }

    public String passThrough(String s) {
        return s;
    }

    /**
     * Reads the top activity of the most recent running task. relaunchMainActivity uses this and
     * getForegroundClass to record what was in front when a notification was opened.
     */
    public String getForegroundPackage() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getPackageName();
    }

    public String getForegroundClass() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }

    /**
     * Runs in this order: reset the reenter flag, the last action and the stored exit ad id; post
     * an "off" duration event and the daily environment report; then finish every non-null
     * activity on the stack and empty it.
     */
    public void exitApp(boolean stopDownloadService) {
        setReenter(false);
        ActionUtils.setLastAction("");
        PrefsUtils.putString(instance, "exitAdId", "");

        DurationEvent de = new DurationEvent();
        // markStart is followed straight by markStop(true), so the event's start and stop are
        // recorded back to back before it is posted.
        de.setAcode3("12").setLabel("off").setAr("0")
                .setNt(DeviceInfo.getNetworkName(this)).markStart();
        de.markStop(true);
        BigDataStats.post(de);
        BigDataStats.reportEnvironmentOncePerDay();

        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Scans from index 0, the bottom of the Stack, and returns the first non-null entry, which is
     * the earliest registered activity still held. It returns null when the stack is missing or
     * holds only nulls.
     */
    public Activity getTopActivity() {
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i) != null) {
                    return activityStack.get(i);
                }
            }
        }
        return null;
    }

    public void setPlayActivity(Activity activity) {
        playActivity = activity;
    }

    public Activity getPlayActivity() {
        return playActivity;
    }

    public void setVideoDetailActivity(Activity activity) {
        videoDetailActivity = activity;
    }

    public Activity getVideoDetailActivity() {
        return videoDetailActivity;
    }

    public void setPendingExit(boolean b) {
        pendingExit = b;
    }

    public boolean isPendingExit() {
        return pendingExit;
    }

    private String extraFromNotification = "start_from_notification";
    private Handler mainHandler;

    @Override
    public void onCreate() {
   
        super.onCreate();
        // Created before the process check, so launchDelayed has a handler in every process.
        // Application.onCreate runs on the main thread, so posted work runs there too.
        mainHandler = new Handler();
        String packageName = getPackageName();
        int myPid = android.os.Process.myPid();
        String processName = getProcessName(this, myPid);
        // Only the process named after the package initialises the SDKs, caches and shared state
        // below.
        if (processName != null && processName.equals(packageName)) {
            instance = this;
            String registrationId = UmengRegistrar
                    .getRegistrationId(getApplicationContext());
            LogUtil.e("", "Key " + registrationId);
            ApiExecutor.init(AppConstants.LETV_SDK_CONFIG);
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.color.color_e7e7e7) // resource
                    .showImageForEmptyUri(R.color.color_e7e7e7)// resource
                    .showImageOnFail(R.color.color_e7e7e7)
                    .resetViewBeforeLoading(false).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer()).handler(new Handler())
                    .build();
            FeedbackPush.getInstance(MoviesApplication.this).init(false);
            // 初始化第三方SDK
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                    "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                    "YOUR_WEIBO_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            // universal image cache
            File cacheDir = StorageUtils
                    .getCacheDirectory(getApplicationContext());
            // Two loader configurations share one cache directory. config1, with the RGB_565
            // displayOptions and a 4 MB LRU memory cache, goes to the library's global
            // ImageLoader. config2, with ARGB_8888 options and a 1 MB cache, goes to
            // ImageLoaderManager. Both use a single FIFO worker thread and keep only one size of
            // each image in memory.
            ImageLoaderConfiguration config1 = new ImageLoaderConfiguration.Builder(
                    getApplicationContext()).threadPoolSize(1).threadPriority(4)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                    .memoryCacheSize(4 * 1024 * 1024)
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .defaultDisplayImageOptions(displayOptions).build();
            DisplayImageOptions options2 = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
            ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(
                    getApplicationContext()).threadPoolSize(1).threadPriority(4)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(1 * 1024 * 1024))
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .defaultDisplayImageOptions(options2).build();
            ImageLoaderManager.getInstance().init(config2);
            ImageLoader.getInstance().init(config1);
            ConfigRegistry.init(new MovieDatabaseHelper(
                    getApplicationContext()));
            downloadManager = new DownloadManager(instance);
            lifecycleHelper = new AppLifecycleHelper(this);
            activityStack = new Stack<Activity>();

            StatsInfo info = new StatsInfo();
            info.setChannelCode(ChannelUtils.getChannelCode()).setPlatformCode("0")
                    .setPlatformSubCode("0l").setPlatformExtra("");
            BigDataStats.init(instance, info);
            // Called for its side effect of creating the app's external movies directory; the
            // returned File is not kept.
            getExternalFilesDir(Environment.DIRECTORY_MOVIES);

            CdeManager.getInstance(instance).start();
            // The push receiver schedules or stops the push fetch to match the setting.
            sendBroadcast(new Intent(PushBroadcastReceiver.PUSH_ACTION).setPackage(packageName));

            LogUtil.e("MoviesApplication", "!!!!!!!!!MoviesApplication!!!!!!!!!!!!!!");
            // The share guide starts only while the "shareguideflag" preference is false and a
            // share guide config is present.
            if (!PrefsUtils.getBoolean(this, "shareguideflag")
                    && !TextUtils.isEmpty(AppConstants.SHARE_GUIDE_CONFIG)) {
                ShareGuideLauncher.start();
            }

            com.letv.component.player.b.HostAppInfo.getInstance().init(
                    instance.getApplicationContext(),
                    playerAppKey,
                    playerPlatform,
                    PLAYER_APP_ID,
                    ChannelUtils.getChannelName());
        }

    }

    /**
     * Matches pid against the running app processes. It returns null if the list is unavailable or
     * no entry has that pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    private String lastPackageName;
    String lastClassName;
    private String mainPackageName = "com.bravitro.vrdq";
    /**
     * Resolves to "com.bravitro.vrdq:cde".
     */
    private String remotePackageName = mainPackageName + ":cde";

    /**
     * Posts a NotificationJumpRunnable for the intent to run 1000 ms later on the main handler.
     */
    public void launchDelayed(Intent intent) {
        mainHandler.postDelayed(new NotificationJumpRunnable(this, intent), 1000);

    }

    public String getLastPackageName() {
        return lastPackageName;
    }

    public void setLastPackageName(String lastPackageName) {
        this.lastPackageName = lastPackageName;
    }

    public void setLastClassName(String lastClassName) {
        this.lastClassName = lastClassName;
    }
    /**
     * A static field shared by every caller. exitApp clears it, and relaunchMainActivity reads it
     * to decide how to enter the app.
     */
    private static boolean reenterFlag;

    public void setReenter(boolean reenter) {
        MoviesApplication.reenterFlag = reenter;
    }

    public boolean isReenter() {
        return MoviesApplication.reenterFlag;
    }

    /**
     * Records the foreground package and class, which NotificationJumpRunnable reads later, then
     * builds a launch intent for this app carrying the notification extras and a
     * start_from_notification flag. If this app was in front, it only schedules the delayed jump.
     * If reenter is set, it starts the main activity and also schedules the jump. Otherwise it
     * only starts the main activity.
     */
    public void relaunchMainActivity(Intent intent) {
        lastPackageName = getForegroundPackage();
        lastClassName = getForegroundClass();
        Intent mainIntent = getPackageManager().getLaunchIntentForPackage(
                getPackageName());
        mainIntent.setPackage(null);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the Application
        // context, which has no task of its own.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra(extraFromNotification, true);
        // Copies the notification extras, including the action key that NotificationJumpRunnable
        // dispatches on.
        mainIntent.putExtras(intent.getExtras());
        if (mainPackageName.equals(lastPackageName)) {
            LogUtil.e("", "yingshidaquan");
            launchDelayed(mainIntent);
        } else if (isReenter()) {
            LogUtil.e("", "yingshidaquan reenter");
            startActivity(mainIntent);
            launchDelayed(mainIntent);
        } else {
            LogUtil.e("", "yingshidaquan new enter");
            startActivity(mainIntent);
        }
    }

}
