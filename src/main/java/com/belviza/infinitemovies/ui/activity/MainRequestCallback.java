/*
 * Request listener that treats a successful response as SpreadData. It shows a SpreadDialog when
 * LotteryManager says the pop window should appear, and always passes the data to the activity's
 * spreadHandler.
 */
package com.belviza.infinitemovies.ui.activity;

import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.lottery.LotteryManager;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.view.SpreadDialog;
import com.letv.http.model.ApiResponse;

class MainRequestCallback implements RequestListener{

    final MainActivity activity;

    MainRequestCallback(MainActivity mainActivity) {
        activity=mainActivity;
    }

    @Override
    public void onPreRequest() {
    }

    @Override
    public void onRequestSuccess(int requestCode, final ApiResponse response) {
        // The response is cast to SpreadData, so a response of any other type throws
        // ClassCastException here.
        handleSuccess(requestCode,(SpreadData)response);
    }

    public void handleSuccess(int requestCode, SpreadData spreadData) {

        if (LotteryManager.getInstance().shouldShowPopWin(spreadData)) {
            new SpreadDialog().show(activity, spreadData);
        }
        activity.spreadHandler.handle(spreadData);
    }

    @Override
    public boolean onRequestFailed() {
        return false;
    }

}
