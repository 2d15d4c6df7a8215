/*
 * Posted by the download list on each download change to rerun refreshAll on the handler's thread.
 */
package com.belviza.infinitemovies.ui.fragment;

class RefreshRunnable implements Runnable {
    final DownloadListFragment fragment;

    RefreshRunnable(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshAll();
    }
}
