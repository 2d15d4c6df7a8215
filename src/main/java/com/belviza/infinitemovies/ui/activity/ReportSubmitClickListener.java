/*
 * Submits a report by starting one ReportImageUploadTask for each cached image path; when no image
 * is cached, nothing happens.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.http.task.ReportImageUploadTask;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;

class ReportSubmitClickListener implements View.OnClickListener {
	final ReportActivity activity;

	ReportSubmitClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (BitmapUtils.cachedItems.size() > 0) {
			StatisticsUtils.recordEvent("illegal_report_btn_click"); // 非法、不良信息举报提交按钮点击量
			// Greys the button, shows the submitting text and makes it unclickable so the same
			// images are not uploaded twice by repeated taps.
			activity.submitView.setTextColor(activity.getResources().getColor(R.color.report_not_sure));
			activity.submitView.setText(activity.getResources().getString(R.string.submitting));
			activity.submitView.setPressed(false);
			activity.submitView.setClickable(false);
			
			// Each image gets its own task, so 3 cached images start 3 separate uploads; the size
			// is read again on every pass through the loop.
			for (int index = 0; index < BitmapUtils.cachedItems.size(); index++) {
				LogUtil.info("ReportActivity", "Image Url is " + BitmapUtils.cachedItems.get(index).getImagePath());
				new ReportImageUploadTask(activity, BitmapUtils.cachedItems.get(index).getImagePath()).execute();				
			}
		} 
	}
}
