/*
 * Timer task scheduled by DownloadService that watches free storage while downloads are queued.
 * When free size is 100 or less it broadcasts an out-of-space action and stops the timer, and it
 * also stops the timer as soon as the queue is empty.
 */
package com.belviza.infinitemovies.service;

import android.content.Intent;

import java.util.TimerTask;

class SpaceCheckTask extends TimerTask {
    final DownloadService service;

    SpaceCheckTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs on the timer thread and reads the service's provider and sizeManager directly.
        int size = service.provider.getQueuedDownloads().size();
        if (size != 0) {
            double freeSize = service.sizeManager.getFreeSize();
            if (freeSize <= 100) {
                // 存储空间不足停止任务,并提醒
                Intent intent = new Intent();
                intent.setAction("com.kuaikan.SDCARDNOSPACE");
                service.sendBroadcast(intent);
                // Cancelling ends this run and all later ones; the next start command schedules a
                // new timer.
                service.timer.cancel();
            }
        } else {
            service.timer.cancel();
        }
    }
}
