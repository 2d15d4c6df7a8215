/*
 * Wraps DownloadJobActivity.refresh in a Runnable so it can be scheduled and run later by whatever
 * executes it.
 */
package com.belviza.infinitemovies.ui.activity;

class DownloadJobRefreshRunnable implements Runnable {
    final DownloadJobActivity activity;

    DownloadJobRefreshRunnable(final DownloadJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }

}
