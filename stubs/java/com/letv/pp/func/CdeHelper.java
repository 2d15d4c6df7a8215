/*
 * Stand-in for the CDE p2p streaming service helper, which can't be had. There is no p2p service
 * here: start() makes the helper ready at once and sends the service's ready broadcast, the
 * link-shell and play URLs are the URLs it is given, unchanged, and stopping a play has nothing to
 * release.
 */
package com.letv.pp.func;

import android.content.Context;
import android.content.Intent;

public class CdeHelper {
    private static final String ACTION_CDE_READY = "com.letv.pp.action.cde_ready";
    private static final String SERVICE_VERSION = "stand-in";

    private final Context mContext;
    private boolean mReady;

    public CdeHelper(Context context) {
        mContext = context;
    }

    public synchronized void start() {
        if (!mReady) {
            mReady = true;
            mContext.sendBroadcast(new Intent(ACTION_CDE_READY));
        }
    }

    public synchronized void stop() {
        mReady = false;
    }

    public synchronized boolean isReady() {
        return mReady;
    }

    public String getServiceVersion() {
        return SERVICE_VERSION;
    }

    public String getLinkshellUrl(String url) {
        return url;
    }

    public String getPlayUrl(String linkshellUrl) {
        return linkshellUrl;
    }

    public void stopPlay(String linkshellUrl) {
    }
}
