/*
 * Runnable that scrolls the result list back to its first row, placed 35 dp below the list's top
 * edge.
 */
package com.belviza.infinitemovies.ui.activity;

import com.belviza.infinitemovies.utils.ScreenUtils;

class SearchScrollRunnable implements Runnable {
	final SearchActivity activity;

	SearchScrollRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resultList.setSelectionFromTop(0, ScreenUtils.dipToPx(35));
	}
}
