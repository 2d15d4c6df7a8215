/*
 * Builds an AlbumUpdateList from a JSON object keyed by album id. It reads one nested object for
 * each id given to the constructor and copies that object's episode total, current episode and end
 * flag into an AlbumUpdateInfo.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.AlbumUpdateInfo;
import com.belviza.infinitemovies.bean.AlbumUpdateList;

import java.util.List;

import org.json.JSONObject;

public class AlbumUpdateParser extends BaseParser<AlbumUpdateList> {

	private List<String> aids;

	private static final String episodesKey = "episodes";
	private static final String nowEpisodesKey = "nowepisodes";
	private static final String aidKey = "aid";
	private static final String isEndKey = "isend";

	public AlbumUpdateParser(List<String> aids) {
		this.aids = aids;
	}

	@Override
	public AlbumUpdateList parse(JSONObject object) throws Exception {
		AlbumUpdateList albumUpdateList = new AlbumUpdateList();

		// Entries follow the order of aids. getJSONObject throws when an id is missing, so one
		// absent album fails the whole parse, while absent fields inside an album become empty
		// strings.
		for (String aid : aids) {
			JSONObject jsonObject = object.getJSONObject(aid);
			AlbumUpdateInfo albumUpdateInfo = new AlbumUpdateInfo();
			albumUpdateInfo.setAid(aid);
			albumUpdateInfo.setEpisodeTotal(jsonObject.optString(episodesKey));
			albumUpdateInfo.setIsend(jsonObject.optString(isEndKey));
			albumUpdateInfo.setNowEpisode(jsonObject.optString((nowEpisodesKey)));
			albumUpdateList.addAlbumUpdateInfo(albumUpdateInfo);
		}

		return albumUpdateList;
	}

}
