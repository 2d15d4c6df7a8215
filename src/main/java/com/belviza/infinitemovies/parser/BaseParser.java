/*
 * Base for the JSON response parsers in this package. parseText turns the raw text into a
 * JSONObject through the overridable toJson hook, and checkResponse is final and accepts every
 * response. Subclasses implement parse to map that object onto their ApiResponse type, and several
 * override toJson to log the text or keep the object it produces.
 */
package com.belviza.infinitemovies.parser;

import com.letv.http.model.ApiResponse;
import com.letv.http.parser.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T extends ApiResponse> extends ResponseParser<T, JSONObject> {
    private int state;
    private String errorMessage;
    protected final String keyHeader;
    protected final String keyStatus;
    protected final String keyMarkId;
    protected final String keyBody;

    public interface ResultState {
        int STATE_OK = 1;
        int STATE_ERROR = 2;
        int STATE_EMPTY = 3;
        int STATE_FAILED = 4;
        int STATE_CANCELLED = 5;
    }

    public BaseParser() {
        keyHeader = "header";
        keyStatus = "status";
        keyMarkId = "markid";
        keyBody = "body";
    }

    public BaseParser(int mode) {
        super(mode);
        keyHeader = "header";
        keyStatus = "status";
        keyMarkId = "markid";
        keyBody = "body";
    }

    @Override
    protected final boolean checkResponse(String jsonString) {
        return true;
    }

    @Override
    protected Object parseText(String jsonString) throws Exception {
        return toJson(jsonString);
    }

    protected JSONObject toJson(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    protected String getRequestUrl() {

        return null;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Compares state with the literal value of ResultState.STATE_OK (1); isFailed below does the
     * same with STATE_FAILED (4).
     */
    public boolean isOk() {
        return this.state == 1;
    }

    public boolean isFailed() {
        return this.state == 4;
    }

}
