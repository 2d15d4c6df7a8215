/*
 * Forwards a click on the native-ad image to the fragment's first loaded native ad. showNativeAd
 * attaches it only after that list holds at least one ad.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

/**
 * 原生广告图片点击事件
 */
 class AdClickListener implements View.OnClickListener{

    /**
     * rank fragment object
     */
    final RankFragment fragment;

    /**
     * AdClickListener
     * @param fragment
     */
    AdClickListener(RankFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.nativeAds.get(0).onAdClicked();
    }
}
