/*
 * Button handler that passes false to the activity's setMobileNetPlay, then dismisses the dialog
 * that was clicked, whatever button index arrives.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;

// cancel play and closes the dialog.
class CancelPlayClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final VideoDetailActivity activity;

    CancelPlayClickListener(DialogUtils dialogUtils, VideoDetailActivity activity) {
        this.dialogUtils = dialogUtils;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setMobileNetPlay(false);
        dialog.dismiss();
    }
}
