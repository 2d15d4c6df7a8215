/*
 * Click handler for the sift button that passes the clicked view to the activity's
 * controlSiftView.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

/*
 * 筛选
 */
class ChannelSiftClickListener implements View.OnClickListener {
    final ChannelDetailActivity outerActivity;

    ChannelSiftClickListener(ChannelDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.controlSiftView(v);
    }
}
