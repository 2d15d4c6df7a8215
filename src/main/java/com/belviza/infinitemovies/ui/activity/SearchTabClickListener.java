/*
 * Switches the search result category when a tab is tapped, replacing any running search with a
 * fresh page-1 search.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.belviza.infinitemovies.bean.ChannelCount;
import com.belviza.infinitemovies.view.SearchResultTabStrip;

class SearchTabClickListener implements SearchResultTabStrip.OnTabClickListener {
	final SearchActivity activity;

	SearchTabClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(int position, View clickView) {
		// Each tab view's tag must hold a ChannelCount; its getVt() value becomes the new
		// category.
		ChannelCount count = (ChannelCount) clickView.getTag();
		if (SearchActivity.activeResultTask != null
				&& !SearchActivity.activeResultTask.isCancelled()) {
			SearchActivity.activeResultTask.cancel();
			// The shared task is cleared right after cancelling, so no other code sees a cancelled
			// task in the time before the replacement is assigned.
			SearchActivity.activeResultTask = null;
		}
		// Switching tabs always restarts at page 1, with the searched keyword and the category
		// from the tab's tag.
		activity.pageIndex = 1;
		activity.category = count.getVt();
		// It searches searchedKeyword, not the text currently in the edit box, so switching tabs
		// reruns the last submitted query.
		SearchActivity.activeResultTask = activity.new SearchResultTask(
				activity, activity.pageIndex, activity.searchedKeyword,
				activity.category);
		SearchActivity.activeResultTask.start();
	}
}
