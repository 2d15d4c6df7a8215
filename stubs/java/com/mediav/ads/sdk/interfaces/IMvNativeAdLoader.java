/*
 * Stand-in for the Mvad ad SDK, which can't be had; it always reports no ad.
 */
package com.mediav.ads.sdk.interfaces;

public interface IMvNativeAdLoader {

    void loadAds();
}
