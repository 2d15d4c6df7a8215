package com.belviza.infinitemovies.service;

import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.download.DownloadJobListener;

/**
 * Stores the state of the service's jobs as they go, and hands finished ones to the provider.
 */
class DownloadJobCallback implements DownloadJobListener {
    final DownloadService service;

    DownloadJobCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void downloadStarted(DownloadJob job) {
        service.provider.updateDownloadEntity(job);
    }

    @Override
    public void downloadOnDownloading(DownloadJob job) {
        service.provider.updateDownloadEntity(job);
    }

    @Override
    public void updateNotifyOnDownloading(DownloadJob job) {
        service.provider.updateDownloadEntity(job);
    }

    @Override
    public void downloadOnPause(DownloadJob job) {
        service.provider.updateDownloadEntity(job);
    }

    @Override
    public void downloadPaused(DownloadJob job) {
        service.provider.updateDownloadEntity(job);
    }

    @Override
    public void downloadEnded(DownloadJob job) {
        service.provider.downloadCompleted(job);
    }
}
