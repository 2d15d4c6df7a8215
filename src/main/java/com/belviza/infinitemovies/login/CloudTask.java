package com.belviza.infinitemovies.login;

import android.content.Context;

import com.belviza.infinitemovies.callback.FavoriteCallback;
import com.belviza.infinitemovies.request.BaseRequest;
import com.letv.http.model.ApiResponse;

/**
 * A request of the signed-in user's favourites or play records. Its outcome goes to the
 * FavoriteCallback under the API path it answers for; a task cancelled before its answer arrives
 * reports nothing.
 */
abstract class CloudTask extends BaseRequest {
    private FavoriteCallback callback;
    private boolean dropped;

    CloudTask(Context context) {
        super(context);
    }

    public void setCallback(FavoriteCallback callback) {
        this.callback = callback;
    }

    abstract String getPath();

    /**
     * Whether the answer holds what was asked for; a missing answer does not.
     */
    boolean isSucceeded(ApiResponse response) {
        return response != null;
    }

    @Override
    public void cancel() {
        // Once an answer has been handed on the task is already marked cancelled.
        if (!isCancelled()) {
            dropped = true;
        }
        super.cancel();
    }

    @Override
    public void onPostExecute(int statusCode, ApiResponse response) {
        if (dropped || callback == null) {
            return;
        }
        if (isSucceeded(response)) {
            callback.onDataLoaded(statusCode, response, getPath());
        } else {
            callback.onFailure(getPath());
        }
    }

    @Override
    public void netNull() {
        super.netNull();
        fail(null);
    }

    @Override
    public void netErr(int statusCode, String message) {
        super.netErr(statusCode, message);
        fail(message);
    }

    @Override
    public void dataNull(int statusCode, String message) {
        super.dataNull(statusCode, message);
        fail(message);
    }

    private void fail(String message) {
        if (!dropped && callback != null) {
            callback.onFailure(getPath());
        }
    }
}
