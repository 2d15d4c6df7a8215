/*
 * Turns a JSON array of per-site episode listings into an EpisodeList for one chosen site. toJson
 * stores the array in episodeArray and hands the base parser a placeholder object, so
 * parse(JSONObject) reads only the stored array and uses its argument just as a non-null check;
 * toJson must therefore run before parse. Episodes from the matching site's videoList are merged
 * into the episodes list, either ahead of or behind what it already holds, depending on sortOrder.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeListParser extends BaseParser {
    /**
     * Receives every parsed episode. It may be the caller's list, which is then modified in place;
     * if null, a new list is created on the first match and kept, so later calls add to it.
     */
    private ArrayList<Episode> episodes;
    private String site = "";
    /**
     * Only "first" and "end" add episodes; any other value returns an EpisodeList holding the list
     * unchanged.
     */
    private String sortOrder = "";
    /**
     * Filled only by toJson; parse(JSONObject) depends on it being set first.
     */
    private JSONArray episodeArray;


    public EpisodeListParser(ArrayList<Episode> episodes, String site,
                             String sortOrder) {
        this.episodes = episodes;
        this.site = site;
        this.sortOrder = sortOrder;
    }


    // The response is a JSON array: keep it and hand the base parser a placeholder object
    @Override
    protected JSONObject toJson(String source) throws JSONException {
        episodeArray = new JSONArray(source);
        return super.toJson("{\"data\":\"data\"}");
    }

    @Override
    public ApiResponse parse(Object source) throws Exception {
        EpisodeList episodes = parse((JSONObject) source);
        return episodes;
    }

    @Override
    protected Object parseText(String httpText) throws Exception {
        JSONObject jsonObject = toJson(httpText);
        return jsonObject;
    }

    public EpisodeList parse(JSONObject episodeObject) throws Exception {
        int episodeArrayLength = episodeArray.length();
        // Only the first entry whose site equals the configured site and whose videoList is
        // non-empty is used. A matching entry with an empty list is skipped and scanning
        // continues, and null is returned when no entry qualifies.
        if (episodeObject != null && episodeArrayLength > 0) {
            for (int i = 0; i < episodeArrayLength; i++) {
                JSONObject episodeItem = episodeArray.optJSONObject(i);
                String siteName = episodeItem.optString("site");
                if (site.equals(siteName)) {
                    JSONArray episodesArray = episodeItem
                            .optJSONArray("videoList");
                    if (episodesArray != null && episodesArray.length() > 0) {
                        EpisodeList episodeList = new EpisodeList();
                        int videoListArrayLength = episodesArray.length();
                        if (episodes == null) {
                            episodes = new ArrayList<Episode>(
                                    videoListArrayLength);
                        }
                        // Walking backwards while inserting at index 0 keeps the server order and
                        // puts the whole batch ahead of existing items: with [a, b] held and
                        // videoList [x, y, z], the list goes [z, a, b], [y, z, a, b], then [x, y,
                        // z, a, b].
                        if ("first".equals(sortOrder)) {
                            for (int j = videoListArrayLength - 1; j >= 0; j--) {
                                Episode episode = parseEpisode(episodeItem,
                                        episodesArray.optJSONObject(j));
                                episodes.add(0, episode);
                            }
                        } else if ("end".equals(sortOrder)) {
                            for (int j = 0; j < videoListArrayLength; j++) {
                                Episode episode = parseEpisode(episodeItem,
                                        episodesArray.optJSONObject(j));
                                episodes.add(episode);
                            }
                        }
                        episodeList.setmEpisodes(episodes);

                        return episodeList;
                    }
                }
            }
        }
        return null;
    }

    /**
     * src comes from the site entry and every other field from the single video object; missing
     * string fields become empty strings.
     */
    private Episode parseEpisode(JSONObject episodeItem,
                                 JSONObject episodeObject) {
        Episode episode = new Episode();
        episode.setSrc(episodeItem.optString("src"));
        episode.setName(episodeObject.optString("name"));
        episode.setPlay_url(episodeObject.optString("url"));
        episode.setPorder(episodeObject.optString("porder"));
        episode.setPls(episodeObject.optString("pls"));
        episode.setMid(episodeObject.optString("mid"));
        episode.setGlobaVid(episodeObject.optString("globalVid"));
        episode.setIsdownload(episodeObject.optString("isdownload"));
        // A missing or non-numeric dataType makes parseInt throw NumberFormatException, which
        // propagates out of parse with no result.
        episode.setDataType(Integer.parseInt(episodeObject
                .optString("dataType")));
        episode.setCloudId(episodeObject.optString("cloudId"));
        episode.setVid(episodeObject.optString("vid"));
        if (episodeItem.has("subname")) {
            try {
                episode.setSubName(episodeObject.getString("subname"));
            } catch (JSONException e) {
                episode.setSubName("");
            }
        }
        return episode;
    }


}
