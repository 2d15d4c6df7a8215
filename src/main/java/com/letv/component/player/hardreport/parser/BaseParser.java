package com.letv.component.player.hardreport.parser;

import org.json.JSONObject;

/**
 * Reads one answer of the report server into its model.
 */
public abstract class BaseParser {
    /**
     * The address whose answers this parser reads; none unless a parser names one.
     */
    protected String getUrl() {
        return null;
    }

    public abstract Object parse(Object json) throws Exception;

    /**
     * The object under key, or null when the key is absent or holds no object.
     */
    protected JSONObject getJsonObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /**
     * The value under key as a string, or null when the key is absent or null.
     */
    protected String getString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
