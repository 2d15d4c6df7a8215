/*
 * Pull-to-refresh handler for the detail screen's scroll view that loads the next page of
 * episodes. With a network and fewer loaded episodes than getNowepisodes reports, it cancels any
 * running EpisodeLoadTask, advances pageNum, sets episodeLoading and starts a new task. In every
 * other case it shows a toast and ends the refresh on refreshScrollView.
 */
package com.belviza.infinitemovies.ui.activity;

import android.text.TextUtils;
import android.widget.ScrollView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/*
 * 刷新视集数数据
 */
class VideoDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final VideoDetailActivity outerActivity;

    VideoDetailRefreshListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        if (NetworkUtils.isNetworkAvailable()) {
            // An empty episode count is treated as having no more episodes, which also keeps an
            // empty string away from Integer.parseInt.
            if (!TextUtils.isEmpty(outerActivity.videoDetail.getNowepisodes())) {
                if (outerActivity.videoDetail.getEpisodeList().size() < Integer
                        .parseInt(outerActivity.videoDetail.getNowepisodes())) {
                    if (outerActivity.episodeTask != null) {
                        outerActivity.episodeTask.cancel();
                    }
                    outerActivity.pageNum++;
                    // episodeLoading is set before the task starts, so the flag is already on
                    // while the new page is being fetched.
                    outerActivity.episodeLoading = true;
                    outerActivity.episodeTask = outerActivity.new EpisodeLoadTask(outerActivity);
                    outerActivity.episodeTask.start();
                } else {
                    ToastUtils.show(outerActivity, R.string.havenomore);
                    outerActivity.refreshScrollView.onRefreshComplete();
                }
            } else {
                ToastUtils.show(outerActivity, R.string.havenomore);
                outerActivity.refreshScrollView.onRefreshComplete();
            }
        } else {
            outerActivity.refreshScrollView.onRefreshComplete();
            ToastUtils.show(outerActivity, R.string.neterror);
        }
    }
}
