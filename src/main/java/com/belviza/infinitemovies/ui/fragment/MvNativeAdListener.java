/*
 * Receives native ad results for RecommendFragment and shows them in the given image view. Ads are
 * appended to the fragment's nativeAds list and showVMediaAd draws them, while a failed load only
 * logs.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;

import java.util.ArrayList;

class MvNativeAdListener implements IMvNativeAdListener {
    private final RecommendFragment fragment;
    private final ImageView imageView;

    MvNativeAdListener(RecommendFragment fragment,ImageView imageView) {
        this.fragment = fragment;
        this.imageView=imageView;
    }

    @Override
    public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> arrayList) {
        LogUtil.e("quill", "原生广告请求成功");
        // The list is recreated if the fragment has set it to null.
        if (fragment.nativeAds == null) {
            fragment.nativeAds = new ArrayList<>();
        }
        // A null or empty result leaves the image view as it was.
        if (arrayList != null && arrayList.size() > 0) {
            fragment.nativeAds.addAll(arrayList);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            fragment.showVMediaAd(imageView);
        }
    }

    @Override
    public void onNativeAdLoadFailed() {
        LogUtil.e("quill", "原生广告请求失败");
    }
}
