/*
 * Converts one channel page into a ChannelResult: the channel name comes from the top level, and
 * each element of the data array becomes a ChannelDetail appended in order. Every detail field is
 * copied only when its key is present, so a missing key leaves that field untouched instead of
 * setting an empty string. The rating is the only field whose format changes on the way in.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ChannelDetail;
import com.belviza.infinitemovies.bean.ChannelResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelParser extends BaseParser<ChannelResult> {

	private static final String channelNameKey = "channelname";
	private static final String srcKey = "src";
	private static final String nameKey = "name";
	private static final String ratingKey = "rating";
	private static final String posterKey = "poster";
	private static final String isEndKey = "isend";
	private static final String starringNameKey = "starringname";
	private static final String playSitKey = "playsit";
	private static final String releaseDateKey = "releasedate";
	private static final String episodesKey = "episodes";
	private static final String vtKey = "vt";
	private static final String areaNameKey = "areaname";
	private static final String nowEpisodesKey = "nowepisodes";
	private static final String aidKey = "aid";
	private static final String subCategoryNameKey = "subcategoryname";

	@Override
	public ChannelResult parse(JSONObject object) throws Exception {
		ChannelResult channelResult = new ChannelResult();
		// optString gives an empty string when channelname is absent, so the name is set for every
		// input that reaches this line.
		channelResult.setName(object.optString(channelNameKey));

		// A missing data array makes getJSONArray throw, which aborts the parse before any detail
		// is built.
		JSONArray jsonArray = object.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			ChannelDetail channelDetail = new ChannelDetail();
			// The has check before each getString means only keys present in this element are
			// read, and the rest keep ChannelDetail's defaults.
			if (jsonObject.has(srcKey)) {
				channelDetail.setSrc(jsonObject.getString(srcKey));
			}
			if (jsonObject.has(nameKey)) {
				channelDetail.setName(jsonObject.getString(nameKey));
			}
			if (jsonObject.has(ratingKey)) {
				// optDouble yields NaN for a non-numeric rating, which is stored as the text NaN;
				// otherwise the value is rounded to one decimal in the default locale, so 7.86
				// becomes 7.9.
				channelDetail.setRating(String.format("%.1f", jsonObject.optDouble(ratingKey)));
			}
			if (jsonObject.has(posterKey)) {
				channelDetail.setPoster(jsonObject.getString(posterKey));
			}
			if (jsonObject.has(isEndKey)) {
				channelDetail.setIsend(jsonObject.getString(isEndKey));
			}
			if (jsonObject.has(starringNameKey)) {
				channelDetail.setStarringname(jsonObject.getString(starringNameKey));
			}
			if (jsonObject.has(playSitKey)) {
				channelDetail.setPlaysit(jsonObject.getString(playSitKey));
			}
			if (jsonObject.has(releaseDateKey)) {
				channelDetail.setReleasedate(jsonObject.getString(releaseDateKey));
			}
			if (jsonObject.has(episodesKey)) {
				channelDetail.setEpisodes(jsonObject.getString(episodesKey));
			}
			if (jsonObject.has(vtKey)) {
				channelDetail.setVt(jsonObject.getString(vtKey));
			}
			if (jsonObject.has(areaNameKey)) {
				channelDetail.setAreaname(jsonObject.getString(areaNameKey));
			}
			if (jsonObject.has(nowEpisodesKey)) {
				channelDetail.setNowepisodes(jsonObject.getString(nowEpisodesKey));
			}
			if (jsonObject.has(aidKey)) {
				channelDetail.setAid(jsonObject.getString(aidKey));
			}
			if (jsonObject.has(subCategoryNameKey)) {
				channelDetail.setSubcategoryname(jsonObject.getString(subCategoryNameKey));
			}
			channelResult.getChannelDetails().add(channelDetail);
		}

		return channelResult;
	}

}
