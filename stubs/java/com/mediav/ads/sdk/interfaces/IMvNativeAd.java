/*
 * Stand-in for the Mvad ad SDK, which can't be had; it always reports no ad, so no native ad is
 * ever made.
 */
package com.mediav.ads.sdk.interfaces;

public interface IMvNativeAd {

    String getContent();

    void onAdClicked();
}
