/*
 * Main-thread handler that resets the submit button after a report request. what 1 shows the
 * report_success toast, the make-report label and the report_not_sure colour. what 3 shows the
 * report_failed toast, the re-submit label and the report_sure colour.
 */
package com.belviza.infinitemovies.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ToastUtils;

@SuppressLint("HandlerLeak")
class ReportResultHandler extends Handler{
    final ReportActivity activity;

    ReportResultHandler(ReportActivity reportActivity) {
        this.activity=reportActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.submitView.setTextColor(activity.getResources().getColor(R.color.report_not_sure));
                ToastUtils.showToast(activity, R.string.report_success);
                activity.submitView.setText(activity.getResources().getString(R.string.make_report));
                // Both handled cases leave the button pressed and clickable again, so the user can
                // submit once more. Any other what value changes nothing.
                activity.submitView.setPressed(true);
                activity.submitView.setClickable(true);
                break;
            case 3:
                ToastUtils.showToast(activity, R.string.report_failed);
                activity.submitView.setTextColor(activity.getResources().getColor(R.color.report_sure));
                activity.submitView.setText(activity.getResources().getString(R.string.re_submit));
                activity.submitView.setPressed(true);
                activity.submitView.setClickable(true);
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
