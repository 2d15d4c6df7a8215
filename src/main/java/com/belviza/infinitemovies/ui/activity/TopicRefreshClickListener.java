/*
 * Retry button on the topic screen: it replaces any running load with a new TopicLoadTask and then
 * calls reloadData.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

class TopicRefreshClickListener implements View.OnClickListener {
	final TopicDetailActivity activity;

	TopicRefreshClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// The old task is cancelled before it is replaced, so only the newest load is running.
		if (activity.topicTask != null) {
			activity.topicTask.cancel();
		}
		activity.topicTask = activity.new TopicLoadTask(activity,
				activity.topicId, true, true);
		activity.topicTask.start();
		activity.reloadData();
	}
}
