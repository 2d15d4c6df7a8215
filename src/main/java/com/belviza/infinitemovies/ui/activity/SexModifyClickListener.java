/*
 * Save button on the gender screen: it starts a SaveGenderTask with the currently selected gender
 * value.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class SexModifyClickListener implements View.OnClickListener {
	final SexModifyActivity activity;

	SexModifyClickListener(SexModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The task is kept in saveTask, so the activity can refer to it after it starts.
		activity.saveTask = activity.new SaveGenderTask(activity,
				activity.genderValue);
		activity.saveTask.start();
	}
}
