package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class ChannelEmptyClickListener implements View.OnClickListener {
    final ChannelDetailActivity.ChannelRefreshTask holder;

    ChannelEmptyClickListener(ChannelDetailActivity.ChannelRefreshTask holder) {
        this.holder = holder;
    }

    /**
     * Clicks do nothing; holder is stored but never read here.
     */
    @Override
    public void onClick(View v) {
    }
}
