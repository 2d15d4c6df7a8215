/*
 * Searches albums by keyword, channel and area through MoviesHttpApi.requestDetailRelation with an
 * AlbumListParser and reports the AlbumList to the listener. setParams stores the three filters,
 * which doInBackground reads at run time, so setParams must be called before execution. Failure
 * hooks run the base handling and then report onRequestFailed.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.AlbumList;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.AlbumListParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * 搜索请求
 * 
 */
public class SearchRequest extends BaseRequest {

	private RequestListener<AlbumList> listener;
	private String keyword;
	private String channelId;
	private String areaId;

	@Override
	public void onPostExecute(int statusCode, ApiResponse dataEntity) {
		// The cast matches the AlbumList type of the ApiResult built in doInBackground.
		notifySuccess(statusCode, (AlbumList) dataEntity);
	}

	public SearchRequest(Context context) {
		super(context);
	}

	@Override
	public ApiResult<AlbumList> doInBackground() {
		AlbumListParser parser = new AlbumListParser();
		// The API takes areaId before channelId, the reverse of the order in setParams; swapping
		// them here would send each filter in the other's place.
		return MoviesHttpApi.requestDetailRelation(parser, keyword, areaId, channelId);
	}

	public void setParams(String keyword, String channelId, String areaId) {
		this.keyword = keyword;
		this.channelId = channelId;
		this.areaId = areaId;
	}

	public void notifySuccess(int statusCode, AlbumList albumList) {
		if (null != listener) {
			listener.onRequestSuccess(statusCode, albumList);
		}
	}

	public RequestListener<AlbumList> getListener() {
		return listener;
	}

	@Override
	public void netNull() {
		super.netNull();
		if (null != listener) {
			listener.onRequestFailed();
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

	public void setListener(RequestListener<AlbumList> listener) {
		this.listener = listener;
	}
}
