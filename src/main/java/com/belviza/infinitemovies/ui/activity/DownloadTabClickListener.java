/*
 * Tab click handler for the downloads screen: a click on the local video label selects tab 1, and
 * clicks from any other view id are ignored.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;

class DownloadTabClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadTabClickListener(final DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.localvideo_tv:
                activity.selectTab(1);
                break;

            default:
                break;
        }
    }

}
