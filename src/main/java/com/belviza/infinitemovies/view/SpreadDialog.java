package com.belviza.infinitemovies.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belviza.infinitemovies.bean.PopWinInfo;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.ui.activity.SpreadActivity;

/**
 * The popup of a spread campaign: its message, and a button that opens its page.
 */
public class SpreadDialog implements DialogInterface.OnClickListener {
    private Activity activity;
    private SpreadData spreadData;

    public void show(Activity activity, SpreadData spreadData) {
        this.activity = activity;
        this.spreadData = spreadData;
        PopWinInfo info = spreadData.getPopWinInfo();
        new AlertDialog.Builder(activity)
                .setMessage(info.getMessage())
                .setPositiveButton(info.getPositiveText(), this)
                .setNegativeButton(info.getNegativeText(), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SpreadActivity.launch(activity, spreadData);
        }
    }
}
