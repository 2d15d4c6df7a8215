/*
 * Fetches stream info for a keyword within a category through MoviesHttpApi.requestStream and
 * reports an OutSiteStreamInfo to the listener. The keyword, category id and listener are plain
 * fields that are read when doInBackground runs, so they must be set before the request executes.
 * If they are never set, keyword is null and categoryId is 0. Failure hooks run the base handling
 * and then report onRequestFailed.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.OutSiteStreamInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.StreamInfoParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class CategoryRequest extends BaseRequest {

	private RequestListener<OutSiteStreamInfo> listener;
	private String keyword;
	private int categoryId;

	@Override
	public void onPostExecute(int statusCode, ApiResponse dataEntity) {
		notifySuccess(statusCode, (OutSiteStreamInfo) dataEntity);
	}

	public CategoryRequest(Context context) {
		super(context);
	}

	public void setKeyword(String keyWord) {
		this.keyword = keyWord;
	}

	public void setListener(RequestListener<OutSiteStreamInfo> listener) {
		this.listener = listener;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	@Override
	public ApiResult<OutSiteStreamInfo> doInBackground() {
		// A new StreamInfoParser is built on each run from the current categoryId, so a changed
		// category takes effect on the next execution.
		return MoviesHttpApi.requestStream(new StreamInfoParser(categoryId), keyword);
	}

	public void notifySuccess(int statusCode, OutSiteStreamInfo streamInfo) {
		if (null != listener) {
			listener.onRequestSuccess(statusCode, streamInfo);
		}
	}

	@Override
	public void netErr(int statusCode, String message) {
		super.netErr(statusCode, message);
		if (null != listener) {
			listener.onRequestFailed();
		}
	}

	@Override
	public void dataNull(int statusCode, String message) {
		super.dataNull(statusCode, message);
		if (null != listener) {
			listener.onRequestFailed();
		}
	}

	@Override
	public void netNull() {
		super.netNull();
		if (null != listener) {
			listener.onRequestFailed();
		}
	}
}
