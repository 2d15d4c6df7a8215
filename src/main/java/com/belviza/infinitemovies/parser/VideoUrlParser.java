/*
 * Decodes an encoded play-address response and collects its streams into LetvPlayUrls keyed by
 * vtype. toJson Base64-decodes the text, decrypts it with ActionUtils.DECRYPT_KEY and parses the
 * result, returning null when decryption gives empty text. parseText calls toJson, and
 * parse(Object) casts its argument and delegates to parse(JSONObject).
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;
import android.util.Base64;

import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.bean.VideoUrlInfo;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐视解析类
 *
 *
 */
public class VideoUrlParser extends BaseParser {
    private final String appId = "1001";

    public VideoUrlParser() {
        super();
    }

    @Override
    public JSONObject toJson(String text) throws JSONException {
        // 解密
        text = ActionUtils.decrypt(Base64.decode(text, Base64.DEFAULT), ActionUtils.DECRYPT_KEY);
        if (!TextUtils.isEmpty(text)) {
            return new JSONObject(text);
        }

        return null;
    }

    public LetvPlayUrls parse(JSONObject json) throws Exception {
        LetvPlayUrls urls = null;
        // Only a statusCode equal to appId produces a result; any other code returns null.
        if(appId.equals(json.optString("statusCode"))) {
        	LogUtil.e("dev", "letv parser data is " + json);
            urls = new LetvPlayUrls();
            // Only the first element of data is read, and a missing element or infos array gives
            // an empty LetvPlayUrls.
            JSONObject data = json.getJSONArray("data").optJSONObject(0);
            JSONArray infos = data == null ? null : data.optJSONArray("infos");

            for(int i = 0; infos != null && i < infos.length(); i++) {

                JSONObject stream = infos.getJSONObject(i);
                VideoUrlInfo videoUrlInfo = new VideoUrlInfo();
                videoUrlInfo.setBackUrl0(stream.optString("backUrl0"));
                videoUrlInfo.setBackUrl1(stream.optString("backUrl1"));
                videoUrlInfo.setMainUrl(stream.optString("mainUrl"));
                // Streams without a vtype are skipped after their URLs are read, because vtype is
                // the map key.
                if(TextUtils.isEmpty(stream.optString("vtype"))) {
                    continue;
                }
                videoUrlInfo.setVtype(stream.optString("vtype"));
                urls.put(stream.optString("vtype"), videoUrlInfo);

            }
        }

        return urls;
    }

	@Override
	public ApiResponse parse(Object jsonObj) throws Exception {

		return parse((JSONObject) jsonObj);
	}

	@Override
	public Object parseText(String text) throws Exception {

		return toJson(text);
	}
}
