/*
 * Closes a dialog on back; auto-repeat events from a held key are skipped, and returning true
 * consumes every key, so the dialog's default key handling never runs.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final DialogUtils dialogUtils;

    BackKeyDismissListener(DialogUtils dialogUtils) {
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
