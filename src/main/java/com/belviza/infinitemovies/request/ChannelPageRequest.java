/*
 * Requests one page of a channel's contents through MoviesHttpApi.requestLiveChannelAction, parsed
 * by ChannelListParser2 into a ChannelCategory. Query values live in a Bundle that the page and
 * channel setters write into, and doInBackground sends it as it is. The failure hooks go straight
 * to onRequestFailed without calling the base handling.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.ChannelListParser2;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class ChannelPageRequest extends BaseRequest {
	private RequestListener<ChannelCategory> listener;
	/**
	 * Starts as an empty Bundle so the page setters work without setParams. Calling setParams
	 * replaces it and drops any values put into it earlier.
	 */
	private Bundle params = new Bundle();

	@Override
	public void onPostExecute(int statusCode, ApiResponse dataEntity) {
		notifySuccess(statusCode, (ChannelCategory) dataEntity);
	}

	public ChannelPageRequest(Context context) {
		super(context);
	}

	@Override
	public ApiResult<ChannelCategory> doInBackground() {
		return MoviesHttpApi.requestLiveChannelAction(new ChannelListParser2(), params);
	}

	public void notifySuccess(int statusCode, ChannelCategory channelCategory) {
		if (null != listener) {
			listener.onRequestSuccess(statusCode, channelCategory);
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

	public void setListener(RequestListener<ChannelCategory> listener) {
		this.listener = listener;
	}

	public void setParams(Bundle params) {
		this.params = params;
	}

	public void setPageIndex(int pageIndex) {
		// Values are stored as strings; for example, setPageIndex(3) puts "3" under pageindex.
		params.putString("pageindex", String.valueOf(pageIndex));
	}

	public void setPageSize(int pageSize) {
		params.putString("pagesize", String.valueOf(pageSize));
	}

	/**
	 * A null channelId is stored as a null entry under channel.
	 */
	public void setChannel(String channelId) {
		params.putString("channel", channelId);
	}
}
