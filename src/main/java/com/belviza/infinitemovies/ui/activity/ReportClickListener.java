/*
 * Handles the report entry on the video detail screen by opening ReportActivity with the current
 * albumId under the "aid" extra.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.view.View;

/*
 * 视频纠错
 */
class ReportClickListener implements View.OnClickListener {
    final VideoDetailActivity outerActivity;

    ReportClickListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent report = new Intent(outerActivity, ReportActivity.class);
        report.putExtra("aid", outerActivity.albumId);
        outerActivity.startActivity(report);
    }
}
