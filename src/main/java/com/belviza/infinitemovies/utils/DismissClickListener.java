/*
 * Button handler that dismisses the clicked dialog and does nothing else, for any button index it
 * receives.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;

    DismissClickListener(DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
