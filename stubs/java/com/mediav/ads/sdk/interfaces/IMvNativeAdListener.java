/*
 * Stand-in for the Mvad ad SDK, which can't be had; it always reports no ad.
 */
package com.mediav.ads.sdk.interfaces;

import java.util.ArrayList;

public interface IMvNativeAdListener {

    void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> ads);

    void onNativeAdLoadFailed();
}
