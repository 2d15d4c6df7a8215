/*
 * Dialog button listener that only dismisses the dialog, leaving the job list and the activity's
 * layouts as they were.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class DownloadJobCancelListener implements DialogInterface.OnClickListener {
    final DownloadJobActivity activity;

    DownloadJobCancelListener(final DownloadJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
