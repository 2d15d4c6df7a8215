/*
 * Click handler for the add-download screen; only a click on the alldownload view acts, by asking
 * the activity to download everything.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;

class AddDownLoadClickListener implements View.OnClickListener {
	final AddDownLoadActivity activity;

	AddDownLoadClickListener(AddDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alldownload: {
			activity.downloadAll();
		}
			break;

		default:
			break;
		}
	}
}
