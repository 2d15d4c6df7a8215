/*
 * Copies an integer status into a StatusResult when the key is present; otherwise the status is
 * left unset.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.StatusResult;

import org.json.JSONObject;

public class StatusParser2 extends BaseParser<StatusResult> {

    @Override
    public com.belviza.infinitemovies.bean.StatusResult parse(JSONObject json) throws Exception {
        StatusResult result = new StatusResult();
        if (json.has("status")) {
            result.setStatus(json.getInt("status"));
        }
        return result;
    }
}
