/*
 * Click listener that holds a ChannelFilterTask reference; its onClick body is empty, so a click
 * has no effect.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class ChannelEmptyClickListener implements View.OnClickListener {
    final ChannelDetailActivity.ChannelFilterTask holder;

    ChannelEmptyClickListener(ChannelDetailActivity.ChannelFilterTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
