/*
 * Cancel button of the main screen's exit dialog. It logs "exit_dialog_no" with hasAd=no and
 * closes the dialog, leaving the app running.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

import com.belviza.infinitemovies.utils.StatisticsUtils;

import java.util.HashMap;

class MainExitNoClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainExitNoClickListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("hasAd","no");
        StatisticsUtils.onEvent("exit_dialog_no",map);
        dialog.dismiss();
    }
}
