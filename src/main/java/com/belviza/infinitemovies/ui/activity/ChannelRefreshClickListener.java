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
        if (outerActivity.channelTask != null) {
            outerActivity.channelTask.cancel();
        }
        // Restarts from page 1 after cancelling the old task. The new load, a refresh task and a
        // list refresh all start together.
        outerActivity.pageIndex = 1;
        outerActivity.channelTask = outerActivity.new ChannelLoadTask(outerActivity, true, true);
        outerActivity.channelTask.start();
        {
            outerActivity.new ChannelRefreshTask(outerActivity).start();
            outerActivity.refreshChannelList();
        }
    }
}
