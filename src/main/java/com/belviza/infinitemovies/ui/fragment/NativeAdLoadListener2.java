/*
 * Callback for the native ad loader built in RankFragment.loadNativeAd. Loaded ads are appended to
 * the fragment's shared nativeAds list, the target image is made visible, and showNativeAd renders
 * the first ad into it. A failure only logs and leaves the image as it was.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;

import java.util.ArrayList;

/**
 * 米达焦原生广告请求回调方法
 */
 class NativeAdLoadListener2 implements IMvNativeAdListener{

    /**
     * imageView
     */
    final ImageView imageView ;

    /**
     * rank fragment object
     */
    final RankFragment fragment;

    /**
     * NativeAdLoadListener2
     * @param fragment
     * @param view
     */
    NativeAdLoadListener2(RankFragment fragment,ImageView view) {
       this.fragment = fragment;
        imageView = view;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> arg0) {
        LogUtil.e("fornia", "原生广告请求成功");
        // The list is recreated if null so addAll cannot fail. Ads accumulate across loads, and
        // showNativeAd always renders index 0.
        if(fragment.nativeAds== null) {
            fragment.nativeAds = new ArrayList<IMvNativeAd>();
        }
        if(arg0 != null && arg0.size()>0){
            fragment.nativeAds.addAll(arg0);
            if(imageView != null){
                imageView.setVisibility(View.VISIBLE);
            }
            fragment.showNativeAd(imageView);
        }
    }
    @Override
    public void onNativeAdLoadFailed() {
        LogUtil.e("fornia", "原生广告请求失败");

    }
}
