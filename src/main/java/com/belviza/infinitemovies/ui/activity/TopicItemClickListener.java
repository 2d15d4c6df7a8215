/*
 * Opens the detail screen for the tapped topic entry, passing its album id, video type and name.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailActivity activity;

	TopicItemClickListener(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The click position is used directly as the index into getTopics(), so list rows must
		// match that list one to one.
		String albumId = activity.topicInfo.getTopics().get(arg2).getAlbumId();
		String albumName = activity.topicInfo.getTopics().get(arg2).getName();
		String videoType = activity.topicInfo.getTopics().get(arg2)
				.getVideotype();
		// The fourth argument is always an empty string, and fromTag is passed through from the
		// topic screen.
		VideoDetailActivity.launch(activity, albumId, videoType,
				albumName, "", activity.fromTag);
	}
}
