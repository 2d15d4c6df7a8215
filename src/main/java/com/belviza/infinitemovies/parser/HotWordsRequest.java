package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.SearchKeywordList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search words: hot words and suggestions both come as a "data" array of words, each a plain
 * string or an object with a "name".
 */
public class HotWordsRequest extends BaseParser<SearchKeywordList> {

    @Override
    public SearchKeywordList parse(JSONObject json) throws Exception {
        JSONArray data = json.getJSONArray("data");
        SearchKeywordList keywords = new SearchKeywordList();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            String word = item != null ? item.optString("name") : data.optString(i);
            if (word.length() > 0) {
                keywords.addWords(word);
            }
        }
        return keywords;
    }
}
