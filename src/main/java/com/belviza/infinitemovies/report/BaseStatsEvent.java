/*
 * Base of the report events. Subclasses fill a string Bundle through putParam and implement
 * execute. run is final and stores execute's outcome in result, so an event can be handed to
 * anything that runs a Runnable.
 */
package com.belviza.infinitemovies.report;

import android.os.Bundle;

/**
 * 统计事件基类，运行时执行上报并保存结果。
 */
public abstract class BaseStatsEvent implements Runnable {
    public boolean result = false;
    protected Bundle params = new Bundle();
    public int statsType = 0;

    public void putParam(String key, String value) {
        params.putString(key, value);
    }

    public String getParam(String key) {
        return getParamOrDefault(key, null);
    }

    /**
     * Falls back to the given value when the key is absent or holds null.
     */
    public String getParamOrDefault(String key, String value) {
        String val = params.getString(key);
        return val != null ? val : value;
    }

    @Override
    public final void run() {
        result = execute();
    }

    public abstract boolean execute();
}
