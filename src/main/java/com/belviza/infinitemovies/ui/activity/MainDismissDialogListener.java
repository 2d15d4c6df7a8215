/*
 * Dialog button handler for the main screen that only closes the dialog. onClick never reads the
 * stored activity reference.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class MainDismissDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDismissDialogListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
