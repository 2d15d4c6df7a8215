/*
 * Stand-in for the Google ad SDK, which can't be had; it always reports no ad. Like the SDK's, the
 * base listener ignores every event until a subclass overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
