package com.belviza.infinitemovies.net.parser;

import com.belviza.infinitemovies.bean.AlbumInfo;
import com.belviza.infinitemovies.bean.RankDataBean;
import com.belviza.infinitemovies.parser.BaseParser;
import com.belviza.infinitemovies.parser.RankGroupParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All ranks of the rank answer in one list, rank after rank, named after the first.
 */
public class RankParser extends BaseParser<RankDataBean> {

    @Override
    public RankDataBean parse(JSONObject json) throws Exception {
        JSONArray data = json.getJSONArray("data");
        if (data.length() == 0) {
            return null;
        }
        RankDataBean rankData = new RankDataBean();
        rankData.setRankList(new ArrayList<AlbumInfo>());
        for (int i = 0; i < data.length(); i++) {
            RankGroupParser.readGroup(data.getJSONObject(i), rankData);
        }
        return rankData;
    }
}
