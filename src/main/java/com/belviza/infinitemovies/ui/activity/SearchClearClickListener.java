/*
 * Clears the search history, both in storage and on screen, then shows the hot keywords in its
 * place if they have been loaded.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.belviza.infinitemovies.bean.SearchKeywordList;

class SearchClearClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.historyStore.clear();
		// A fresh empty list replaces the old one, so later history displays start empty rather
		// than reusing the cleared object.
		activity.historyWords = new SearchKeywordList();
		activity.keywordAdapter.clearKeywords();
		activity.keywordsList.removeFooterView(activity.historyFooter);
		// When hot words are not yet loaded, the list is left empty and has no footer.
		if (activity.hotWords != null) {
			activity.dispatchWords(SearchActivity.SearchMode.HOT, activity.hotWords);
		}
	}
}
