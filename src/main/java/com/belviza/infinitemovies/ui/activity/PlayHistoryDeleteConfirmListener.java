/*
 * Confirm button of the delete dialog on the play-history screen. The dialog closes first, then
 * the activity deletes the selected records.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class PlayHistoryDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PlayHistoryActivity activity;

    PlayHistoryDeleteConfirmListener(PlayHistoryActivity playHistoryActivity) {
        activity=playHistoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteSelected();
    }

}
