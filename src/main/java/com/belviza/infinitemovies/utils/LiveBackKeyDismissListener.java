/*
 * Back-key handler for a dialog: the first back event dismisses it, auto-repeat events are
 * skipped, and true is returned for every key, consuming all of them.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LiveBackKeyDismissListener implements DialogInterface.OnKeyListener {
    final DialogUtils dialogUtils;

    LiveBackKeyDismissListener(DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        return true;
    }
}
