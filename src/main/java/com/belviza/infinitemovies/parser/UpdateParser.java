/*
 * Reads an update-check response into ApkInfo, taking the status from header and then the url and
 * md5 from body. Only a header status of exactly "1" fills anything. A missing header or any other
 * status returns an empty ApkInfo.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.ApkInfo;
import com.belviza.infinitemovies.service.UpdateService;
import com.belviza.infinitemovies.utils.LogUtil;

import org.json.JSONObject;

public class UpdateParser extends BaseParser<ApkInfo>{

    private static final String KEY_STATUS = "status";
    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";

    @Override
    public ApkInfo parse(JSONObject json) throws Exception {
        ApkInfo apkInfo = new ApkInfo();

        // Exceptions are caught and printed, so a malformed response still yields the ApkInfo as
        // filled so far instead of failing.
        try {
            JSONObject headerJson = getJSONObject(json, "header");
            if(headerJson != null) {
                String status = getString(headerJson, KEY_STATUS);
                if (TextUtils.isEmpty(status) || !status.equals("1")) {
                    return apkInfo;
                }
                // Status is stored only after the check, so a status on the result means the body
                // was looked for.
                apkInfo.setStatus(status);
                JSONObject bodyJson = getJSONObject(json, "body");
                if(bodyJson != null) {
                    String url = getString(bodyJson, KEY_URL);
                    LogUtil.e(UpdateService.TAG, "parser DOWNLOAD_URL is " + url);
                    apkInfo.setUrl(url);
                    apkInfo.setMd5(getString(bodyJson, KEY_MD5));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkInfo;

    }
}
