package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * Retry listener for TopicFragment's load layout. Behaves like
 * PrimaryRetryListener:
 * <ol>
 *   <li>Resets pageIndex to 1</li>
 *   <li>Cancels any in-flight load task</li>
 *   <li>Starts a new TopicLoadTask</li>
 * </ol>
 */
class SecondaryRetryListener implements PublicLoadLayout.OnRetryListener {
    /**
     * Same steps as PrimaryRetryListener: paging goes back to page 1 and the current load task is
     * replaced by a new one.
     */
    final TopicFragment.TopicLoadTask loader;

    SecondaryRetryListener(TopicFragment.TopicLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onRetry() {
        loader.topicFragment.pageIndex = 1;
        // A live task is cancelled before the field is overwritten, so it cannot keep running
        // unreferenced next to the new task.
        if (loader.topicFragment.loadTask != null && !loader.topicFragment.loadTask.isCancelled()) {
            loader.topicFragment.loadTask.cancel();
            loader.topicFragment.loadTask = null;
        }
        loader.topicFragment.loadTask = loader.topicFragment.new TopicLoadTask(loader.topicFragment.getActivity(), true, true);
        loader.topicFragment.loadTask.start();
    }
}
