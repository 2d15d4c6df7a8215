/*
 * Builds a PlayRecordPage from a history response. The total is stored for every non-null input,
 * and a list of PlayRecord entries is added only when code is 200 and data is a non-empty array.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PlayRecordPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayRecordParser extends BaseParser<PlayRecordPage> {

	@Override
	public PlayRecordPage parse(JSONObject obj) throws Exception {
		PlayRecordPage recordPage = null;
		if (obj != null) {
			recordPage = new PlayRecordPage();
			String code = obj.optString("code");
			String msg = obj.optString("msg");
			int total =obj.optInt("total");
			recordPage.setTotal(total);
			
			if ("200".equals(code)) {
				JSONArray array = obj.optJSONArray("data");
				if (array !=null && array.length() > 0) {
					// An empty or absent array or a non-200 code leaves the record list unset, and
					// array elements that are not objects are skipped.
					List<PlayRecord> recordList = new ArrayList<PlayRecord>();
					for (int i = 0; i < array.length(); i++) {		
						JSONObject child = array.optJSONObject(i);
						if (child != null) {
							PlayRecord playRecord = new PlayRecord();
							playRecord.setAid(child.optString("aid"));
							playRecord.setName(child.optString("name"));
							playRecord.setSite(child.optString("source"));
							playRecord.setVid(child.optString("vid"));
							// playTime is multiplied by 1000 before storing, so 90 becomes 90000,
							// while updateTime is stored as read.
							playRecord.setSeekHistory(child.optLong("playTime") * 1000l);
							playRecord.setTime(child.optLong("updateTime"));
							playRecord.setEpisodeName(child.optString("episodes"));
                            // episodes feeds both the episode name and porder, and every parsed
                            // record is marked with isUpload 1.
                            playRecord.setPorder(child.optString("episodes"));
                            playRecord.setVt(child.optString("vt"));
                            playRecord.setIsUpload("1");
							recordList.add(playRecord);
						}
					}
					recordPage.setPlayRecordList(recordList);
				}
			}
		}
		
		return recordPage;
	}
	
}
