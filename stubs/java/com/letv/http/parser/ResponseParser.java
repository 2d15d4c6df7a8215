/*
 * Stand-in for the HTTP library's response parser (the library can't be had): checks the response
 * text, turns it into the parser's data (parseText) and that into the result (parse).
 */
package com.letv.http.parser;

import com.letv.http.callback.ApiCallback;
import com.letv.http.exception.DataErrorException;
import com.letv.http.exception.DataNullException;
import com.letv.http.exception.DataUnchangedException;
import com.letv.http.exception.NetworkException;
import com.letv.http.exception.ParseFailedException;
import com.letv.http.exception.ResponseStatusException;
import com.letv.http.model.ApiResponse;

import org.json.JSONObject;

public abstract class ResponseParser<T extends ApiResponse, D> implements ApiCallback<T, D> {

    /** The mode the subclass was made with; kept for it. */
    protected final int mode;

    public ResponseParser() {
        this(0);
    }

    public ResponseParser(int mode) {
        this.mode = mode;
    }

    /** False refuses the text before it is parsed; empty text is refused. */
    protected boolean checkResponse(String text) {
        return text != null && text.length() > 0;
    }

    /** Turns the response text into the data that parse reads. */
    protected abstract Object parseText(String text) throws Exception;

    public abstract T parse(D data) throws Exception;

    /** The object under key, or null when it is missing or not an object. */
    protected JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /** The value under key as text, "" when it is missing. */
    protected String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiResponse parseString(String text) throws DataNullException, DataErrorException,
            DataUnchangedException, ResponseStatusException, ParseFailedException, NetworkException {
        if (!checkResponse(text)) {
            throw new DataErrorException("response refused: " + text);
        }
        D data;
        try {
            data = (D) parseText(text);
        } catch (Exception e) {
            throw new ParseFailedException("response text not parsed", e);
        }
        if (data == null) {
            throw new DataNullException("no data in response");
        }
        T result;
        try {
            result = parse(data);
        } catch (DataNullException | DataErrorException | DataUnchangedException
                | ResponseStatusException | ParseFailedException | NetworkException e) {
            throw e;
        } catch (Exception e) {
            throw new ParseFailedException("data not parsed", e);
        }
        if (result == null) {
            throw new DataNullException("parser gave no result");
        }
        return result;
    }
}
