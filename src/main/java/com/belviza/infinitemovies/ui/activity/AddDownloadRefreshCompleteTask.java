/*
 * Runnable that ends the pull-to-refresh state of the activity's episode listView; as a Runnable
 * it can be posted so the call runs later.
 */
package com.belviza.infinitemovies.ui.activity;

/*
 * 结束剧集列表的刷新状态
 */
class AddDownloadRefreshCompleteTask implements Runnable {
    final AddDownLoadActivity outerActivity;

    AddDownloadRefreshCompleteTask(AddDownLoadActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void run() {
        outerActivity.listView.onRefreshComplete();
    }
}
