/*
 * Receives the native-ad load result for the main screen. A failure is only logged by error name.
 * A successful load keeps the first response in activity.nativeAd and passes it to showNativeAd.
 */
package com.belviza.infinitemovies.ui.activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.belviza.infinitemovies.utils.LogUtil;

import java.util.List;

class MainNativeAdListener implements BaiduNative.BaiduNativeNetworkListener{
    final MainActivity activity;

    MainNativeAdListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        LogUtil.e("NativeOriginActivity", "onNativeFail reason:" + errorCode.name());
    }

    @Override
    public void onNativeLoad(List<NativeResponse> responses) {
        // An empty response list is ignored, so nativeAd keeps its previous value. When several
        // responses arrive, only index 0 is used.
        if (responses.size() > 0) {
            activity.nativeAd = responses.get(0);
            activity.showNativeAd(activity.nativeAd);
        }
    }
}
