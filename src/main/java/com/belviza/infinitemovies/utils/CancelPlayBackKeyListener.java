/*
 * On back, turns mobile-network play off in the detail activity and closes the dialog; repeat
 * events from a held key are ignored.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;

class CancelPlayBackKeyListener implements DialogInterface.OnKeyListener {
    final DialogUtils dialogUtils;
    final VideoDetailActivity activity;

    CancelPlayBackKeyListener(DialogUtils dialogUtils, VideoDetailActivity activity) {
        this.dialogUtils = dialogUtils;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.setMobileNetPlay(false);
            dialog.dismiss();

        }
        return true;
    }

}
