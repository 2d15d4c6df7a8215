/*
 * Lets on-demand playback go on over mobile data: it closes the dialog stored in DialogUtils if
 * there is one, sets the Wi-Fi-to-3G flag, then unpauses.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.play.PlayMediaController;

class ResumeOn3GClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final PlayMediaController controller;

    ResumeOn3GClickListener(DialogUtils dialogUtils, PlayMediaController controller) {
        this.dialogUtils = dialogUtils;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogUtils.dialog != null) {
            dialogUtils.dialog.dismiss();
        }
        controller.getmSelfOwnActivity().setWifiTo3GFlag(true);
        // clickPauseOrPlay is called only when the controller reports a pause, so an already
        // playing video gets no call.
        if (controller.ismIsPause()) {
            controller.clickPauseOrPlay();
        }
    }
}
