/*
 * Touch handler for the search field's clear control: on finger down it resumes the text watcher
 * and then empties the field.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchClearTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchClearTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			activity.textWatcher.resumeSearch();
			activity.searchEdit.setText("");
		}
		// Returning true consumes every touch event on this view, so the view's own click or
		// long-press handling never runs.
		return true;
	}
}
