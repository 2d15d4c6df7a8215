/*
 * Click handler that opens the settings screen's download-path picker dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showDownloadPathDialog();
	}
}
