/*
 * WebView download listener that hands each download URL to the system as a view intent instead of
 * downloading inside the app.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class SpreadDownloadListener implements DownloadListener {
	final SpreadActivity activity;

	SpreadDownloadListener(SpreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Uri uri = null;
		// Parse errors, a null URL and ActivityNotFoundException (no app can open the link) are
		// all caught and printed, so the page stays open.
		try {
			uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
