/*
 * Turns a channel list response into a ChannelListResult, reading each element of the required
 * data array into a ChannelItem and appending it to the result's channels in array order.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ChannelItem;
import com.belviza.infinitemovies.bean.ChannelListResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelListParser extends BaseParser<ChannelListResult> {

	private static final String nameKey = "name";
	private static final String subNameKey = "subname";
	private static final String sortKey = "sort";
	private static final String picKey = "pic";
	private static final String totalKey = "total";
	private static final String vtKey = "vt";

	@Override
	public ChannelListResult parse(JSONObject object) throws Exception {
		ChannelListResult channelListResult = new ChannelListResult();
		// getJSONArray throws when data is missing or is not an array, so such a response ends in
		// an exception rather than an empty result.
		JSONArray jsonArray = object.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			ChannelItem channelItem = new ChannelItem();
			JSONObject jsonOjbect = jsonArray.getJSONObject(i);
			// Each field is copied only when its key exists, so an absent key leaves the item's
			// default in place; sort and total use getInt, which throws on non-numeric values.
			if (jsonOjbect.has(nameKey)) {
				channelItem.setName(jsonOjbect.getString(nameKey));
			}
			if (jsonOjbect.has(picKey)) {
				channelItem.setPic(jsonOjbect.getString(picKey));
			}
			if (jsonOjbect.has(sortKey)) {
				channelItem.setSort(jsonOjbect.getInt(sortKey));
			}
			if (jsonOjbect.has(subNameKey)) {
				channelItem.setSubName(jsonOjbect.getString(subNameKey));
			}
			if (jsonOjbect.has(totalKey)) {
				channelItem.setTotal(jsonOjbect.getInt(totalKey));
			}
			if (jsonOjbect.has(vtKey)) {
				channelItem.setVt(jsonOjbect.getString(vtKey));
			}
			channelListResult.getChannels().add(channelItem);
		}
		return channelListResult;
	}
}
