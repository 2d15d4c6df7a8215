/*
 * Negative-button handler for the delete confirmation dialog; it only closes the dialog, leaving
 * edit mode and every selection untouched.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DownloadListFragment fragment;

    CancelDeleteListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
