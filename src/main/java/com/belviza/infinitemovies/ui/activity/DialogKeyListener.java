/*
 * Key listener for a dialog on the video detail screen that closes it on the first Back press.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final VideoDetailActivity outerActivity;

    DialogKeyListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog1.dismiss();
        }
        // Auto-repeated Back events are ignored, and returning false lets the dialog still run its
        // own key handling.
        return false;
    }

}
