/*
 * Pull-to-refresh handler for the episode grid that loads further pages of episodes. With a
 * network and fewer loaded episodes than getNowepisodes reports, it cancels any running
 * EpisodeLoadTask, advances pageNum and starts a new task. Otherwise it shows a toast and ends the
 * grid's refresh state itself, since no task will end it.
 */
package com.belviza.infinitemovies.ui.activity;

import android.widget.GridView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/*
 * 剧集网格刷新
 */
class AddDownloadGridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final AddDownLoadActivity outerActivity;

    AddDownloadGridRefreshListener(AddDownLoadActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        if (NetworkUtils.isNetworkAvailable()) {
            // Example: 20 episodes loaded and getNowepisodes "45" gives 20 < 45, so the next page
            // is fetched; at 45 of 45 the no-more toast is shown instead.
            if (outerActivity.videoDetail.getEpisodeList().size() < Integer
                    .parseInt(outerActivity.videoDetail.getNowepisodes())) {
                if (outerActivity.episodeTask != null) {
                    outerActivity.episodeTask.cancel();
                }
                outerActivity.pageNum++;
                outerActivity.episodeTask = outerActivity.new EpisodeLoadTask(outerActivity);
                outerActivity.episodeTask.start();
            } else {
                ToastUtils.show(outerActivity, R.string.havenomore);
                outerActivity.gridView.onRefreshComplete();
            }
        } else {
            outerActivity.gridView.onRefreshComplete();
            ToastUtils.show(outerActivity, R.string.neterror);
        }
    }
}
