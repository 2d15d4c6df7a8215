/*
 * Parses one topic page into a TopicDetail: the header description, picture and name, then one
 * Topic per element of "data", appended to the detail's list in order.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.Topic;
import com.belviza.infinitemovies.bean.TopicDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailParser extends BaseParser<TopicDetail> {

	@Override
	public TopicDetail parse(final JSONObject json) throws Exception {
		TopicDetail detail = new TopicDetail();
		detail.setDesc(json.optString("shortdesc"));
		detail.setPic(json.optString("pic"));
		detail.setName(json.optString("name"));
		// The only required key; getJSONArray throws when data is missing, while every other field
		// falls back to optString's empty string.
		JSONArray array = json.getJSONArray("data");
		
		for (int i = 0; i < array.length(); i++) {
			Topic topic = new Topic();
			JSONObject object = array.getJSONObject(i);
			topic.setAlbumId(object.optString("albumid"));
			topic.setName(object.optString("name"));
			topic.setSubName(object.optString("subname"));
			topic.setPoster(object.optString("poster"));
			topic.setPlayUrl(object.optString("playurl"));
			if (object.has("rating")) {
				// Set only when present, rounded to one decimal in the default locale, e.g. 8.46
				// gives "8.5"; a non-numeric value falls back to 0.0, giving "0.0".
				topic.setRating(String.format("%.1f", object.optDouble("rating", 0.0)));
			}
			topic.setIsEnd(object.optString("isend"));
			topic.setNowepisodes(object.optString("nowepisodes"));
			// optInt yields 0 for a missing or non-numeric videoid.
			topic.setVideoId(object.optInt("videoid"));
			topic.setVideotype(object.optString("vt"));
			detail.getTopics().add(topic);
			
		}
		return detail;
	}

}
