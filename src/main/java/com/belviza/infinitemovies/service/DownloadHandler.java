package com.belviza.infinitemovies.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.download.DownloadObserver;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;

import java.util.List;

/**
 * Keeps the service's notification in step with the downloads: the running job and its progress
 * while jobs are queued, nothing once the queue is empty. Changes may come from download threads;
 * the notification is updated on the service's thread.
 */
class DownloadHandler extends Handler implements DownloadObserver {
    private static final int MSG_REFRESH = 1;
    private static final int NOTIFICATION_ID = 0x1d0;

    final DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
        MoviesApplication.getInstance().getDownloadManager().registerDownloadObserver(this);
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager) {
        removeMessages(MSG_REFRESH);
        sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onDownloadEnd(DownloadManager downloadManager) {
        removeMessages(MSG_REFRESH);
        sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != MSG_REFRESH) {
            return;
        }
        List<DownloadJob> jobs = service.provider.getQueuedDownloads();
        if (jobs.isEmpty()) {
            service.notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        DownloadJob running = null;
        for (DownloadJob job : jobs) {
            if (job.getStatus() == DownloadJob.DOWNLOADING) {
                running = job;
                break;
            }
        }
        Intent intent = new Intent(service, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(jobs.size() + "个视频待下载")
                .setOngoing(running != null)
                .setContentIntent(PendingIntent.getActivity(service, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        if (running != null) {
            builder.setContentText(running.getEntity().getDisplayName() + " " + running.getRate())
                    .setProgress(100, running.getProgress(), false);
        }
        service.notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
