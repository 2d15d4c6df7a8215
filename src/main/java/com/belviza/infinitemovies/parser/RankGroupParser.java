package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.AlbumInfo;
import com.belviza.infinitemovies.bean.RankGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One rank from the rank answer: "data" holds an entry per rank asked for, each with its name,
 * vt and album list; this reads the first.
 */
public class RankGroupParser extends BaseParser<RankGroup> {

    @Override
    public RankGroup parse(JSONObject json) throws Exception {
        JSONArray data = json.getJSONArray("data");
        if (data.length() == 0) {
            return null;
        }
        RankGroup group = new RankGroup();
        group.setRankList(new ArrayList<AlbumInfo>());
        readGroup(data.getJSONObject(0), group);
        return group;
    }

    /** Sets the group's name and vt from the entry, if not set yet, and adds its albums. */
    public static void readGroup(JSONObject entry, RankGroup group) {
        if (group.getName() == null) {
            group.setName(entry.optString("name"));
            group.setVt(entry.optString("vt"));
        }
        JSONArray list = entry.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AlbumInfo album = new AlbumInfo();
            album.setAlbumid(item.optString("albumid"));
            album.setName(item.optString("name"));
            album.setSubname(item.optString("subname"));
            album.setPic(item.optString("pic"));
            album.setPic_m_horse(item.optString("pic_m_horse"));
            album.setVt(item.optString("vt"));
            album.setRating(item.optString("rating"));
            album.setIsend(item.optString("isend"));
            album.setNowepisodes(item.optString("nowepisodes"));
            album.setPlayurl(item.optString("playurl"));
            album.setPlaysite(item.optString("playsite"));
            album.setThemeid(item.optString("themeid"));
            album.setRecname(item.optString("recname"));
            album.setRecpic(item.optString("recpic"));
            album.setSort(item.optString("sort"));
            group.getRankList().add(album);
        }
    }
}
