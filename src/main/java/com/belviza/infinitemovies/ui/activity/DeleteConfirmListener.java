/*
 * Dialog button handler that first closes the dialog and then asks the owning favorites screen to
 * delete the entries currently selected.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final FavoriteActivity activity;

	DeleteConfirmListener(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteSelected();
	}
}
