/*
 * Requests playback data for a cloud code and type and returns CloudPlayData to the listener.
 * setParams records the code and type. doInBackground turns them into a Bundle, adds fixed src,
 * requesttype and cdetype values, and calls MoviesHttpApi.requestWithBundle with a
 * CloudPlayRequestApi parser. Each failure hook runs the base handling, then logs a reason under
 * the PlayMediaController tag and reports onRequestFailed.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.bean.CloudPlayData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CloudPlayRequestApi;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class CloudPlayRequest extends BaseRequest {
	private RequestListener<CloudPlayData> listener;
	private String cloudCode;
	private String type;
	public String tag;

	@Override
	public void onPostExecute(int statusCode, ApiResponse dataEntity) {
		notifySuccess(statusCode, (CloudPlayData) dataEntity);
	}

	public CloudPlayRequest(Context context) {
		super(context);
	}

	public void setListener(RequestListener<CloudPlayData> listener) {
		this.listener = listener;
	}

	/**
	 * Both values are read only when doInBackground runs, so this call must come before execution;
	 * null values go into the Bundle as null.
	 */
	public void setParams(String cloudCode, String type) {
		this.cloudCode = cloudCode;
		this.type = type;
	}

	@Override
	public ApiResult<CloudPlayData> doInBackground() {
		// A fresh Bundle on each run means repeated executions never carry over keys from an
		// earlier call.
		Bundle params = new Bundle();
		params.putString("cloudcode", cloudCode);
		params.putString("type", type);
		params.putString("src", "nets");
		params.putString("requesttype", "play");
		params.putString("cdetype", "2");
		return MoviesHttpApi.requestWithBundle(new CloudPlayRequestApi(), params);
	}

	public void notifySuccess(int statusCode, CloudPlayData cloudPlayData) {
		if (null != listener) {
			listener.onRequestSuccess(statusCode, cloudPlayData);
		}
	}

	@Override
	public void netNull() {
		super.netNull();
		if (null != listener) {
		    LogUtil.e("PlayMediaController", "request cloud data netNull and reason is net is unavailable");
			listener.onRequestFailed();

		}
	}

	@Override
	public void netErr(int statusCode, String message) {
		super.netErr(statusCode, message);
		if (null != listener) {
		    LogUtil.e("PlayMediaController", "request cloud data netErr and reason is request exception");
			listener.onRequestFailed();
		}
	}

	@Override
	public void dataNull(int statusCode, String message) {
		super.dataNull(statusCode, message);
		// Logging happens only when a listener is set, and here it comes after the failure
		// callback rather than before it.
		if (null != listener) {
			listener.onRequestFailed();
			LogUtil.e("PlayMediaController", "request cloud data dataNull and reason is data is null");
		}
	}
}
