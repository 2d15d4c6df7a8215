/*
 * Copies code, msg, error and status from a response into a LoginResult, returning null only for a
 * null object.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.LoginResult;

import org.json.JSONObject;

/**
 * 响应解析类
 */
public class ResponseParser extends BaseParser<LoginResult> {

	@Override
	public LoginResult parse(JSONObject obj) throws Exception {
		LoginResult result = null;
		if(obj != null) {
			result = new LoginResult();
			// optString turns absent keys into empty strings, so all four setters always run.
			String code = obj.optString("code");
			String msg = obj.optString("msg");
			String error = obj.optString("error");
			String status = obj.optString("status");
			result.setCode(code);
			result.setMsg(msg);
			result.setError(error);
			result.setStatus(status);
		}
		return result;
	}

}
