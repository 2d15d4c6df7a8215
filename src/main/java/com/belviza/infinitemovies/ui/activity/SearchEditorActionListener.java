/*
 * Starts a new search from the keyboard's search or done action, or from an Enter key press, using
 * the trimmed text in the field.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// There are four triggers: IME search, IME done, Enter on key-down, or an actionId equal
		// to KeyEvent.ACTION_DOWN's value together with a key-down event.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && actionId == KeyEvent.ACTION_DOWN
						&& event.getAction() == KeyEvent.ACTION_DOWN)
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event
						.getAction() == KeyEvent.ACTION_DOWN))) {
			String trimmedString = activity.searchEdit.getText().toString().trim();
			// Blank or whitespace-only input starts no search, but it is still reported as
			// handled.
			if (!"".equals(trimmedString)) {
				// activeResultTask is static and shared with the tab listener, so any running
				// search is cancelled before page 1 is requested with the current category.
				if (SearchActivity.activeResultTask != null
						&& !SearchActivity.activeResultTask.isCancelled()) {
					SearchActivity.activeResultTask.cancel();
				}
				SearchActivity.activeResultTask = activity.new SearchResultTask(
						activity, 1, trimmedString, activity.category);
				SearchActivity.activeResultTask.start();
			}
			// Returning true tells the editor the action was consumed, so the default action for
			// that key or IME action is not applied.
			handled = true;
		}
		return handled;
	}
}
