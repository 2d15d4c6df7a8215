/*
 * Button handler that dismisses the clicked dialog, then finishes the live-playback activity
 * obtained from PlayLiveController.getmActivityLive, so confirming exits that screen.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.play.PlayLiveController;

class LiveExitClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final PlayLiveController controller;

    LiveExitClickListener(DialogUtils dialogUtils, PlayLiveController controller) {
        this.dialogUtils = dialogUtils;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.getmActivityLive().finish();
    }
}
