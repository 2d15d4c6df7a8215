package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * Retry listener for TopicFragment's load layout.
 * <ol>
 *   <li>Resets pageIndex to 1</li>
 *   <li>Cancels any in-flight load task</li>
 *   <li>Starts a new TopicLoadTask</li>
 * </ol>
 */
class PrimaryRetryListener implements PublicLoadLayout.OnRetryListener {
    /**
     * Retry replaces the whole topic load: paging restarts at page 1, any live task is cancelled,
     * and a new task is started.
     */
    final TopicFragment.TopicLoadTask loader;

    PrimaryRetryListener(TopicFragment.TopicLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onRetry() {
        loader.topicFragment.pageIndex = 1;
        // Only a live task is cancelled, so the old and new loads do not run side by side; a task
        // that is already cancelled is simply replaced.
        if (loader.topicFragment.loadTask != null && !loader.topicFragment.loadTask.isCancelled()) {
            loader.topicFragment.loadTask.cancel();
            loader.topicFragment.loadTask = null;
        }
        loader.topicFragment.loadTask = loader.topicFragment.new TopicLoadTask(loader.topicFragment.getActivity(), true, true);
        loader.topicFragment.loadTask.start();
    }
}
