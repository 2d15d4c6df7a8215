/*
 * Forwards a click on the native ad image to the first ad in the owning adapter's nativeAds list.
 */
package com.belviza.infinitemovies.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final TopicAdapter owner;

    BannerClickListener(TopicAdapter topicAdapter) {
        owner = topicAdapter;
    }
    public void onClick(View v) {
        owner.nativeAds.get(0).onAdClicked();
    }
}
