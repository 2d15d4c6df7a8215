/*
 * Fetches SpreadData through MoviesHttpApi.requestGeneralActivity, parsed by a PopWinParser, and
 * passes it to the listener. On success ResultTask calls onPostExecute, which forwards the data
 * through notifySuccess. Each failure hook runs the base handling before calling onRequestFailed.
 * The listener is optional; without it, only the base failure handling runs.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.PopWinParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class TopListRequest extends BaseRequest {

    private RequestListener<SpreadData> listener;

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        // The cast relies on the ApiResult from doInBackground carrying SpreadData.
        notifySuccess(statusCode, (SpreadData) dataEntity);
    }

    public TopListRequest(Context context) {
        super(context);
    }

    public void reset() {
    }

    @Override
    public ApiResult<SpreadData> doInBackground() {
        // A new parser is created on each run.
        return MoviesHttpApi.requestGeneralActivity(new PopWinParser());
    }

    public void notifySuccess(int statusCode, SpreadData spreadData) {
        if (null != listener) {
            listener.onRequestSuccess(statusCode, spreadData);
        }
    }

    public RequestListener<SpreadData> getListener() {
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

    public void setListener(RequestListener<SpreadData> listener) {
        this.listener = listener;
    }
}
