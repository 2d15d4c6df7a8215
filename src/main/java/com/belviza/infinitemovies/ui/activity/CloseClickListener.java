/*
 * Click handler that closes the video detail screen by finishing VideoDetailActivity.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

/*
 * 关闭
 */
class CloseClickListener implements View.OnClickListener {
    final VideoDetailActivity outerActivity;

    CloseClickListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        outerActivity.finish();
    }
}
