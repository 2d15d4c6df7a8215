/*
 * Dialog button handler that passes the flag given at construction to MediaTaskManager.confirm and
 * then dismisses the dialog, so the manager call runs first.
 */
package com.belviza.infinitemovies.config;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final MediaTaskManager mediaTaskManager;
    final boolean checked;

    ConfirmClickListener(MediaTaskManager mediaTaskManager, boolean flag) {
        this.mediaTaskManager = mediaTaskManager;
        checked = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        mediaTaskManager.confirm(checked);
        dialoginterface.dismiss();
    }
}
