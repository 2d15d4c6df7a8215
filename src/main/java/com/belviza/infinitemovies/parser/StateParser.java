/*
 * Handles a response whose body is plain text rather than JSON, wrapping that text as the state of
 * a StateInfo. It extends BaseParser without a type argument, so parse takes an Object and casts
 * it to JSONObject, throwing ClassCastException for anything else.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.StateInfo;
import com.letv.http.model.ApiResponse;
import com.letv.http.exception.ResponseStatusException;
import com.letv.http.exception.DataErrorException;
import com.letv.http.exception.NetworkException;
import com.letv.http.exception.ParseFailedException;

import org.json.JSONObject;

public class StateParser extends BaseParser {

	@Override
	public ApiResponse parse(Object result) throws Exception {
		return parseObject((JSONObject)result);
	}

	// the response body is the plain state text, not JSON
	@Override
	public ApiResponse parseString(String result)
			throws ParseFailedException, NetworkException, ResponseStatusException,
			DataErrorException {
		return parseState(result);
	}
	
	/**
	 * Returns null for a null or empty string, otherwise a StateInfo holding the text unchanged,
	 * e.g. "1" gives state "1".
	 */
	public StateInfo parseState(String result)
			throws ParseFailedException, NetworkException, ResponseStatusException,
			DataErrorException {
		StateInfo stateInfo = null;
		if(!TextUtils.isEmpty(result)) {
			stateInfo = new StateInfo();
			stateInfo.setState(result);
		}
		return stateInfo;
	}
	
	public StateInfo parseObject(JSONObject obj) throws Exception {
		return null;
		
	}

}
