/*
 * Click handler whose only action is to dismiss the dialog passed in, regardless of the button
 * index given.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;

    DismissOnlyClickListener(DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
