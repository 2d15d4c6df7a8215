package com.belviza.infinitemovies.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;

import java.util.ArrayList;

/**
 * MvNativeAd listener for the channel-fragment native ad.
 * On success, stores the ads in {@code adFragment.nativeAds}, shows the
 * image view and delegates UI binding to {@code adFragment.createAdView}.
 * On failure, only logs.
 */
class NativeAdLoadListener implements IMvNativeAdListener {
    final ChannelFragment adFragment;
    final ImageView adImageView;

    NativeAdLoadListener(ChannelFragment channelFragment, ImageView bannerContainer) {
        this.adFragment = channelFragment;
        this.adImageView = bannerContainer;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> ads) {
        LogUtil.error("fornia", "\u539f\u751f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
        // The list is created once and then appended to, so repeated successful loads add to the
        // earlier ads instead of replacing them.
        if (this.adFragment.nativeAds == null) {
            this.adFragment.nativeAds = new ArrayList<>();
        }
        // A null or empty result leaves visibility unchanged and skips bindNativeAd.
        if (ads != null && ads.size() > 0) {
            this.adFragment.nativeAds.addAll(ads);
            if (this.adImageView != null) {
                this.adImageView.setVisibility(View.VISIBLE);
            }
            // This runs even when adImageView is null; bindNativeAd then receives null.
            this.adFragment.bindNativeAd(this.adImageView);
        }
    }

    @Override
    public void onNativeAdLoadFailed() {
        LogUtil.error("fornia", "\u539f\u751f\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25");
    }
}
