/*
 * Request callbacks: success delivers a typed entity, and callers ignore the boolean that
 * onRequestFailed returns.
 */
package com.belviza.infinitemovies.request;

import com.letv.http.model.ApiResponse;

public interface RequestListener<T extends ApiResponse> {
    void onPreRequest();

    boolean onRequestFailed();

    void onRequestSuccess(int statusCode, T dataEntity);
}
