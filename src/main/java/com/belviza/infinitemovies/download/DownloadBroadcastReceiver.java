/*
 * Reacts to system and app broadcasts by starting or pausing the download jobs queued in the
 * application's download manager. The intent's action selects the branches to run; each branch
 * fetches the queued list from MoviesApplication and walks it. Resuming calls start() on jobs with
 * status 0 whose exception type is neither 2 nor 4, and pausing calls pauseOnOther(0) on jobs with
 * status 2. Media removal tags the jobs it pauses with exception type 4, so later resume
 * broadcasts pass over them while that type stays set. The player broadcast also stores its flag
 * on the application before touching any job.
 */
package com.belviza.infinitemovies.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;

import java.util.List;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "DownloadBroadcastReceiver";
    public static final String SPEED_ACTION = "com.funshion.video.CUTDOWNLOADSPEED";
    public static final String SDCARD_NOSPACE_ACTION = "com.kuaikan.SDCARDNOSPACE";
    /**
     * This string is the platform's connectivity-change action, so the network branch runs
     * whenever the system reports a change in connectivity.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private static final int FAILURE = 0x01;
    /**
     * Only this class names this action; its boolean extra "isDownloadcan3g" decides whether jobs
     * are resumed or paused.
     */
    private static final String DOWNLOADCAN3G = "com.funshion.video.DOWNLOADCAN3G";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent, or an intent with an empty or null action, ends handling
        // before any job is read.
        if (context == null) return;
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogUtil.log(TAG, "action == " + action);
        // The branches are separate if statements rather than else-if, so ACTION_MEDIA_EJECT
        // enters both the removal branch and the later eject check.
        if (NET_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }
            // gprs_network holds the Wi-Fi network info and wifi_network holds the mobile network
            // info, and the comments below follow the requested type rather than the variable
            // name.
            NetworkInfo gprs_network = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            NetworkInfo wifi_network = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo returns null for a network type the device lacks, so the branch for a
            // missing type is skipped.
            if (gprs_network == null && wifi_network == null) {
                return;
            }
            // Wi-Fi connected: resume waiting jobs that were not stopped by an exception
            if (gprs_network != null && gprs_network.isConnected()) {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data == null) {
                        continue;
                    }
                    if (data.getStatus() == 0) {
                        // Jobs tagged with exception type 4 by the media removal branch, or with
                        // type 2, stay stopped, and every other status-0 job is restarted.
                        if (data.getExceptionType() != 4 &&
                                data.getExceptionType() != 2) {
                            data.start();
                        }
                    }
                }
            }

            // Mobile network connected: pause running jobs
            if (wifi_network != null && wifi_network.isConnected()) {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data.getStatus() == 2) {
                        data.pauseOnOther(0);
                    }
                }
            }
        }
        if (DOWNLOADCAN3G.equals(action)) {
            boolean isDownloadcan3g = intent.getBooleanExtra("isDownloadcan3g", false);
            // Work goes ahead only when NetworkUtils reports type code 2. The extra is read first
            // but matters only after that check: with code 2, a false extra pauses status-2 jobs
            // and a true one resumes eligible status-0 jobs.
            if (NetworkUtils.getNetworkTypeCode(MoviesApplication.getInstance()) != 2) {
                return;
            }
            if (!isDownloadcan3g) {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data == null) {
                        continue;
                    }
                    if (data.getStatus() == 2) {
                        data.pauseOnOther(0);
                    }
                }
            } else {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data == null) {
                        continue;
                    }
                    if (data.getStatus() == 0) {
                        if (data.getExceptionType() != 4 &&
                                data.getExceptionType() != 2) {
                            data.start();
                        }
                    }
                }
            }
        }
        if (SDCARD_NOSPACE_ACTION.equals(action)) {
            List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                    .getQueuedDownloads();
            for (DownloadJob data : result) {
                if (data == null) {
                    continue;
                }
                if (data.getStatus() == 2) {
                    data.pauseOnOther(0);
                }
            }
        }
        if (SPEED_ACTION.equals(action)) {
            // An intent without the "player" extra counts as false and takes the resume path, and
            // the flag is saved on the application before either loop runs.
            boolean isPlaying = intent.getBooleanExtra("player", false);
            MoviesApplication.getInstance().setAdFlag(isPlaying);
            if (isPlaying) {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data != null && data.getStatus() == 2) {
                        data.pauseOnOther(0);
                    }
                    // This call sits inside the loop, so observers are notified once for each
                    // queued entry, null entries included.
                    MoviesApplication.getInstance().getDownloadManager().notifyObservers();
                }
            } else {
                List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                        .getQueuedDownloads();
                for (DownloadJob data : result) {
                    if (data == null) {
                        continue;
                    }
                    if (data.getStatus() == 0) {
                        if (data.getExceptionType() != 4 &&
                                data.getExceptionType() != 2) {
                            data.start();
                        }
                    }
                }
            }
        }
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                    .getQueuedDownloads();
            for (DownloadJob data : result) {
                if (DownloadActivity.sizeManager != null) {
                }
            }
        }
        if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_EJECT.equals(action)
                || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            List<DownloadJob> result = MoviesApplication.getInstance().getDownloadManager()
                    .getQueuedDownloads();
            for (DownloadJob data : result) {
                if (data == null) {
                    continue;
                }
                if (data.getStatus() == 2) {
                    // The type is set before the pause so that the resume loops in the other
                    // branches skip these jobs until their exception type changes.
                    data.setExceptionType(4);
                    data.pauseOnOther(0);
                }
            }
        }

        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
        }

        if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
        }
    }
}
