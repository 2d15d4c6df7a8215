/*
 * Passes the clicked view to the Baidu native response given at construction, so each bound ad
 * view reports clicks for its own response.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

class NativeClickListener implements View.OnClickListener {
    private final RecommendFragment fragment;
    private final NativeResponse nativeResponse;

    NativeClickListener(RecommendFragment fragment,NativeResponse nativeResponse) {
        this.fragment = fragment;
        this.nativeResponse=nativeResponse;
    }

    @Override
    public void onClick(View v) {
        nativeResponse.handleClick(v);
    }
}
