/*
 * Positive-button handler for the delete confirmation dialog: it closes the dialog, resets the
 * activity's edit label, deletes the selected jobs, then hides the view that was passed to
 * showDeleteConfirm.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.bravitro.vrdq.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DownloadListFragment fragment;
    final View clickedView;

    ConfirmDeleteListener(DownloadListFragment fragment, View view) {
        this.fragment = fragment;
        clickedView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.deleteIcon.setText(fragment.getResources().getString(R.string.edit));
        fragment.deleteSelectedJobs();
        clickedView.setVisibility(View.GONE);
    }
}
