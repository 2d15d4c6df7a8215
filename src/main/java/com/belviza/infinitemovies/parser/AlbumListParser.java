/*
 * Turns the "data" array of a response into an AlbumList, one AlbumItem per element, in array
 * order.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.AlbumItem;
import com.belviza.infinitemovies.bean.AlbumList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumListParser extends BaseParser<AlbumList> {

    @Override
    public AlbumList parse(JSONObject obj) throws Exception {
        AlbumList items = new AlbumList();
        // getJSONArray and every getString throw when a key is missing, so one incomplete entry
        // fails the whole list rather than being skipped; an empty array gives an empty list.
        JSONArray arry = obj.getJSONArray("data");
        for (int i = 0; i < arry.length(); i++) {
            JSONObject tmp = arry.getJSONObject(i);
            AlbumItem item = new AlbumItem();
            item.setAid(tmp.getString("aid"));
            item.setVt(tmp.getString("vt"));
            item.setEpisodes(tmp.getString("episodes"));
            item.setIsend(tmp.getString("isend"));
            item.setName(tmp.getString("name"));
            item.setNowepisodes(tmp.getString("nowepisodes"));
            item.setPoster(tmp.getString("poster"));
            item.setRating(tmp.getString("rating"));
            item.setSrc(tmp.getString("src"));
            items.add(item);
        }
        return items;
    }

}
