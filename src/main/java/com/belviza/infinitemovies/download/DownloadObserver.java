package com.belviza.infinitemovies.download;

/**
 * Told by DownloadManager when a download changes and when one ends. Calls may come from the
 * download threads, so observers post their screen updates.
 */
public interface DownloadObserver {

    void onDownloadChanged(DownloadManager downloadManager);

    void onDownloadEnd(DownloadManager downloadManager);
}
