/*
 * Exit confirmation in the ad-bearing exit dialog. It sends the same "exit_dialog_yes" event as
 * the plain dialog but with hasAd=yes, stops CdeManager, exits the app, then dismisses
 * activity.exitDialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.CdeManager;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import java.util.HashMap;

class MainExitYesClickListener implements View.OnClickListener{
    final MainActivity activity;

    MainExitYesClickListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("hasAd","yes");
        StatisticsUtils.onEvent("exit_dialog_yes",map);
        CdeManager.getInstance(MoviesApplication.getInstance()).stop();
        MoviesApplication.getInstance().exitApp(true);
        // As a View listener it receives no DialogInterface, so it closes the dialog through the
        // activity's exitDialog field.
        activity.exitDialog.dismiss();

    }
}
