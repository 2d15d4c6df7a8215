/*
 * Maps a JSON object with a data member into a DownloadProgress, reading downloadedDuration and
 * downloadedRate through the BaseParser helpers.
 */
package com.letv.component.player.hardreport.parser;

import com.letv.component.player.hardreport.model.DownloadProgress;

import org.json.JSONObject;

public class DownloadProgressParser extends BaseParser {
    @Override
    public Object parse(Object json) throws Exception {
        JSONObject root = (JSONObject) json;
        DownloadProgress downloadProgress = null;
        // A null root or a missing data key returns null, and if getJsonObject yields null an
        // empty DownloadProgress with null fields is still returned.
        if (root != null && root.has("data")) {
            JSONObject dataObject = getJsonObject(root, "data");
            downloadProgress = new DownloadProgress();
            if (dataObject != null) {
                downloadProgress.duration = getString(dataObject, "downloadedDuration");
                downloadProgress.rate = getString(dataObject, "downloadedRate");
            }
        }
        return downloadProgress;
    }
}
