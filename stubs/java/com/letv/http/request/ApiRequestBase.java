/*
 * Stand-in for the HTTP library's request (the library can't be had): the address, the method, the
 * headers and the callback that parses the answer; subclasses hold the parameters.
 */
package com.letv.http.request;

import com.letv.http.callback.ApiCallback;
import com.letv.http.model.ApiHeaders;
import com.letv.http.model.ApiResponse;

public abstract class ApiRequestBase<T extends ApiResponse, D, P> {

    public static final int METHOD_POST = 8193;
    public static final int METHOD_GET = 8194;

    private final String url;
    protected P params;
    private final int method;
    private final ApiCallback<T, D> callback;
    private final int timeout;
    private ApiHeaders headers;
    private String tag;
    private String altUrl;
    private String body;

    /**
     * @param method  METHOD_GET or METHOD_POST
     * @param timeout connect and read timeout in ms; 0 or less for the executor's default
     */
    protected ApiRequestBase(String url, P params, int method, ApiCallback<T, D> callback,
                             int timeout) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.callback = callback;
        this.timeout = timeout;
    }

    /** The parameters, form-encoded, or "" when there are none. */
    protected abstract String encodeParams();

    public String getUrl() {
        return url;
    }

    /** The parameters as a query to append to the URL ("?a=1&b=2"), or "" when there are none. */
    public String getQueryString() {
        String encoded = encodeParams();
        if (encoded.length() == 0) {
            return "";
        }
        return (url != null && url.indexOf('?') >= 0 ? "&" : "?") + encoded;
    }

    public P getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public ApiCallback<T, D> getCallback() {
        return callback;
    }

    public int getTimeout() {
        return timeout;
    }

    public void applyHeaders(ApiHeaders headers) {
        this.headers = headers;
    }

    public ApiHeaders getHeaders() {
        return headers;
    }

    /** A label for the request, shown in the executor's log. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** A second address, tried when the first can't be reached or answers with an error status. */
    public void setAltUrl(String altUrl) {
        this.altUrl = altUrl;
    }

    public String getAltUrl() {
        return altUrl;
    }

    /** A JSON body to post; the parameters then go in the query. */
    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
