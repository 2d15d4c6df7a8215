/*
 * Runs an Android looper on its own thread and hands tasks to it through post.
 */
package com.belviza.infinitemovies.report;

import android.os.Handler;
import android.os.Looper;

public class StatsThread extends Thread {
    private volatile Handler handler;

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        Looper.loop();
        super.run();
    }

    public void post(Runnable task) {
        // Tasks posted before run creates the handler are dropped, not queued.
        if (handler != null) {
            handler.post(task);
        }
    }
}
