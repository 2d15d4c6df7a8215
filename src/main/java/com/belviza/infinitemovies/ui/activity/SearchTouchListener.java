/*
 * On finger down in the search field, if the field is empty, it shows the search history and
 * forgets the last keyword.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			String searchString = activity.searchEdit.getText().toString().trim();
			if ((searchString == null) || searchString.equals("")) {
				activity.dispatchWords(SearchActivity.SearchMode.HISTORY, activity.historyWords);
				activity.lastKeyword = null;
			}
		}
		// Returning false lets the edit text handle the touch as usual, for example taking focus
		// and placing the cursor.
		return false;
	}
}
