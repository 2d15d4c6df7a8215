/*
 * Stand-in for the HTTP library's request with its parameters in a Bundle (the library can't be
 * had).
 */
package com.letv.http.request;

import android.os.Bundle;

import com.letv.http.callback.ApiCallback;
import com.letv.http.model.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiRequest<T extends ApiResponse, D> extends ApiRequestBase<T, D, Bundle> {

    public ApiRequest(String url, Bundle params, int method, ApiCallback<T, D> callback,
                      int timeout) {
        super(url, params, method, callback, timeout);
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    /** Every parameter as String.valueOf gives it (null as "null"), in the Bundle's order. */
    @Override
    protected String encodeParams() {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (String key : params.keySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
