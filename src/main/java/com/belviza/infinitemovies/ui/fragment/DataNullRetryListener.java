/*
 * Retry handler installed when the rank request returns no data. It cancels the fragment's current
 * task if that task exists and is not cancelled, starts a fresh RankDataTask, and puts the load
 * layout back into its loading state.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * 重试监听类数据有问题
 *
 */
 class DataNullRetryListener implements PublicLoadLayout.OnRetryListener{

    /**
     * dataTask
     */
    final RankFragment.RankDataTask dataTask;

    /**
     * DataNullRetryListener
     * @param rankDataTask
     */
    DataNullRetryListener(RankFragment.RankDataTask rankDataTask ){
        dataTask = rankDataTask;
    }

    @Override
    public void onRetry() {
        if (dataTask.fragment.dataTask != null && !dataTask.fragment.dataTask.isCancelled()) {
            dataTask.fragment.dataTask.cancel();
            dataTask.fragment.dataTask = null;
        }
        dataTask.fragment.dataTask = dataTask.fragment.new RankDataTask(dataTask.fragment.getActivity());
        dataTask.fragment.dataTask.start();
        // Of the three retry handlers, only this one re-shows the loading view.
        dataTask.fragment.loadLayout.showLoading(false);
    }

}
