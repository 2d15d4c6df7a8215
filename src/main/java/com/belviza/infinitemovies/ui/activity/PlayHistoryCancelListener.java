/*
 * Cancel button for a play-history dialog. It only dismisses the dialog and leaves the history and
 * the stored activity untouched.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class PlayHistoryCancelListener implements DialogInterface.OnClickListener {

    final PlayHistoryActivity activity;

    PlayHistoryCancelListener(PlayHistoryActivity playHistoryActivity) {
        activity=playHistoryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
