/*
 * Stand-in for the feedback push SDK, which can't be had: records the settings it is given and
 * sends nothing.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    private static FeedbackPush instance;

    private final Context context;
    private boolean initialized;
    private boolean alarm;

    private FeedbackPush(Context context) {
        this.context = context;
    }

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush(context.getApplicationContext());
        }
        return instance;
    }

    /** Records the setting; alarm would ask for a notification on each feedback reply. */
    public void init(boolean alarm) {
        this.alarm = alarm;
        initialized = true;
    }
}
