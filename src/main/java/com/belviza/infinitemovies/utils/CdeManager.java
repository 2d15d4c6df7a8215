package com.belviza.infinitemovies.utils;

import android.content.Context;

import com.letv.pp.func.CdeHelper;

public class CdeManager {
    private static CdeManager sInstance;
    private final CdeHelper mHelper;

    private CdeManager(Context context) {
        mHelper = new CdeHelper(context.getApplicationContext());
    }

    public static synchronized CdeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CdeManager(context);
        }
        return sInstance;
    }

    public CdeHelper getHelper() {
        return mHelper;
    }

    public void start() {
        if (!mHelper.isReady()) {
            mHelper.start();
        }
    }

    public void stop() {
        mHelper.stop();
    }
}
