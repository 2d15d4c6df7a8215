/*
 * Adapter observer that switches the favorites screen to its empty state whenever a data change
 * leaves the adapter with zero items.
 */
package com.belviza.infinitemovies.ui.activity;

import android.database.DataSetObserver;

class FavoriteDataObserver extends DataSetObserver {
	final FavoriteActivity activity;

	FavoriteDataObserver(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onChanged() {
		if (activity.adapter.getCount() == 0) {
			activity.showEmpty();
		}
		super.onChanged();
	}
}
