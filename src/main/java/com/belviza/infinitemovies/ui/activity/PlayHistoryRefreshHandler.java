/*
 * Main-thread handler that ends the refreshing state of the history list whenever it receives any
 * message. The message's contents are ignored.
 */
package com.belviza.infinitemovies.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PlayHistoryRefreshHandler extends Handler{
    final PlayHistoryActivity activity;
    PlayHistoryRefreshHandler(PlayHistoryActivity playHistoryActivity) {
        this.activity=playHistoryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.historyList.onRefreshComplete();
        super.handleMessage(msg);
    }
}
