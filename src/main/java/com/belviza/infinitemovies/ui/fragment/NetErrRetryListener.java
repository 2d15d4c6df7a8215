/*
 * Retry handler installed after a network error on the rank request. It cancels the fragment's
 * current task if that task exists and is not cancelled, then creates and starts a new
 * RankDataTask bound to the same fragment.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.view.PublicLoadLayout;

/**
 * 重试监听类
 *
 */
 class NetErrRetryListener implements PublicLoadLayout.OnRetryListener{

    /**
     * dataTask
     */
    final RankFragment.RankDataTask dataTask;

    /***
     * NetErrRetryListener
     * @param task
     */
    NetErrRetryListener(RankFragment.RankDataTask task){
        this.dataTask = task;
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
