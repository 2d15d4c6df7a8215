package com.belviza.infinitemovies.ui.activity.play;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Sends its message to the handler on every run of the timer.
 */
public class PlayerTimer extends TimerTask {
    private final Handler mHandler;
    private final int mWhat;

    public PlayerTimer(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void run() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(mWhat);
        }
    }
}
