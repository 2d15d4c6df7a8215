/*
 * Reads the optional hotapp block into a HotAppConfig attached to a new CatalogData. A null input
 * returns null, a response without hotapp returns a CatalogData with no config, and missing
 * display, source or url become empty strings.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CatalogData;
import com.belviza.infinitemovies.bean.HotAppConfig;

import org.json.JSONObject;

public class HotAppParser extends BaseParser<CatalogData> {

	@Override
	public CatalogData parse(JSONObject obj) throws Exception {
		CatalogData catalogData = null;
		if (obj != null) {
			catalogData = new CatalogData();
			JSONObject hotJson = obj.optJSONObject("hotapp");
			if (hotJson != null) {
				HotAppConfig appConfig = new HotAppConfig();
				appConfig.setDisplay(hotJson.optString("display"));
				appConfig.setSource(hotJson.optString("source"));
				appConfig.setUrl(hotJson.optString("url"));
				catalogData.setHotAppConfig(appConfig);
			}
		}
		return catalogData;
	}

}
