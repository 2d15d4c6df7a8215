/*
 * Converts a search response into a ResultPage holding the total record count, one ChannelCount
 * per channelcount entry, and one SearchItem per element of data. Item fields are copied only when
 * their key is present, so absent keys leave the item's own defaults in place. Both lists are
 * appended to the ones the new ResultPage provides, in response order.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ChannelCount;
import com.belviza.infinitemovies.bean.ResultPage;
import com.belviza.infinitemovies.bean.SearchItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultParser extends BaseParser<ResultPage>{

    /**
     * Read from each data item; vtChannelKey holds the same text but is read from channelcount
     * entries instead.
     */
    private static final String vtKey = "vt";

    /**
     * getInt accepts a number or a numeric string and throws otherwise, which aborts the whole
     * parse.
     */
    private static final String totalRecordsKey = "totalrecords";

    private static final String channelCountKey = "channelcount";

    private static final String channelNameKey = "channelname";

    private static final String vtChannelKey = "vt";

    private static final String recordsKey = "records";

    private static final String dataKey = "data";

    private static final String nameKey = "name";

    private static final String ratingKey = "rating";

    private static final String subcategoryKey = "subcategory";

    private static final String episodesKey = "episodes";

    private static final String subcategoryNameKey = "subcategoryname";

    private static final String videoTypeNameKey = "videotypename";

    private static final String categoryKey = "category";

    private static final String categoryNameKey = "categoryname";

    private static final String starringNameKey = "starringname";

    private static final String isEndKey = "isend";

    private static final String scoreKey = "score";

    private static final String subSrcKey = "subsrc";

    private static final String nowEpisodesKey = "nowepisodes";

    private static final String areaNameKey = "areaname";

    private static final String posterKey = "poster";

    private static final String aidKey = "aid";

    private static final String srcKey = "src";

    private static final String areaKey = "area";

    private static final String releaseDateKey = "releasedate";

    private static final String subNameKey = "subname";

    private static final String directoryKey = "directory";

    @Override
    public ResultPage parse(JSONObject rijObj) throws Exception {
        // The page starts with the lists returned by its own getters; nothing is replaced, only
        // added to.
        ResultPage resultPage = new ResultPage();
        if (rijObj.has(totalRecordsKey)) {
            resultPage.setTotalRecords(rijObj.getInt(totalRecordsKey));
        }
        // Each channelcount entry yields its name, record count and vt as strings through
        // optString, so a missing field becomes "" rather than failing.
        JSONArray channelcound = rijObj.optJSONArray(channelCountKey);
        for (int i=0;i<channelcound.length();i++) {
            ChannelCount ccount = new ChannelCount();
            JSONObject cc = channelcound.optJSONObject(i);
            ccount.setChannelname(cc.optString(channelNameKey));
            ccount.setRecords(cc.optString(recordsKey));
            ccount.setVt(cc.optString(vtChannelKey));
            resultPage.getResultType().add(ccount);
        }
        // Without data the page keeps an empty result list but still carries the total and channel
        // counts read above.
        if (rijObj.has(dataKey)) {
            JSONArray arry = rijObj.getJSONArray(dataKey);
            for (int i = 0; i < arry.length(); i++) {
                JSONObject obj = arry.getJSONObject(i);
                SearchItem item = new SearchItem();

                // Every field below follows the same pattern: has() guards the read, and getString
                // turns numbers into text, e.g. a rating of 8.5 is stored as "8.5".
                if (obj.has(ratingKey)) {
                    item.setRating(obj.getString(ratingKey));
                }
                if (obj.has(subcategoryKey)) {
                    item.setSubcategory(obj.getString(subcategoryKey));
                }
                if (obj.has(episodesKey)) {
                    item.setEpisodes(obj.getString(episodesKey));
                }
                if (obj.has(subcategoryNameKey)) {
                    item.setSubcategoryname(obj.getString(subcategoryNameKey));
                }
                if (obj.has(videoTypeNameKey)) {
                    item.setVideotypename(obj.getString(videoTypeNameKey));
                }
                if (obj.has(categoryKey)) {
                    item.setCategory(obj.getString(categoryKey));
                }
                if (obj.has(categoryNameKey)) {
                    item.setCategoryname(obj.getString(categoryNameKey));
                }
                if (obj.has(starringNameKey)) {
                    item.setStarringname(obj.getString(starringNameKey));
                }
                if (obj.has(isEndKey)) {
                    item.setIsend(obj.getString(isEndKey));
                }
                if (obj.has(subSrcKey)) {
                    item.setSubsrc(obj.getString(subSrcKey));
                }
                if (obj.has(nowEpisodesKey)) {
                    item.setNowepisodes(obj.getString(nowEpisodesKey));
                }
                if (obj.has(areaNameKey)) {
                    item.setAreaname(obj.getString(areaNameKey));
                }
                if (obj.has(posterKey)) {
                    item.setPoster(obj.getString(posterKey));
                }
                if (obj.has(aidKey)) {
                    item.setAid(obj.getString(aidKey));
                }
                if (obj.has(srcKey)) {
                    item.setSrc(obj.getString(srcKey));
                }
                if (obj.has(nameKey)) {
                    item.setName(obj.getString(nameKey));
                }
                if (obj.has(areaKey)) {
                    item.setArea(obj.getString(areaKey));
                }
                if (obj.has(releaseDateKey)) {
                    item.setReleasedate(obj.getString(releaseDateKey));
                }
                if (obj.has(subNameKey)) {
                    item.setSubname(obj.getString(subNameKey));
                }
                if (obj.has(directoryKey)) {
                    item.setDirectory(obj.getString(directoryKey));
                }
                if (obj.has(vtKey)) {
                    item.setVt(obj.getString(vtKey));
                }
                // Items are appended in the order of the data array.
                resultPage.getResultList().add(item);
            }
        }
        return resultPage;
    }

}
