package com.belviza.infinitemovies.download;

/**
 * The events of one DownloadJob.
 */
public interface DownloadJobListener {

    void downloadStarted(DownloadJob job);

    void downloadOnDownloading(DownloadJob job);

    void updateNotifyOnDownloading(DownloadJob job);

    void downloadOnPause(DownloadJob job);

    void downloadPaused(DownloadJob job);

    void downloadEnded(DownloadJob job);
}
