/*
 * Receives the result of the log upload started by FeedbackClickListener; progress and failure do
 * nothing, and a response is parsed as JSON whose code field equal to "200" is logged as success.
 */
package com.belviza.infinitemovies.ui.fragment;

import com.belviza.infinitemovies.utils.CacheWriter;
import com.belviza.infinitemovies.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LogUploadCallback implements CacheWriter.HttpCallback {
	final FeedbackClickListener owner;

	LogUploadCallback(FeedbackClickListener feedbackClickListener) {
		owner = feedbackClickListener;
	}

	@Override
	public void onProgress(int status) {
		
	}

	@Override
	public void onResponse(int status, String response) {
		// A body that is not valid JSON throws JSONException, which is only printed; nothing is
		// retried or shown to the user.
		try {
			JSONObject result = new JSONObject(response);
			if (result != null) {
				String code = result.optString("code");
				String message = result.optString("msg");
				if ("200".equals(code)) {
					LogUtil.e("slideMenuFragment", "Log upload success");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int status) {
		
	}
}
