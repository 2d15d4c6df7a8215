/*
 * Builds the topic list from "data", one TopicItem per element, then puts a TopicAllItem at the
 * front.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.TopicAllItem;
import com.belviza.infinitemovies.bean.TopicItem;
import com.belviza.infinitemovies.bean.TopicList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicListParser extends BaseParser<TopicList> {

    @Override
    public TopicList parse(final JSONObject json) throws Exception {
        TopicList topicList = new TopicList();
        // Without data the list stays empty, with no TopicAllItem either.
        if (json.has("data")) {
            final JSONArray array = json.getJSONArray("data");
            for (int asid = 0; asid < array.length(); asid++) {
                TopicItem topicItem = new TopicItem();
                final JSONObject object = array.getJSONObject(asid);
                topicItem.setThemeId(object.optString("themeid"));
                topicItem.setName(object.optString("name"));
                topicItem.setSubname(object.optString("subname"));
                topicItem.setPic(object.optString("pic"));
                topicItem.setDescription(object.optString("shortdesc"));
                topicList.getTopics().add(topicItem);
            }
            // Inserted after the loop at index 0, so it appears even when data is an empty array
            // and shifts every fetched topic one place, e.g. three topics end up at positions 1 to
            // 3.
            topicList.getTopics().add(0, new TopicAllItem());
        }
        return topicList;
    }


}
