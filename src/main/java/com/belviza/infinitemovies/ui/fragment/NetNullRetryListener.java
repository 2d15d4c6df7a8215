/*
 * Retry handler installed when the rank request finds no network. It cancels any uncancelled
 * current task, clears the field, and starts a replacement RankDataTask. Unlike the data-null
 * handler, it does not re-show the loading view.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * 重试监听类网络异常,没联网
 *
 */
 class NetNullRetryListener implements PublicLoadLayout.OnRetryListener{

    /**
     * dataTask
     */
    final RankFragment.RankDataTask dataTask;

    /**
     * NetNullRetryListener
     * @param dataTask
     */
    NetNullRetryListener(RankFragment.RankDataTask dataTask){
        this.dataTask =dataTask;
    }

    @Override
    public void onRetry() {
        if (dataTask.fragment.dataTask != null && !dataTask.fragment.dataTask.isCancelled()) {
            dataTask.fragment.dataTask.cancel();
            dataTask.fragment.dataTask = null;
        }
        dataTask.fragment.dataTask = dataTask.fragment.new RankDataTask(dataTask.fragment.getActivity());
        dataTask.fragment.dataTask.start();
    }

}
