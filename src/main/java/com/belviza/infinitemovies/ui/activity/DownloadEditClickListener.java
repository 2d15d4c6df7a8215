/*
 * Handles the edit button on the downloads screen. For the tab recorded in
 * DownloadActivity.currentTab as 0, it asks the download manager's provider for completed jobs.
 * When there are any, it switches the download fragment into or out of edit mode and resets the
 * select-all and delete labels.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.DownloadJob;

import java.util.ArrayList;

class DownloadEditClickListener implements View.OnClickListener {
    final DownloadActivity activity;

    DownloadEditClickListener(final DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (DownloadActivity.currentTab == 0) {
            ArrayList<DownloadJob> completedJobs = MoviesApplication.getInstance().getDownloadManager()
                    .getProvider().getCompletedDownloads();
            // A null or empty list means there is nothing to edit, so the press is ignored and no
            // labels change.
            if (completedJobs == null || completedJobs.size() <= 0) {
                return;
            }
            activity.downloadFragment.toggleEditMode(activity.bottomLayout);
            activity.allSelectView.setText(R.string.check_all);
            activity.confirmDeleteButton.setText(R.string.delete_up);
            activity.confirmDeleteButton.setTextColor(activity.getResources().getColor(R.color.all_select));

        } else if (DownloadActivity.currentTab == 1) {
        }
    }

}
