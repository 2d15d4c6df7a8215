/*
 * Forwards an image click to the first ad in RecommendFragment.nativeAds, which must hold at least
 * one ad by then.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

class NativeAdClickListener implements View.OnClickListener {
    private final RecommendFragment fragment;

    NativeAdClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nativeAds.get(0).onAdClicked();
    }
}
