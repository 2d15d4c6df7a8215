package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * Retry listener for ChannelFragment's channel data fetch: cancels any
 * existing task and starts a new one.
 * Unlike {@link RefreshRetryListener}, it does not touch the load layout
 * afterwards.
 */
class RetryListener implements PublicLoadLayout.OnRetryListener {
    final ChannelFragment.ChannelDataTask owner;

    RetryListener(ChannelFragment.ChannelDataTask outerTask) {
        this.owner = outerTask;
    }

    @Override
    public void onRetry() {
        // A live task is cancelled before being replaced, so two channel fetches do not run at
        // once from this path.
        if (owner.channelFragment.channelTask != null && !owner.channelFragment.channelTask.isCancelled()) {
            owner.channelFragment.channelTask.cancel();
            owner.channelFragment.channelTask = null;
        }
        // The new task is built with the fragment's current activity; getActivity() returns null
        // if the fragment is detached.
        owner.channelFragment.channelTask = owner.channelFragment.new ChannelDataTask(this.owner.channelFragment.getActivity());
        owner.channelFragment.channelTask.start();
    }
}
