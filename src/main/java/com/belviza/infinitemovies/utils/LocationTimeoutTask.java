/*
 * A TimerTask that runs on the Timer thread and posts a TimeoutRunnable to the UI thread through
 * the helper's context, cast to Activity.
 */
package com.belviza.infinitemovies.utils;

import android.app.Activity;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {
    final LocationHelper locationHelper;

    LocationTimeoutTask(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    @Override
    public void run() {
        ((Activity) locationHelper.context).runOnUiThread(new TimeoutRunnable(this));
    }
}
