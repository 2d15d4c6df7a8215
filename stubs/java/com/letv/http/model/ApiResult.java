/*
 * Stand-in for the HTTP library's request outcome (the library can't be had): the kind of outcome,
 * the parsed data, the HTTP status and the message.
 */
package com.letv.http.model;

public class ApiResult<T extends ApiResponse> {

    /** The network is not available; nothing was sent. */
    public static final int NET_UNAVAILABLE = 256;
    /** The server could not be reached, or the connection broke. */
    public static final int NET_FAILED = 257;
    /** The HTTP status, or the status in the body, was refused. */
    public static final int STATUS_ERROR = 258;
    /** The response was parsed into data. */
    public static final int DATA_OK = 259;
    /** The response text could not be parsed. */
    public static final int PARSE_FAILED = 260;
    /** The response text is not usable data. */
    public static final int DATA_ERROR = 261;
    /** The request succeeded and had no parser. */
    public static final int SENT_OK = 262;
    /** The response carried no data. */
    public static final int DATA_NULL = 263;
    /** The data has not changed. */
    public static final int DATA_UNCHANGED = 265;

    private final int dataType;
    private final T dataEntity;
    private final int statusCode;
    private final String message;
    private final String resultCode;
    private final String tipMessage;

    public ApiResult(int dataType, T dataEntity, int statusCode, String message,
                     String resultCode, String tipMessage) {
        this.dataType = dataType;
        this.dataEntity = dataEntity;
        this.statusCode = statusCode;
        this.message = message;
        this.resultCode = resultCode;
        this.tipMessage = tipMessage;
    }

    /** One of the kinds above. */
    public int getDataType() {
        return dataType;
    }

    public T getDataEntity() {
        return dataEntity;
    }

    /** The HTTP status code, 0 when no response came. */
    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /** The server's result code (response header "result-code"), null when it sent none. */
    public String getResultCode() {
        return resultCode;
    }

    /** The server's tip for the user (response header "tip-message"), null when it sent none. */
    public String getTipMessage() {
        return tipMessage;
    }
}
