/*
 * Click handler on the add-download screen that opens the download job screen, always passing an
 * index extra of -1.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.view.View;

class DownloadJobLauncher implements View.OnClickListener {
	final AddDownLoadActivity activity;

	DownloadJobLauncher(AddDownLoadActivity addDownLoadActivity) {
		activity = addDownLoadActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DownloadJobActivity.class);
		intent.putExtra("index", -1);
		activity.startActivity(intent);
	}
}
