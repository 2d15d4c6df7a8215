/*
 * Stand-in for the Baidu ad SDK, which can't be had; it always reports no ad, so no response is
 * ever made.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
