/*
 * Dialog button handler that only dismisses the dialog; the constructor does not store its
 * argument.
 */
package com.belviza.infinitemovies.config;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(MediaTaskManager mediaTaskManager) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
