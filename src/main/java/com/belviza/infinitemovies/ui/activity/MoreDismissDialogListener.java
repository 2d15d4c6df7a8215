/*
 * Button handler for a dialog on the More screen that only dismisses the dialog. The stored
 * activity is never read.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class MoreDismissDialogListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    MoreDismissDialogListener(MoreActivity moreActivity) {
        activity=moreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
