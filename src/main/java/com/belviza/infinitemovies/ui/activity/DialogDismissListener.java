/*
 * Dialog button handler whose only action is closing the dialog it was clicked in, leaving the
 * favorites screen untouched.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final FavoriteActivity activity;

	DialogDismissListener(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
