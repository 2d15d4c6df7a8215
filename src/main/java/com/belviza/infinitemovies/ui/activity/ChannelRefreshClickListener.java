/*
 * Handles the retry tap on the channel screen. It cancels any running list load, resets page to 1
 * and starts a fresh ChannelListTask. It then starts a ChannelFilterTask and calls refreshList.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

/*
 * 视图刷新事件
 */
class ChannelRefreshClickListener implements View.OnClickListener {
    final ChannelDetailActivity outerActivity;

    ChannelRefreshClickListener(ChannelDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        if (outerActivity.loadTask != null) {
            outerActivity.loadTask.cancel();
        }
        outerActivity.page = 1;
        outerActivity.loadTask = outerActivity.new ChannelListTask(outerActivity, true, true);
        outerActivity.loadTask.start();
        {
            outerActivity.new ChannelFilterTask(outerActivity).start();
            outerActivity.refreshList();
        }
    }
}
