/*
 * Handler that ends the topic list's pull on any message; TopicFragment sends it an empty message
 * when a pull-up finds no more pages.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.os.Handler;
import android.os.Message;

class TopicRefreshHandler extends Handler {
	final TopicFragment owner;

	TopicRefreshHandler(TopicFragment topicFragment) {
		owner = topicFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.topicList.onRefreshComplete();
		super.handleMessage(msg);
	}
}
