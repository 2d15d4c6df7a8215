/*
 * Click handler for the menu's feedback entry: it closes the side menu and opens the feedback
 * screen, then uploads a local log file with a timestamp and a signed token, and LogUploadCallback
 * handles the reply.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.utils.CacheWriter;
import com.belviza.infinitemovies.utils.Md5Utils;
import com.umeng.fb.FeedbackAgent;

import java.util.HashMap;
import java.util.Map;

class FeedbackClickListener implements View.OnClickListener {
	final MenuFragment owner;

	FeedbackClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		owner.mainActivity.sideMenu.close();
		FeedbackAgent agent = new FeedbackAgent(owner.getActivity());
		agent.startFeedbackActivity();
		Map<String, String> params = new HashMap<String,String>();
		String timestamp = System.currentTimeMillis() +"";
		params.put("ts", timestamp);
		// The token is the MD5 of the same timestamp string joined to a fixed suffix, so ts and
		// token must come from one value.
		params.put("token", Md5Utils.md5(timestamp+"LOG_UPLOAD_SECRET"));
		// The callback is set statically on CacheWriter, so it has to be set before uploadFile
		// starts.
		CacheWriter.setUploadCallback(new LogUploadCallback(this));
		CacheWriter.uploadFile("/sdcard/YSDQ_LOG.txt", "", "http://203.0.113.10:9001/wxticket/log/upload", params);
	}
}
