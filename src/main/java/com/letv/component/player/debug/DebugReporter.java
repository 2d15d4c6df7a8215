package com.letv.component.player.debug;

import com.letv.component.player.util.Logger;

public class DebugReporter {
    private static final String TAG = "DebugReporter";
    private static DebugReporter sInstance;

    public static synchronized DebugReporter getInstance() {
        if (sInstance == null) {
            sInstance = new DebugReporter();
        }
        return sInstance;
    }

    public void report(String message) {
        Logger.debugWithTag(TAG, message);
    }
}
