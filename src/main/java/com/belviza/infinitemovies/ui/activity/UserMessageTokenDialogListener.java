/*
 * Dialog button handler that starts a TokenCheckTask with the saved login token, then dismisses
 * the dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class UserMessageTokenDialogListener implements DialogInterface.OnClickListener {
	final UserMessageActivity activity;

	UserMessageTokenDialogListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The token comes from loginPrefs under "token", or an empty string when none is saved.
		activity.tokenCheckTask = activity.new TokenCheckTask(activity,
				activity.loginPrefs.getString("token", ""));
		activity.tokenCheckTask.start();
		dialog.dismiss();
	}
}
