package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ResultData;

import org.json.JSONObject;

public class EmptyParser extends BaseParser<ResultData> {

	/**
	 * The answer carries nothing to read: every response gives an empty ResultData.
	 */
	@Override
	public ResultData parse(JSONObject obj) throws Exception {
		return new ResultData();
	}

}
