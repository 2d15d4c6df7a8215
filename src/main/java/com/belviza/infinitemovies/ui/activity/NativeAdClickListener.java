/*
 * Click handler that passes a tap to the first native ad in the activity's nativeAds list, which
 * must hold at least one ad.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class NativeAdClickListener implements View.OnClickListener {
    final VideoDetailActivity outerActivity;

    NativeAdClickListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View view) {
        outerActivity.nativeAds.get(0).onAdClicked();
    }
}
