package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * Retry listener for ChannelFragment's channel data fetch.
 * Cancels any in-flight task, kicks off a new one and clears the
 * loading state of ChannelFragment.loadLayout.
 */
class RefreshRetryListener implements PublicLoadLayout.OnRetryListener {
    final ChannelFragment.ChannelDataTask owner;

    RefreshRetryListener(ChannelFragment.ChannelDataTask outerTask) {
        this.owner = outerTask;
    }

    @Override
    public void onRetry() {
        // A task that is already cancelled is left alone and only replaced; a live one is
        // cancelled first.
        if (owner.channelFragment.channelTask != null && !owner.channelFragment.channelTask.isCancelled()) {
            owner.channelFragment.channelTask.cancel();
            owner.channelFragment.channelTask = null;
        }
        owner.channelFragment.channelTask = owner.channelFragment.new ChannelDataTask(this.owner.channelFragment.getActivity());
        owner.channelFragment.channelTask.start();
        // The loading view shows again while the new task runs.
        owner.channelFragment.loadLayout.showLoading(false);
    }
}
