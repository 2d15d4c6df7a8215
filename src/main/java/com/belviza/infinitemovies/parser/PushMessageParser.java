/*
 * Parses a push notification response into a PushMessage, accepting only a status of "200" and
 * otherwise throwing ResponseStatusException. The payload under "data" is read as text and parsed
 * as its own JSON object. The message fields and a list of live stream URLs are taken from that
 * object.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PushMessage;
import com.letv.http.exception.ResponseStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessageParser extends BaseParser<PushMessage> {
    @Override
    public PushMessage parse(JSONObject t) throws Exception {
        String status = t.optString("status");
        if (status.equals("200")) {
            // getString throws JSONException when data is absent. Its text is parsed again, so it
            // must hold a JSON object.
            String data = t.getString("data");

            JSONObject jsonObject = new JSONObject(data);
            PushMessage pushMessage = new PushMessage();
            pushMessage.setAt(jsonObject.optString("at"));
            pushMessage.setId(jsonObject.optString("id"));
            pushMessage.setTime(jsonObject.optString("time"));
            // title, msg and frequency are required: getString and getInt throw JSONException when
            // they are missing, while the other fields default to empty strings.
            pushMessage.setTitle(jsonObject.getString("title"));
            pushMessage.setMsg(jsonObject.getString("msg"));
            pushMessage.setType(jsonObject.optString("type"));
            String jsonObjectString = jsonObject.optString("resid");
            pushMessage.setResid(jsonObjectString);
            pushMessage.setNeedJump(jsonObject.optString("needJump"));
            pushMessage.setLiveEndData(jsonObject.optString("liveEndDate"));
            pushMessage.setCid(jsonObject.optString("cid"));
            pushMessage.setPicUrl(jsonObject.optString("picUrl"));
            pushMessage.setFrequency(jsonObject.getInt("frequency"));

            JSONArray streamsObject = jsonObject.optJSONArray("streams");


            // A non-empty resid leads the stream list, followed by the non-empty entries of
            // streams. With neither present, setLiveStreams is not called.
            if ((streamsObject != null && streamsObject.length() > 0) || !TextUtils.isEmpty(jsonObjectString)) {
                ArrayList<String> streams = new ArrayList<String>();
                if (!TextUtils.isEmpty(jsonObjectString)) {
                    streams.add(jsonObjectString);
                }
                if (streamsObject != null && streamsObject.length() > 0) {
                    int streamsSize = streamsObject.length();


                    for (int j = 0; j < streamsSize; j++) {
                        String stringStream = streamsObject.optString(j);
                        if (!TextUtils.isEmpty(stringStream)) {
                            streams.add(stringStream);
                        }
                    }

                }
                pushMessage.setLiveStreams(streams);
            }
            return pushMessage;
        }
        throw new ResponseStatusException("push data response status is not 200");
    }
}
