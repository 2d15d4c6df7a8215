/*
 * HTTP callback for the More screen's log upload. A success body is parsed as JSON, and a "code"
 * of "200" is logged. Any other code, a failure or an error produces nothing, and a body that is
 * not valid JSON only prints the parse exception.
 */
package com.belviza.infinitemovies.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.belviza.infinitemovies.utils.HttpUtils;
import com.belviza.infinitemovies.utils.LogUtil;

class MoreLogUploadCallback implements HttpUtils.HttpCallback {

    final MoreActivity activity;

    MoreLogUploadCallback(MoreActivity moreActivity) {
        this.activity=moreActivity;
    }

    @Override
    public void onSuccess(int id, String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            if (jobj != null) {
                String status = jobj.optString("code");
                jobj.optString("msg");
                // optString returns an empty string when "code" is absent, which fails this check.
                if ("200".equals(status)) {
                    LogUtil.e("slideMenuFragment", "Log upload success");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onFailure(int id) {

    }
    @Override
    public void onError(int id) {

    }

}
