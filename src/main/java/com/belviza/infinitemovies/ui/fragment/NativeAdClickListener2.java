package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

/**
 * OnClickListener for the channel-fragment native ad view.
 * Delegates click to {@code adFragment.nativeAds.get(0).onAdClicked()}.
 */
class NativeAdClickListener2 implements View.OnClickListener {
    final ChannelFragment adFragment;

    NativeAdClickListener2(ChannelFragment channelFragment) {
        this.adFragment = channelFragment;
    }

    @Override
    public void onClick(View v) {
        // nativeAds must be non-null and non-empty here; the click is always credited to the first
        // stored ad.
        this.adFragment.nativeAds.get(0).onAdClicked();
    }
}
