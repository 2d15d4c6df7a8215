/*
 * Requests a state check with StateParser through requestStateOk and reports every outcome through
 * onRequestSuccess, never onRequestFailed. preFail and netNull send a state of -1 with null data,
 * and netErr sends its own error code with null data, so a listener tells failure from success by
 * the null data. dataNull is not overridden and keeps the base behaviour alone.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.StateInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.StateParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class HomeConfigRequest extends BaseRequest {

    private RequestListener<StateInfo> callback;

    public HomeConfigRequest(Context context) {
        super(context);
    }

    @Override
    public ApiResult<StateInfo> doInBackground() {
        return MoviesHttpApi.requestStateOk(new StateParser());
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        deliverSuccess(state, (StateInfo) response);
    }

    @Override
    public void preFail() {
        super.preFail();
        if (callback != null) {
            callback.onRequestSuccess(-1, null);
        }
    }

    @Override
    public void netNull() {
        super.netNull();
        if (callback != null) {
            callback.onRequestSuccess(-1, null);
        }
    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        super.netErr(errorCode, errorReason);
        if (callback != null) {
            // For example netErr(500, reason) reaches the listener as onRequestSuccess(500, null).
            callback.onRequestSuccess(errorCode, null);
        }
    }

    public void deliverSuccess(int state, StateInfo data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
    }


    public RequestListener<StateInfo> getCallback() {
        return callback;
    }

    public void setCallback(RequestListener<StateInfo> callback) {
        this.callback = callback;
    }

}
