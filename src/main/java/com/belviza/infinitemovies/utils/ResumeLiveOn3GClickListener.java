/*
 * Resumes live playback on mobile data by setting the activity's Wi-Fi-to-3G flag, then calling
 * continePlayLvie on the controller.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.play.PlayLiveController;

class ResumeLiveOn3GClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final PlayLiveController controller;

    ResumeLiveOn3GClickListener(DialogUtils dialogUtils, PlayLiveController controller) {
        this.dialogUtils = dialogUtils;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog held by DialogUtils, not the one passed in; the null check skips this
        // when none is stored.
        if (dialogUtils.dialog != null) {
            dialogUtils.dialog.dismiss();
        }
        controller.getmActivityLive().setWifiTo3GFlag(true);
        controller.continePlayLvie();

    }
}
