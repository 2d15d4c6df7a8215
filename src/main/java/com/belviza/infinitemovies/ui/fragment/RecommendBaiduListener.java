/*
 * Receives Baidu native feed results and binds only the first response into the fragment's
 * focusAdView; failures are ignored.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

class RecommendBaiduListener implements BaiduNative.BaiduNativeNetworkListener {
    private final RecommendFragment fragment;

    RecommendBaiduListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {

    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        // An empty list binds nothing; the list itself must not be null.
        if (list.size() > 0) {
            fragment.bindNativeAd(list.get(0), fragment.focusAdView);
        }
    }

}
