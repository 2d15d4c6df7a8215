/*
 * Stand-in for the Mvad ad SDK, which can't be had; it always reports no ad. Banners add nothing
 * to their container and native loads report failure.
 */
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;

public class Mvad {

    private static final String TAG = "Mvad";

    public static void showBanner(ViewGroup container, Activity activity, String adSpaceId,
                                  boolean isTest) {
        Log.i(TAG, "no banner ad for " + adSpaceId);
    }

    public static IMvNativeAdLoader initNativeAdLoader(Activity activity, String adSpaceId,
                                                       final IMvNativeAdListener listener,
                                                       boolean isTest) {
        return new IMvNativeAdLoader() {
            @Override
            public void loadAds() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNativeAdLoadFailed();
                        }
                    }
                });
            }
        };
    }
}
