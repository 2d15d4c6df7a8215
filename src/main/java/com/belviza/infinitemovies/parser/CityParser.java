/*
 * Returns a CityInfo holding the city string only when status is "200"; any other or missing
 * status gives null.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CityInfo;

import org.json.JSONObject;

public class CityParser extends BaseParser<CityInfo> {
    private static final String KEY_STATUS = "status";
    private static final String KEY_CITY = "city";

    @Override
    public CityInfo parse(JSONObject json) throws Exception {
        CityInfo cityInfo = null;
        // optString renders a numeric 200 as "200" too, so both forms pass.
        if (json.has(KEY_STATUS) && "200".equals(json.optString(KEY_STATUS))) {
            cityInfo = new CityInfo();
            cityInfo.setCityinfo(json.optString(KEY_CITY));
        }
        return cityInfo;
    }
}
