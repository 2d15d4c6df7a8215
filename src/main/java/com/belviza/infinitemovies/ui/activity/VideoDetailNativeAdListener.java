/*
 * Callback for native ad requests on the video detail screen. On success it appends the returned
 * ads to the activity's nativeAds list and makes the given ImageView visible. It then has the
 * activity draw the ad into that view. A failure is only logged.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;

import java.util.ArrayList;

/**
 * 原生广告请求回调
 */
class VideoDetailNativeAdListener implements IMvNativeAdListener {
    final ImageView imageView;
    final VideoDetailActivity outerActivity;

    VideoDetailNativeAdListener(VideoDetailActivity outerActivity, ImageView imageView) {
        this.outerActivity = outerActivity;
        this.imageView = imageView;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> nativeAds) {
        LogUtil.error("fornia", "原生广告请求成功");
        // The list is created on first success and then only added to, so ads from later loads
        // stack behind earlier ones.
        if (outerActivity.nativeAds == null) {
            outerActivity.nativeAds = new ArrayList<IMvNativeAd>();
        }
        if (null != nativeAds && nativeAds.size() > 0) {
            outerActivity.nativeAds.addAll(nativeAds);
            // An empty or null result leaves the view hidden and skips showNativeAd altogether.
            if (null != imageView) {
                imageView.setVisibility(View.VISIBLE);
            }
            outerActivity.showNativeAd(imageView);
        }
    }

    @Override
    public void onNativeAdLoadFailed() {
        LogUtil.error("fornia", "原生广告请求失败");
    }
}
