/*
 * Retry handler on the loading screen that calls onLoadData and then onLoading on the
 * BaseLoadingActivity held in task.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

/*
 *重新读取数据
 */
class LoadingRetryClickListener implements View.OnClickListener {
    final BaseLoadingActivity task;

    LoadingRetryClickListener(BaseLoadingActivity task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.onLoadData();
        task.onLoading();
    }
}
