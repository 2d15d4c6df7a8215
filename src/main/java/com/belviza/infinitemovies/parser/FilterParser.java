/*
 * Builds the filter rows for a channel. The first row is always three fixed sort choices sharing
 * the filter key "orderby", followed by one row per element of "data" holding that group's
 * options.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.ChannelTag;
import com.belviza.infinitemovies.bean.FilterResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterParser extends BaseParser<FilterResult> {

	@Override
	public FilterResult parse(JSONObject json) throws Exception {
		FilterResult result = new FilterResult();
		ArrayList<ChannelTag> sortTag = new ArrayList<ChannelTag>();
		sortTag.add(new ChannelTag("最热","3","orderby"));
		sortTag.add(new ChannelTag("最新","1","orderby"));
		sortTag.add(new ChannelTag("好评","8","orderby"));
		result.addChannelSubList(sortTag);
		JSONArray dataArray = json.getJSONArray("data");
		for(int i =0;i<dataArray.length();i++) {
			ArrayList<ChannelTag>subFilterList = new  ArrayList<ChannelTag>();
			JSONObject item = dataArray.getJSONObject(i);
			JSONArray filterData = item.getJSONArray("filterData");
			for(int j=0;j<filterData.length();j++) {
				JSONObject filterItem = filterData.getJSONObject(j);
				ChannelTag ct = new ChannelTag();
				// The filter key comes from the enclosing group, not the option, so every tag in a
				// row shares it; optString makes it "" when "filter" is absent.
				ct.setFilterKey(item.optString("filter"));
				ct.setKey(filterItem.getString("name"));
				ct.setId(filterItem.getString("id"));
				subFilterList.add(ct);
			}
			result.addChannelSubList(subFilterList);
		}
		return result;
	}

	

}
