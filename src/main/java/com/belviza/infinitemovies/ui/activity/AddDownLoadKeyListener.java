/*
 * Dialog key handler that closes the dialog on the first Back key event and ignores key repeats.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AddDownLoadKeyListener implements DialogInterface.OnKeyListener {
	final AddDownLoadActivity activity;

	AddDownLoadKeyListener(AddDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.dismiss();
		}
		// Returning false means the key is not reported as consumed, so the dialog's own key
		// handling still runs afterwards.
		return false;
	}
}
