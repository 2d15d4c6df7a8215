/*
 * Confirm handler of the sync dialog. It shows a syncing toast, turns every entry of
 * activity.favoriteList into a FavoriteRecord and starts a FavoriteSyncTask with them. It then
 * starts a HistorySyncTask in "merge" mode for play records that are non-null and have a vid. The
 * favorites list and its task are stored on the activity.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.FavoriteRecord;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.login.HistorySyncTask;
import com.belviza.infinitemovies.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class MainSyncDialogListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    MainSyncDialogListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.syncing));
        // A fresh list replaces any earlier syncList, so repeated confirms do not carry records
        // over.
        activity.syncList = new ArrayList<FavoriteRecord>();

        for (int i = 0; i < activity.favoriteList.size(); ++i) {
            FavoriteRecord item = new FavoriteRecord();
            // Each favorite is sent with action "0" and type "1". Its aid becomes the related id,
            // and its favorite time is turned into a string by concatenation.
            item.setAction("0");
            item.setRelatedId(activity.favoriteList.get(i).getAid());
            item.setTime(activity.favoriteList.get(i).getFavoriteTime() + "");
            item.setType("1");
            activity.syncList.add(item);
        }

        activity.syncTask = activity.new FavoriteSyncTask(activity, activity.syncList);
        activity.syncTask.start();

        // History sync is skipped when playRecords is null or empty.
        if (activity.playRecords != null && activity.playRecords.size() > 0) {
            List<PlayRecord> tempList = new ArrayList<PlayRecord>();

            // Null records and records with an empty vid are filtered out; if none remain, no
            // history task starts.
            for (int i = 0; i < activity.playRecords.size(); i++) {
                if (activity.playRecords.get(i) != null
                        && !TextUtils.isEmpty(activity.playRecords.get(i).getVid())) {
                    tempList.add(activity.playRecords.get(i));
                }
            }

            if (tempList.size() > 0) {
                // The task is given only the records in tempList.
                HistorySyncTask historyTask = new HistorySyncTask(activity,
                        tempList, "merge");
                historyTask.start();
            }
        }
        // The dialog is dismissed only after both tasks have been started.
        dialog.dismiss();
    }

}
