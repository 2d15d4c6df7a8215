/*
 * Button handler that leaves playback: it dismisses the dialog first, then finishes the activity
 * that the PlayMediaController returns from getmSelfOwnActivity, closing that screen.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.play.PlayMediaController;

class ExitPlayClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final PlayMediaController controller;

    ExitPlayClickListener(DialogUtils dialogUtils, PlayMediaController controller) {
        this.dialogUtils = dialogUtils;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.getmSelfOwnActivity().finish();
    }
}
