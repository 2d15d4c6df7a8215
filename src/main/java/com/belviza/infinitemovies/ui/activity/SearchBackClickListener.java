/*
 * Back button on the search screen: it hides the soft keyboard before closing the activity, so the
 * keyboard does not stay on screen.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.belviza.infinitemovies.utils.ScreenUtils;

class SearchBackClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ScreenUtils.hideSoftInput(activity);
		activity.finish();
	}
}
