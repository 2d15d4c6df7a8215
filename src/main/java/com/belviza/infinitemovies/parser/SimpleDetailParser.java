package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.PlaySource;
import com.belviza.infinitemovies.bean.PlaySrcList;
import com.belviza.infinitemovies.bean.VideoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The album detail: its fields at the top level, its play sites under "sites" (the first is the
 * default source) and the episode numbers under "porders". Episodes come with the site paging.
 */
public class SimpleDetailParser extends BaseParser<VideoInfo> {

    @Override
    public VideoInfo parse(JSONObject json) throws Exception {
        if (!json.has("aid")) {
            return null;
        }
        VideoInfo video = new VideoInfo();
        video.setAid(json.optString("aid"));
        video.setName(json.optString("name"));
        video.setVt(json.optString("vt"));
        video.setCategory(json.optString("category"));
        video.setDescription(json.optString("description"));
        video.setShortdesc(json.optString("shortdesc"));
        video.setSrc(json.optString("src"));
        video.setSubsrc(json.optString("subsrc"));
        video.setSitename(json.optString("sitename"));
        video.setThemeId(json.optString("themeid"));
        video.setNowepisodes(json.optString("nowepisodes"));
        video.setIsend(json.optString("isend"));
        video.setPoster(json.optString("poster"));
        video.setRating(json.optString("rating"));
        video.setDirectory(json.optString("directory"));
        video.setStarringname(json.optString("starringname"));
        PlaySrcList srcList = new PlaySrcList();
        JSONArray sites = json.optJSONArray("sites");
        for (int i = 0; sites != null && i < sites.length(); i++) {
            JSONObject site = sites.getJSONObject(i);
            PlaySource source = new PlaySource();
            source.setSite(site.optString("site"));
            source.setSitename(site.optString("sitename"));
            source.setLogo(site.optString("logo"));
            source.setOpenway(site.optString("openway"));
            source.setPlayer(site.optString("player"));
            srcList.getPlaySrcList().add(source);
        }
        video.setSrcList(srcList);
        if (!srcList.getPlaySrcList().isEmpty()) {
            video.setPlaySrcBean(srcList.getPlaySrcList().get(0));
        }
        ArrayList<String> porders = new ArrayList<String>();
        JSONArray porderArray = json.optJSONArray("porders");
        for (int i = 0; porderArray != null && i < porderArray.length(); i++) {
            porders.add(porderArray.optString(i));
        }
        video.setmPorderLists(porders);
        return video;
    }
}
