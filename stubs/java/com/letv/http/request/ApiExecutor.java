/*
 * Stand-in for the HTTP library's executor (the library can't be had): sends a request over
 * HttpURLConnection, hands the answer to the request's callback and reports the outcome as an
 * ApiResult.
 */
package com.letv.http.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.letv.http.callback.ApiCallback;
import com.letv.http.exception.DataErrorException;
import com.letv.http.exception.DataNullException;
import com.letv.http.exception.DataUnchangedException;
import com.letv.http.exception.NetworkException;
import com.letv.http.exception.ParseFailedException;
import com.letv.http.exception.ResponseStatusException;
import com.letv.http.model.ApiHeaders;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class ApiExecutor<C extends Context> {

    private static final String TAG = "ApiExecutor";
    private static final int DEFAULT_TIMEOUT = 15000;

    private static boolean debug;

    /** Turns the log of every request and answer on or off. */
    public static void init(boolean debugLog) {
        debug = debugLog;
    }

    public static void setHeaders(HttpURLConnection conn, ApiHeaders headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.getValues().entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /** Runs the request on the calling thread; the context is used to check the network. */
    public <T extends ApiResponse, D> ApiResult<T> execute(ApiRequestBase<T, D, ?> request,
                                                          C context) {
        if (context != null && !isNetworkAvailable(context)) {
            return new ApiResult<T>(ApiResult.NET_UNAVAILABLE, null, 0, "network unavailable",
                    null, null);
        }
        Response response;
        try {
            response = send(request, request.getUrl());
            if (!response.isOk() && request.getAltUrl() != null) {
                response = send(request, request.getAltUrl());
            }
        } catch (IOException e) {
            if (request.getAltUrl() == null) {
                return failed(request, e);
            }
            try {
                response = send(request, request.getAltUrl());
            } catch (IOException e2) {
                return failed(request, e2);
            }
        }
        if (!response.isOk()) {
            return result(ApiResult.STATUS_ERROR, null, response, "HTTP " + response.code);
        }
        ApiCallback<T, D> callback = request.getCallback();
        if (callback == null) {
            return result(ApiResult.SENT_OK, null, response, null);
        }
        try {
            @SuppressWarnings("unchecked")
            T data = (T) callback.parseString(response.text);
            return result(ApiResult.DATA_OK, data, response, null);
        } catch (DataNullException e) {
            return result(ApiResult.DATA_NULL, null, response, e.getMessage());
        } catch (DataUnchangedException e) {
            return result(ApiResult.DATA_UNCHANGED, null, response, e.getMessage());
        } catch (ResponseStatusException e) {
            return result(ApiResult.STATUS_ERROR, null, response, e.getMessage());
        } catch (ParseFailedException e) {
            return result(ApiResult.PARSE_FAILED, null, response, e.getMessage());
        } catch (DataErrorException e) {
            return result(ApiResult.DATA_ERROR, null, response, e.getMessage());
        } catch (NetworkException e) {
            return result(ApiResult.NET_FAILED, null, response, e.getMessage());
        } catch (RuntimeException e) {
            return result(ApiResult.PARSE_FAILED, null, response, String.valueOf(e));
        }
    }

    private static <T extends ApiResponse> ApiResult<T> failed(ApiRequestBase<T, ?, ?> request,
                                                              IOException e) {
        if (debug) {
            Log.w(TAG, request.getTag() + " " + request.getUrl() + " failed", e);
        }
        return new ApiResult<T>(ApiResult.NET_FAILED, null, 0, String.valueOf(e), null, null);
    }

    private static <T extends ApiResponse> ApiResult<T> result(int dataType, T data,
                                                              Response response, String message) {
        return new ApiResult<T>(dataType, data, response.code, message, response.resultCode,
                response.tipMessage);
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static Response send(ApiRequestBase<?, ?, ?> request, String url) throws IOException {
        boolean post = request.getMethod() == ApiRequestBase.METHOD_POST;
        byte[] output = null;
        String address = url;
        String contentType = null;
        if (!post) {
            address = url + request.getQueryString();
        } else if (request.getBody() != null) {
            address = url + request.getQueryString();
            output = request.getBody().getBytes("UTF-8");
            contentType = "application/json; charset=UTF-8";
        } else {
            output = request.encodeParams().getBytes("UTF-8");
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        if (debug) {
            Log.d(TAG, request.getTag() + " " + (post ? "POST " : "GET ") + address);
        }
        int timeout = request.getTimeout() > 0 ? request.getTimeout() : DEFAULT_TIMEOUT;
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            setHeaders(conn, request.getHeaders());
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(output);
                } finally {
                    out.close();
                }
            }
            Response response = new Response();
            response.code = conn.getResponseCode();
            response.resultCode = conn.getHeaderField("result-code");
            response.tipMessage = conn.getHeaderField("tip-message");
            InputStream in = response.isOk() ? conn.getInputStream() : conn.getErrorStream();
            response.text = in == null ? "" : read(in);
            if (debug) {
                Log.d(TAG, request.getTag() + " " + response.code + " " + response.text);
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static class Response {
        int code;
        String text;
        String resultCode;
        String tipMessage;

        boolean isOk() {
            return code >= 200 && code < 300;
        }
    }
}
