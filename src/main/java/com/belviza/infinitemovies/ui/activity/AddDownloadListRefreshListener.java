/*
 * Pull-to-refresh handler for the episode list. It follows the same paging rule as the grid
 * handler: it loads the next page while the loaded episode count is below getNowepisodes. It ends
 * the refresh through the activity's finishRefresh rather than on the view directly.
 */
package com.belviza.infinitemovies.ui.activity;

import android.widget.ListView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/*
 * 剧集列表刷新
 */
class AddDownloadListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AddDownLoadActivity outerActivity;

    AddDownloadListRefreshListener(AddDownLoadActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (outerActivity.videoDetail.getEpisodeList().size() < Integer
                    .parseInt(outerActivity.videoDetail.getNowepisodes())) {
                // A task still in flight is cancelled before episodeTask is overwritten, so the
                // field always refers to the newest page load.
                if (outerActivity.episodeTask != null) {
                    outerActivity.episodeTask.cancel();
                }
                // pageNum is raised before the task is built, so the new EpisodeLoadTask is
                // created after the page number has moved on.
                outerActivity.pageNum++;
                outerActivity.episodeTask = outerActivity.new EpisodeLoadTask(outerActivity);
                outerActivity.episodeTask.start();
            } else {
                ToastUtils.show(outerActivity, R.string.havenomore);
                outerActivity.finishRefresh();
            }
        } else {
            outerActivity.finishRefresh();
            ToastUtils.show(outerActivity, R.string.neterror);
        }
    }
}
