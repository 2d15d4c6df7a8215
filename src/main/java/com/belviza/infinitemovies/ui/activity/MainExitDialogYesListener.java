/*
 * Confirm button of the main screen's exit dialog when no ad is shown. It records
 * "exit_dialog_yes" with hasAd=no, stops the CdeManager singleton, asks the application to exit
 * and closes the dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.CdeManager;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import java.util.HashMap;

class MainExitDialogYesListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainExitDialogYesListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String,String> map = new HashMap<String,String>();
        // hasAd=no sets this path apart from the ad-bearing exit button, which sends the same
        // event with hasAd=yes.
        map.put("hasAd","no");
        StatisticsUtils.onEvent("exit_dialog_yes",map);
        CdeManager.getInstance(MoviesApplication.getInstance()).stop();
        MoviesApplication.getInstance().exitApp(true);
        dialog.dismiss();
    }

}
