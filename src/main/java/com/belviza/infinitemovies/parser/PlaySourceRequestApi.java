package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.bean.PlaySource;
import com.belviza.infinitemovies.bean.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the given site's play source from the site paging answer (a JSON array of sites, as
 * EpisodeListParser reads it). Its episodes go into the given video, which is returned; null when
 * that site has no episodes.
 */
public class PlaySourceRequestApi extends BaseParser<VideoInfo> {

    private final String site;
    private final VideoInfo video;
    private String text;
    private JSONArray siteArray;

    public PlaySourceRequestApi(String site, VideoInfo video) {
        this.site = site;
        this.video = video;
    }

    // The answer is a JSON array: keep it and hand the base parser a placeholder object
    @Override
    protected JSONObject toJson(String source) throws JSONException {
        siteArray = new JSONArray(source);
        text = source;
        return super.toJson("{\"data\":\"data\"}");
    }

    @Override
    public VideoInfo parse(JSONObject json) throws Exception {
        for (int i = 0; i < siteArray.length(); i++) {
            JSONObject siteItem = siteArray.getJSONObject(i);
            JSONArray videoList = siteItem.optJSONArray("videoList");
            if (!site.equals(siteItem.optString("site")) || videoList == null || videoList.length() == 0) {
                continue;
            }
            EpisodeListParser episodeParser = new EpisodeListParser(null, site, "end");
            EpisodeList episodes = episodeParser.parse(episodeParser.toJson(text));
            PlaySource source = findSource(site);
            if (source.getSitename() == null || source.getSitename().length() == 0) {
                source.setSitename(siteItem.optString("sitename"));
            }
            source.setEpisodes(episodes.getmEpisodes());
            video.setEpisodeList(episodes.getmEpisodes());
            video.setPlaySrcBean(source);
            video.setSitename(source.getSitename());
            return video;
        }
        return null;
    }

    private PlaySource findSource(String site) {
        if (video.getSrcList() != null && video.getSrcList().getPlaySrcList() != null) {
            for (PlaySource source : video.getSrcList().getPlaySrcList()) {
                if (site.equals(source.getSite())) {
                    return source;
                }
            }
        }
        PlaySource source = new PlaySource();
        source.setSite(site);
        return source;
    }
}
