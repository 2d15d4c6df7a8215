/*
 * Contract a request implements: doInBackground produces the ApiResult, and onPostExecute receives
 * its status code and entity.
 */
package com.belviza.infinitemovies.request;

import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public interface TaskCallback<T extends ApiResponse> {

	public ApiResult<T> doInBackground();

	/**
	 * 网络请求之前，用于显示进度条
	 */
	public boolean onPreExecute();

	public void onPostExecute(int statusCode, T dataEntity);
}
