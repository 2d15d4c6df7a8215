/*
 * UI-thread Runnable posted by LiteAppManager.showLoadingDialog. It creates a cancelable
 * LoadingDialog with the noHeadDialog style, shows it and stores it in the static
 * LiteAppManager.loadingDialog, replacing any earlier reference.
 */
package com.belviza.infinitemovies.utils;

import android.content.Context;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.view.LoadingDialog;

class LoadingDialogTask implements Runnable {
    final LiteAppManager manager;
    final Context context;

    LoadingDialogTask(LiteAppManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        LiteAppManager.loadingDialog = new LoadingDialog(this.context, R.style.noHeadDialog);
        LiteAppManager.loadingDialog.setCancelable(true);
        LiteAppManager.loadingDialog.show();
    }
}
