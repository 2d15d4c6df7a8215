/*
 * Handler that ends the live list's pull-to-refresh animation for any message, whatever its what
 * value; it needs the fragment's listView set.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final LiveInfoFragment fragment;

    RefreshHandler(LiveInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.onRefreshComplete();
        super.handleMessage(msg);
    }

}
