/*
 * Maps a response whose data array holds category objects into a TabInfoList of ChannelCategory
 * entries, each with a Chinese name and an identifier.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.bean.TabInfoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListParser extends BaseParser<TabInfoList> {

    @Override
    public TabInfoList parse(JSONObject json) throws Exception {
        // Stays null when the response has no data key, so callers get null rather than an empty
        // list.
        TabInfoList allChannelTabs=null;
        if (json.has("data")) {
            allChannelTabs = new TabInfoList();
            JSONArray dataArray = json.optJSONArray("data");
            int length = dataArray.length();
            ArrayList<ChannelCategory> rtList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                ChannelCategory rt = new ChannelCategory();
                JSONObject rtObject = dataArray.optJSONObject(i);
                rt.setCheineseName(rtObject.optString("chineseName"));
                rt.setIdentifier(rtObject.optString("identifier"));
                // Entries missing either field are dropped; for example, three items where one
                // lacks an identifier give a list of two.
                if (!TextUtils.isEmpty(rt.getCheineseName()) && !TextUtils.isEmpty(rt
                        .getIdentifier())) {
                    rtList.add(rt);
                }
            }
            allChannelTabs.setAllInfos(rtList);
        }
        return allChannelTabs;
    }
}
