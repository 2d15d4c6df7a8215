/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final UserMessageActivity activity;

	DialogDismissListener2(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
