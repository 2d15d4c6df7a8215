package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * Retry listener for TopicFragment's load layout. Identical behavior to
 * PrimaryRetryListener — resets pageIndex to 1 and starts a fresh topic
 * load task.
 */
class TertiaryRetryListener implements PublicLoadLayout.OnRetryListener {
    /**
     * The retry flow matches PrimaryRetryListener: reset paging, cancel the live load, then start
     * a new topic task.
     */
    final TopicFragment.TopicLoadTask loader;

    TertiaryRetryListener(TopicFragment.TopicLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onRetry() {
        // The page is reset before the new task is built, so a retry after a later-page failure
        // restarts from page 1.
        loader.topicFragment.pageIndex = 1;
        if (loader.topicFragment.loadTask != null && !loader.topicFragment.loadTask.isCancelled()) {
            loader.topicFragment.loadTask.cancel();
            loader.topicFragment.loadTask = null;
        }
        loader.topicFragment.loadTask = loader.topicFragment.new TopicLoadTask(loader.topicFragment.getActivity(), true, true);
        loader.topicFragment.loadTask.start();
    }
}
