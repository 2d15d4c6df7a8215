package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.SingleInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * One video's addresses by definition (SmoothUrl, StandardUrl, HighUrl, SuperUrl): "mp4" and
 * "m3u8" each hold "play", "api" and "param" objects mapping a definition to its value.
 */
public class SingleInfoParser extends BaseParser<SingleInfo> {

    @Override
    public SingleInfo parse(JSONObject json) throws Exception {
        return parseSingleInfo(json);
    }

    public SingleInfo parseSingleInfo(JSONObject json) throws Exception {
        JSONObject mp4 = json.optJSONObject("mp4");
        JSONObject m3u8 = json.optJSONObject("m3u8");
        if (mp4 == null && m3u8 == null) {
            return null;
        }
        SingleInfo info = new SingleInfo();
        info.setMp4PlayMap(toMap(mp4, "play"));
        info.setMp4apiMap(toMap(mp4, "api"));
        info.setMp4paramMap(toMap(mp4, "param"));
        info.setM3u8PlayMap(toMap(m3u8, "play"));
        info.setM3u8apiMap(toMap(m3u8, "api"));
        info.setM3u8paramMap(toMap(m3u8, "param"));
        return info;
    }

    private HashMap<String, String> toMap(JSONObject format, String key) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject values = format == null ? null : format.optJSONObject(key);
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String definition = keys.next();
                map.put(definition, values.optString(definition));
            }
        }
        return map;
    }
}
