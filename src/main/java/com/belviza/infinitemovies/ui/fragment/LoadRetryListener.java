/*
 * Retry handler for RecommendFragment's load layout: it cancels a data task that is still running,
 * starts a new HomeDataTask, requests ads again and puts the layout back into the loading state.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

class LoadRetryListener implements PublicLoadLayout.OnRetryListener {
    private final RecommendFragment fragment;

    LoadRetryListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (fragment.dataTask != null && !fragment.dataTask.isCancelled()) {
            fragment.dataTask.cancel();
            fragment.dataTask = null;
        }
        fragment.dataTask = fragment.new HomeDataTask(fragment.getActivity());
        fragment.dataTask.start();
        fragment.requestAds();
        fragment.loadLayout.showLoading(false);
    }
}
