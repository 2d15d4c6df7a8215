/*
 * Closes the report screen's popup window and clears any animation on its container view when
 * clicked.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class ReportDismissClickListener implements View.OnClickListener {
    final ReportActivity activity;
    ReportDismissClickListener(ReportActivity reportActivity) {
        this.activity=reportActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupContainer.clearAnimation();
    }
}
