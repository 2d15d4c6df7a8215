/*
 * Maps the data.status value of a JSON object into a StatusResponse, and also overrides getUrl to
 * return null.
 */
package com.letv.component.player.hardreport.parser;

import com.letv.component.player.hardreport.model.StatusResponse;

import org.json.JSONObject;

public class StatusParser extends BaseParser {
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    public Object parse(Object json) throws Exception {
        JSONObject root = (JSONObject) json;
        StatusResponse statusResponse = null;
        // A null root or a missing data key gives null, and if getJsonObject yields null the
        // response is returned with a null status.
        if (root != null && root.has("data")) {
            JSONObject dataObject = getJsonObject(root, "data");
            statusResponse = new StatusResponse();
            if (dataObject != null) {
                statusResponse.status = getString(dataObject, "status");
            }
        }
        return statusResponse;
    }
}
