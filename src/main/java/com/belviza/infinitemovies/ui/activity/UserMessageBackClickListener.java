/*
 * Back button on the user message screen; it just finishes the activity.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class UserMessageBackClickListener implements View.OnClickListener {
	final UserMessageActivity activity;

	UserMessageBackClickListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
