/*
 * Handler that, on any message regardless of its what value, tells the favorites list view its
 * refresh has completed.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.Handler;
import android.os.Message;

class FavoriteRefreshHandler extends Handler {
	final FavoriteActivity activity;

	FavoriteRefreshHandler(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
		super.handleMessage(msg);
	}
}
