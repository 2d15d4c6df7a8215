package com.belviza.infinitemovies.ads;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Sends a pull-down to onRefreshData and a pull-up to onLoadMoreData.
 */
public abstract class LoadMoreRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        onRefreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        onLoadMoreData();
    }

    protected abstract void onLoadMoreData();

    protected abstract void onRefreshData();
}
