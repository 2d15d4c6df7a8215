/*
 * Closes the report screen's picker popup and stops its container animation; it does nothing if
 * either is null.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class ReportDismissClickListener2 implements View.OnClickListener {
	final ReportActivity activity;

	ReportDismissClickListener2(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.popupWindow != null && activity.popupContainer != null) {
			activity.popupWindow.dismiss();
			activity.popupContainer.clearAnimation();
		}
	}
}
