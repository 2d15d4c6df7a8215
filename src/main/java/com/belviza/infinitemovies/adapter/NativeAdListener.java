/*
 * Receives the result of a native ad load, appends the ads to the owning TopicAdapter's nativeAds
 * list, makes the target image visible and asks the adapter to draw the first ad.
 */
package com.belviza.infinitemovies.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.LogUtil;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;

import java.util.ArrayList;

class NativeAdListener implements IMvNativeAdListener {
    final TopicAdapter owner;
    final ImageView imageView;

    NativeAdListener(TopicAdapter topicAdapter, ImageView view) {
        owner = topicAdapter;
        imageView = view;
    }


    public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> arrayList) {
        LogUtil.e("casey", "原生广告请求成功");
        // Recreates the list if it was set to null. New ads are appended, so earlier ads keep
        // index 0 and remain the one shown.
        if (owner.nativeAds == null) {
            owner.nativeAds = new ArrayList<IMvNativeAd>();
        }
        if (arrayList != null && arrayList.size() > 0) {
            owner.nativeAds.addAll(arrayList);
            if (imageView != null)
                imageView.setVisibility(View.VISIBLE);

            owner.showNativeAd(imageView);
        }
    }

    public void onNativeAdLoadFailed() {
        LogUtil.e("casey", "原生广告请求失败");
    }
}
