package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ResultData;

import org.json.JSONObject;

public class EmptyParser extends BaseParser<ResultData> {

	/**
	 * Always returns null, whatever the input.
	 */
	@Override
	public ResultData parse(JSONObject obj) throws Exception {
		return null;
	}

}
