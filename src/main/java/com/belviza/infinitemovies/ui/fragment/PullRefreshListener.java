/*
 * Pull-to-refresh handler for RecommendFragment's scroll view. It stops the header carousel first,
 * then, if a network is available, restarts the data task and requests ads again.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.widget.ScrollView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final RecommendFragment fragment;

    PullRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.stopCarousel();
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.restartDataTask();
            LogUtil.e("RecommendFragment", "on refresh request addata !!!!prepare!!!!");
            fragment.requestAds();
        } else {
            // Without a network no request is started, so the pull indicator is closed here and a
            // network error toast is shown.
            fragment.refreshScrollView.onRefreshComplete();
            ToastUtils.show(fragment.getActivity(), R.string.neterror);
        }
    }
}
