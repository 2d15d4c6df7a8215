/*
 * Click handler for the download job screen whose onClick has an empty body, so clicks on its view
 * have no effect.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final DownloadJobActivity activity;

	EmptyClickListener(DownloadJobActivity downloadJobActivity) {
		activity = downloadJobActivity;
	}

	@Override
	public void onClick(View view) {
	}
}
