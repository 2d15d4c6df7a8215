package com.belviza.infinitemovies.parser;

import android.text.TextUtils;
import android.util.Base64;

import com.belviza.infinitemovies.bean.CloudPlayData;
import com.belviza.infinitemovies.utils.ActionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud-disk play addresses from the jiexi answer, which comes encrypted like VideoUrlParser's.
 * Every stream's mainUrl, backUrl0 and backUrl1 are kept, in that order.
 */
public class CloudPlayRequestApi extends BaseParser<CloudPlayData> {

    @Override
    public JSONObject toJson(String text) throws JSONException {
        text = ActionUtils.decrypt(Base64.decode(text, Base64.DEFAULT), ActionUtils.DECRYPT_KEY);
        if (!TextUtils.isEmpty(text)) {
            return new JSONObject(text);
        }
        return null;
    }

    @Override
    public CloudPlayData parse(JSONObject json) throws Exception {
        return parseCloudPlayData(json);
    }

    public CloudPlayData parseCloudPlayData(JSONObject json) throws Exception {
        JSONArray data = json.optJSONArray("data");
        if (data == null || data.length() == 0) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < data.length(); i++) {
            JSONArray infos = data.getJSONObject(i).optJSONArray("infos");
            for (int j = 0; infos != null && j < infos.length(); j++) {
                JSONObject stream = infos.getJSONObject(j);
                for (String key : new String[]{"mainUrl", "backUrl0", "backUrl1"}) {
                    String url = stream.optString(key);
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
            }
        }
        CloudPlayData cloudPlayData = new CloudPlayData();
        cloudPlayData.setmPlayUrls(urls);
        return cloudPlayData;
    }
}
