/*
 * Runnable that redraws the search list container when it is posted.
 */
package com.belviza.infinitemovies.ui.activity;

class SearchInvalidateRunnable implements Runnable {
	final SearchActivity activity;

	SearchInvalidateRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listContainer.invalidate();
	}
}
