/*
 * Fetches a TabInfoList through MoviesHttpApi.requestLiveChannelAction, the same call
 * ChannelPageRequest uses, but parsed by CategoryListParser. The caller supplies the whole query
 * Bundle through setParams; without it, an empty Bundle is sent. On success the entity is cast to
 * TabInfoList for the listener, and each failure hook reports onRequestFailed without running the
 * base handling.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.bean.TabInfoList;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CategoryListParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class ChannelRequest2 extends BaseRequest {

	private RequestListener<TabInfoList> listener;
	private Bundle params = new Bundle();

	@Override
	public void onPostExecute(int statusCode, ApiResponse dataEntity) {
		notifySuccess(statusCode, (TabInfoList) dataEntity);
	}

	public ChannelRequest2(Context context) {
		super(context);
	}

	@Override
	public ApiResult<TabInfoList> doInBackground() {
		return MoviesHttpApi.requestLiveChannelAction(new CategoryListParser(), params);
	}

	public void notifySuccess(int statusCode, TabInfoList data) {
		if (null != listener) {
			listener.onRequestSuccess(statusCode, data);
		}
	}

	@Override
	public void netNull() {
		if (null != listener) {
			listener.onRequestFailed();
		}
	}

	@Override
	public void netErr(int statusCode, String message) {
		if (null != listener) {
			listener.onRequestFailed();
		}
	}

	@Override
	public void dataNull(int statusCode, String message) {
		if (null != listener) {
			listener.onRequestFailed();
		}
	}

	public void setListener(RequestListener<TabInfoList> listener) {
		this.listener = listener;
	}

	/**
	 * The given Bundle is kept by reference, so changes the caller makes to it before the request
	 * runs are sent as well.
	 */
	public void setParams(Bundle params) {
		this.params = params;
	}

}
