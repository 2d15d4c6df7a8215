/*
 * Turns a collection response into a CollectionList with a total and one CollectionItem per data
 * entry. As in CodeDataParser, toJson saves the real object in the json field, and parse reads it
 * while ignoring its argument.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.bean.CollectionList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionListParser extends BaseParser<CollectionList> {
    private JSONObject json;
    /**
     * result and items are created once per parser instance and reused, so a second parse on the
     * same instance appends to the items already collected.
     */
    private CollectionList result = new CollectionList();
    private List<CollectionItem> items = new ArrayList<CollectionItem>();

    @Override
    public CollectionList parse(JSONObject json) throws Exception {
        String code = this.json.optString("code");
        // Any code other than the string "200" returns null before total or items are touched.
        if (!"200".equals(code)) {
            return null;
        }
        result.setTotal(this.json.optInt("total"));

        JSONArray itemsArray = this.json.optJSONArray("data");
        for (int i = 0; i < itemsArray.length(); i++) {
            CollectionItem item = new CollectionItem();

            // Each field is read with optString, so a missing key yields an empty string; an
            // element that is not a JSONObject makes the cast throw ClassCastException.
            item.setAid(((JSONObject) itemsArray.get(i)).optString("aid"));
            item.setVt(((JSONObject) itemsArray.get(i)).optString("vt"));
            item.setSrc(((JSONObject) itemsArray.get(i)).optString("src"));
            item.setIsend(((JSONObject) itemsArray.get(i)).optString("isend"));
            item.setName(((JSONObject) itemsArray.get(i)).optString("name"));
            item.setNowEpisode(((JSONObject) itemsArray.get(i)).optString("nowepisodes"));
            item.setEpisodes(((JSONObject) itemsArray.get(i)).optString("episodes"));
            items.add(item);
        }
        result.setCollectionList(items);
        return result;
    }

    @Override
    protected JSONObject toJson(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        return super.toJson("{\"data\":\"data\"}");
    }
}
