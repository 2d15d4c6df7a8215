/*
 * Builds the home page ZoneData from up to five zone sections, each an object whose data array
 * becomes a typed list through one generic helper. A zone is read only when its key is present, so
 * absent zones leave the matching ZoneData field untouched. The zones use FocusImage,
 * TopicRankItem, SearchRankItem, RecommendRankItem and CategoryRankItem, but every one of them is
 * filled with the same five fields.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CategoryRankItem;
import com.belviza.infinitemovies.bean.FocusImage;
import com.belviza.infinitemovies.bean.RecommendRankItem;
import com.belviza.infinitemovies.bean.SearchRankItem;
import com.belviza.infinitemovies.bean.TopicRankItem;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.bean.ZoneData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneParser extends BaseParser<ZoneData> {

    /**
     * Item field keys shared by every zone; only name, themeid, videotype, subname and playurl
     * reach the item.
     */
    private static final String sortKey = "sort";

    private static final String nameKey = "name";

    private static final String themeIdKey = "themeid";

    private static final String picKey = "pic_m_horse";

    private static final String videoTypeKey = "videotype";

    private static final String albumIdKey = "albumid";

    private static final String subNameKey = "subname";

    private static final String playUrlKey = "playurl";

    private static final String playSiteKey = "playsite";

    /**
     * Top-level section keys, one per zone of ZoneData.
     */
    private static final String zongyiZoneKey = "m_zone_zongyi";

    private static final String oneZoneKey = "m_zone_one";

    private static final String movieZoneKey = "m_zone_movie";

    private static final String tvZoneKey = "m_zone_tv";

    private static final String cartoonZoneKey = "m_zone_cartoon";

    /**
     * Array key inside each zone object that holds its items.
     */
    private static final String dataKey = "data";

    @Override
    public ZoneData parse(JSONObject json) throws Exception {
        ZoneData data = new ZoneData();

        // 首页焦点图
        if (json.has(oneZoneKey)) {
            // getJSONObject throws if a zone key is present but not an object, which aborts the
            // parse of all zones.
            JSONObject oneObj = json.getJSONObject(oneZoneKey);
            data.setFocusImages(parseList(FocusImage.class, oneObj));
        }

        // 热门电影
        if (json.has(movieZoneKey)) {
            JSONObject movieObj = json.getJSONObject(movieZoneKey);
            data.setRecommMovies(parseList(TopicRankItem.class, movieObj));
        }

        // 热门电视
        if (json.has(tvZoneKey)) {
            JSONObject tvObj = json.getJSONObject(tvZoneKey);
            data.setRecommTvs(parseList(SearchRankItem.class, tvObj));
        }

        // 综艺
        if (json.has(zongyiZoneKey)) {
            JSONObject zongyiObj = json.getJSONObject(zongyiZoneKey);
            data.setRecommZongyi(parseList(RecommendRankItem.class, zongyiObj));
        }

        // 动漫
        if (json.has(cartoonZoneKey)) {
            JSONObject cartonObj = json.getJSONObject(cartoonZoneKey);
            data.setRecommCartoon(parseList(CategoryRankItem.class, cartonObj));
        }

        return data;
    }

    /**
     * 解析json属性集合
     */
    private <T extends VideoItem> List<T> parseList(Class<T> c, JSONObject json) throws JSONException, InstantiationException, IllegalAccessException {
        // Creates one T per element through the class's no-argument constructor by reflection, so
        // each subclass passed in needs an accessible one, or InstantiationException or
        // IllegalAccessException aborts the parse. A zone without data yields an empty list, not
        // null.
        List<T> items = new ArrayList<T>();
        if (json.has(dataKey)) {
            JSONArray jsonArray = json.getJSONArray(dataKey);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                T item = c.newInstance();

                if (jsonObject.has(sortKey)) {
                    // not stored
                }
                if (jsonObject.has(nameKey)) {
                    item.setName(jsonObject.getString(nameKey));
                }
                if (jsonObject.has(themeIdKey)) {
                    item.setThemeid(jsonObject.getString(themeIdKey));
                }

                if (jsonObject.has(picKey)) {
                    // not stored
                }
                // The response key videotype is stored through setVt.
                if (jsonObject.has(videoTypeKey)) {
                    item.setVt(jsonObject.getString(videoTypeKey));
                }

                if (jsonObject.has(albumIdKey)) {
                    // not stored
                }
                if (jsonObject.has(subNameKey)) {
                    item.setSubname(jsonObject.getString(subNameKey));
                }

                if (jsonObject.has(playUrlKey)) {
                    item.setPlayurl(jsonObject.getString(playUrlKey));
                }
                if (jsonObject.has(playSiteKey)) {
                    // not stored
                }
                // Items keep the array order; fields whose key is absent keep the new instance's
                // defaults.
                items.add(item);
            }
        }
        return items;
    }

}
