/*
 * Reports success only: returns an empty StatusInfo when status equals "200" in any case, and null
 * otherwise, including for a null object or a missing status.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.StatusInfo;

import org.json.JSONObject;

/**
 * 状态解析类
 */
public class StatusParser extends BaseParser<StatusInfo> {

	private static String statusKey = "status";
	private static String successCode = "200";
	
	@Override
	public StatusInfo parse(JSONObject obj) throws Exception {
		StatusInfo statusInfo = null;
		if(obj != null && obj.has(statusKey) && successCode.equalsIgnoreCase(obj.getString(statusKey))) {
			statusInfo = new StatusInfo();
		}
		return statusInfo;
	}

}
