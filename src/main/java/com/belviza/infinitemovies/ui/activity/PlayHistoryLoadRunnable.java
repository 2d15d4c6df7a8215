/*
 * Loads the play-history list for the screen. It chooses server or local data by whether
 * loginPrefs holds a non-empty "token".
 */
package com.belviza.infinitemovies.ui.activity;

import android.text.TextUtils;

import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.login.PlayRecordListTask;

class PlayHistoryLoadRunnable implements Runnable{
    final PlayHistoryActivity activity;
    PlayHistoryLoadRunnable(PlayHistoryActivity playHistoryActivity) {
        this.activity=playHistoryActivity;
    }
    @Override
    public void run() {
        // Logged-in users fetch history from the server, others read the local records.
        if (!TextUtils
                .isEmpty(activity.loginPrefs.getString("token", ""))) {
            // The server path restarts at offset 0, installs the refresh listener and requests a
            // page of 20 records. Results come back through activity.resultCallback.
            activity.pageOffset = 0;
            activity.historyList
                    .setOnRefreshListener(activity.new RecordListRefreshListener());
            activity.recordTask = new PlayRecordListTask(activity,
                    activity.pageOffset, 20);

            activity.recordTask.setResultCallback(activity.resultCallback);
            activity.recordTask.start();
        } else {
            PlayRecordDao playRecordDao = new PlayRecordDao(activity);
            // The local path reads every record from PlayRecordDao. It shows the empty state when
            // there are none; otherwise it shows the list state and puts the records in the
            // adapter.
            activity.playRecords = playRecordDao.getAll();
            if (activity.playRecords.size() == 0) {
                activity.showEmptyState();
            } else {
                activity.showListState();
                activity.adapter.setHistoryList(activity.playRecords);
            }
        }
    }
}
