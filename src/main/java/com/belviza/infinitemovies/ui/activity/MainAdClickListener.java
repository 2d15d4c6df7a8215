/*
 * Click handler for a native ad view on the main screen. It logs a "click_exit_ad" event, then
 * hands the click to the ad response so the response runs its own click action.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;
import com.belviza.infinitemovies.utils.StatisticsUtils;

class MainAdClickListener implements View.OnClickListener {
    final MainActivity activity;
    final NativeResponse response;

    MainAdClickListener(MainActivity mainActivity, NativeResponse response) {
        this.activity=mainActivity;
        this.response=response;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onSimpleEvent("click_exit_ad");
        response.handleClick(v);

    }
}
