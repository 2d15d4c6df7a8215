/*
 * Click handler that closes the channel detail screen by finishing ChannelDetailActivity.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

/*
 * 关闭
 */
class ChannelCloseClickListener implements View.OnClickListener {
    final ChannelDetailActivity outerActivity;

    ChannelCloseClickListener(ChannelDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
