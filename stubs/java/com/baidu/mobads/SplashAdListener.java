/*
 * Stand-in for the Baidu ad SDK, which can't be had; it always reports no ad.
 */
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
