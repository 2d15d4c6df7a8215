/*
 * Runs on the UI thread when the location timeout fires: it cancels and clears any city lookup
 * still running, reports failure through the callback, and calls stopLocating to remove updates
 * and cancel the timer.
 */
package com.belviza.infinitemovies.utils;

class TimeoutRunnable implements Runnable {
    final LocationTimeoutTask timerTask;

    TimeoutRunnable(LocationTimeoutTask timerTask) {
        this.timerTask = timerTask;

    }

    @Override
    public void run() {
        // A lookup that was already cancelled is left in place; only a live one is cancelled and
        // cleared.
        if (null != timerTask.locationHelper.cityTask
                && !timerTask.locationHelper.cityTask.isCancelled()) {
            LogUtil.e(LocationHelper.TAG, "mLocationDataTask is not null");
            timerTask.locationHelper.cityTask.cancel();
            LogUtil.e(LocationHelper.TAG, "mLocationDataTask cancle");
            timerTask.locationHelper.cityTask = null;
        }

        LogUtil.e(LocationHelper.TAG, "!!!!时间到了!!!!");
        timerTask.locationHelper.callback.onLocateFailed();
        timerTask.locationHelper.stopLocating();
    }
}
