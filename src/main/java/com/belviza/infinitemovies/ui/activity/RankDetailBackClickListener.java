/*
 * Back button on the rank detail screen. A click finishes the activity and returns to the previous
 * screen.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class RankDetailBackClickListener implements View.OnClickListener {
   final RankDetailActivity activity;

    RankDetailBackClickListener(RankDetailActivity rankDetailActivity) {
        activity=rankDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
