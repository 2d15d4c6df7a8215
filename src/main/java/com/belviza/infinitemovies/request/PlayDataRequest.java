/*
 * Requests play URLs with VideoUrlParser through requestWithBundle, passing the Bundle given to
 * setExtras, and delivers the parsed LetvPlayUrls to an optional listener. onPreExecute signals
 * onPreRequest before the base check. Each failure hook logs under the tag PlayMediaController and
 * calls onRequestFailed before its base handling, but only while a listener is set, so without one
 * nothing is logged either.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.os.Bundle;

import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.VideoUrlParser;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class PlayDataRequest extends BaseRequest {

    private RequestListener<LetvPlayUrls> callback;
    /**
     * Null until setExtras is called, and then passed to requestWithBundle as null.
     */
    private Bundle extras;

    public PlayDataRequest(Context context) {
        super(context);
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        // The cast throws ClassCastException for any response type other than LetvPlayUrls.
        deliverSuccess(state, (LetvPlayUrls) response);
    }

    @Override
    public ApiResult<LetvPlayUrls> doInBackground() {
        return MoviesHttpApi.requestWithBundle(new VideoUrlParser(), extras);
    }

    public void deliverSuccess(int state, LetvPlayUrls data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
    }

    @Override
    public void netNull() {
        if (callback != null) {
            LogUtil.e("PlayMediaController", "request letv data netNull and reason is net is unavailable");
            callback.onRequestFailed();
        }
        super.netNull();

    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        if (callback != null) {
            LogUtil.e("PlayMediaController", "request letv data netErr and reason is request exception");
            callback.onRequestFailed();
        }
        super.netErr(errorCode, errorReason);
    }

    @Override
    public void dataNull(int errorCode, String errorReason) {
        if (callback != null) {
            // Here the listener is told before the log line, the reverse of netNull and netErr.
            callback.onRequestFailed();
            LogUtil.e("PlayMediaController", "request letv data dataNull and reason is data is null");
        }
        super.dataNull(errorCode, errorReason);
    }

    @Override
    public boolean onPreExecute() {
        // Fires ahead of the base pre-check, whatever that check returns.
        if (callback != null) {
            callback.onPreRequest();
        }
        return super.onPreExecute();
    }

    public RequestListener<LetvPlayUrls> getCallback() {
        return callback;
    }

    public void setCallback(RequestListener<LetvPlayUrls> callback) {
        this.callback = callback;
    }

}
