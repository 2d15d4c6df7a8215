/*
 * Handles the camera choice in the report popup: it opens the camera and then closes the popup if
 * the popup exists.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class ReportCloseClickListener implements View.OnClickListener {
	final ReportActivity activity;

	ReportCloseClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.openCamera();
		if (activity.popupWindow != null && activity.popupContainer != null) {
			activity.popupWindow.dismiss();
			activity.popupContainer.clearAnimation();
		}
	}
}
