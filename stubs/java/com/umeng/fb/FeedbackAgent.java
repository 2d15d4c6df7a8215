/*
 * Stand-in for the feedback SDK (it can't be had): it opens nothing and only logs that the
 * feedback screen was asked for.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback requested from " + context.getClass().getSimpleName());
    }
}
