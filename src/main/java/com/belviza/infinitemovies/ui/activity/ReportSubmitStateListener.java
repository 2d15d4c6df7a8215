/*
 * Boolean callback for the report screen: a true state recolours the submit button's text, and a
 * false state changes nothing.
 */
package com.belviza.infinitemovies.ui.activity;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ads.BooleanCallback;

class ReportSubmitStateListener implements BooleanCallback {
	final ReportActivity activity;

	ReportSubmitStateListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean state) {
		if (state) {
			activity.submitView.setTextColor(activity.getResources().getColor(R.color.report_not_sure));
		}
	}
}
