/*
 * Handles the confirm button of the delete dialog on the job screen. It deletes the jobs selected
 * in the adapter if there are any, and otherwise shows a toast; in both cases it takes the screen
 * out of its edit layout.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ToastUtils;

class DownloadJobDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadJobActivity activity;

    DownloadJobDeleteConfirmListener(final DownloadJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.adapter.getSelectedJobs() != null && activity.adapter.getSelectedJobs().size() > 0) {
            activity.deleteSelectedJobs();
            // A selectedIndex of -1 restores the normal layout; any other value hides the action
            // bar and its divider instead.
            if (activity.selectedIndex == -1) {
                activity.editLayout.setVisibility(View.GONE);
                activity.normalLayout.setVisibility(View.VISIBLE);
            } else {
                activity.actionLayout.setVisibility(View.GONE);
                activity.actionDivider.setVisibility(View.GONE);
            }
            activity.editButton.setText(activity.getResources().getString(R.string.edit));
        } else {
            // Both branches reset the layouts and the edit label the same way, so confirming ends
            // edit mode even when nothing was deleted.
            ToastUtils.showToast(activity, R.string.undefind_delete_file, 0);
            if (activity.selectedIndex == -1) {
                activity.editLayout.setVisibility(View.GONE);
                activity.normalLayout.setVisibility(View.VISIBLE);
            } else {
                activity.actionLayout.setVisibility(View.GONE);
                activity.actionDivider.setVisibility(View.GONE);
            }
            activity.editButton.setText(activity.getResources().getString(R.string.edit));
        }
    }

}
