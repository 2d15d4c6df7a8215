/*
 * Maps a login response to LoginResult2. Code and msg are copied for any non-null input, but
 * token, is_first and uid are read only when code is the text 200 and a data object exists; a null
 * input returns null.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.LoginResult2;

import org.json.JSONObject;

public class LoginParser extends BaseParser<LoginResult2> {

	@Override
	public LoginResult2 parse(JSONObject obj) throws Exception {
		LoginResult2 loginResult = null;
		if (obj != null) {
			loginResult = new LoginResult2();
			String code = obj.optString("code");
			String msg = obj.optString("msg");
			if (("200").equals(code)) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					loginResult.setToken(data.optString("token"));
					loginResult.setIsFirst(data.optString("is_first"));
					loginResult.setUid(data.optString("uid"));
				}
			}
			loginResult.setCode(code);
			loginResult.setMsg(msg);
		}
		
		return loginResult;
	}
}
