/*
 * Reads a version record whose code field is Base64 text, decoding it with the platform Base64
 * class and filling VersionInfo only when the decoded code is non-empty.
 */
package com.belviza.infinitemovies.parser;

import android.util.Base64;

import com.belviza.infinitemovies.bean.VersionInfo;
import com.belviza.infinitemovies.utils.StringUtils;

import org.json.JSONObject;

/**
 * 版本相关的解析类
 */
public class VersionParser extends BaseParser<VersionInfo>{

	private static final String codeKey = "code";
	
	private static final String versionKey = "version";
	
	private static final String createTimeKey = "createtime";

	@Override
	public VersionInfo parse(JSONObject json) throws Exception {
		VersionInfo info = new VersionInfo();
		// getString throws when version is missing, before any decoding, so that case aborts the
		// parse.
		String version = json.getString(versionKey);
		String code = null;
		// A missing code or invalid Base64 is caught and leaves code null, so the method returns
		// an empty VersionInfo instead of failing.
		try{
			code = new String(Base64.decode(json.getString(codeKey).getBytes(), Base64.DEFAULT));
		}catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(code)) {
			info.setCode(code);
			info.setVersion(version);
			if (json.has(createTimeKey)) {
				String createtime = json.getString(createTimeKey);
				info.setCreatetime(createtime);
			}
		}
		
		return info;
	}

}
