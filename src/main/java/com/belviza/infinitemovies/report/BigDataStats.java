/*
 * Starts the reporting pipeline and gives the rest of the package one place to queue work. init
 * wires prefs and config to the application context, then starts a lower-priority StatsThread with
 * its own looper. post hands events to that thread, and the two reportEnvironment methods queue a
 * network-type event, either always or only when the stored day key differs. post needs init
 * first, since thread is null until then.
 */
package com.belviza.infinitemovies.report;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BigDataStats {
    private static StatsThread thread;

    private static Context context;

    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        BigDataStats.enabled = enabled;
    }

    /**
     * getContext returns the context as given, while prefs and config get its application context.
     */
    public static void init(Context applicationContext, StatsInfo statsInfo) {
        BigDataStats.context = applicationContext;
        BigDataPrefs.init2(applicationContext.getApplicationContext());
        StatsConfig.initialize(applicationContext.getApplicationContext(), statsInfo);
        thread = new StatsThread();
        thread.setName("bigdata-stats-thread");
        // NORM_PRIORITY - 1 is 4, so reporting yields to normal-priority threads.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        thread.setUncaughtExceptionHandler(new StatsExceptionHandler());
        thread.start();
        // Queued straight after start, this runs only if the thread has already built its handler,
        // because StatsThread.post drops tasks before that.
        thread.post(new ReadyLogger());
    }

    public static void reportEnvironment() {
        // Eight-digit year-month-day key in device-local time. Storing it here also stops
        // reportEnvironmentOncePerDay from sending again that day.
        String todayDateKey = new SimpleDateFormat("yyyyMMdd").format(new Date());
        BigDataPrefs.getInstance().putString2(BigDataPrefs.ENV_REPORT_DATE_KEY, todayDateKey);
        post(new NetTypeEvent());
    }

    public static void reportEnvironmentOncePerDay() {
        String todayDateKey = new SimpleDateFormat("yyyyMMdd").format(new Date());

        String dateKey = BigDataPrefs.getInstance().getString2(BigDataPrefs.ENV_REPORT_DATE_KEY);
        // On first use the prefs give "", which never equals the key, so the event is sent. After
        // that it is sent only once the local date changes, and it is queued before the key is
        // stored.
        if (!TextUtils.equals(dateKey, todayDateKey)) {
            post(new NetTypeEvent());
            BigDataPrefs.getInstance().putString2(BigDataPrefs.ENV_REPORT_DATE_KEY, todayDateKey);
        }
    }

    public static void post(BaseStatsEvent event) {
        thread.post(event);
    }

    public static Context getContext() {
        return context;
    }
}
