/*
 * Maps a promotion response into SpreadData with a url, a flag and PopWinInfo window texts and
 * frequency. It uses the throwing getters, so any missing key fails the parse. A status other than
 * 200 throws ResponseStatusException.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.PopWinInfo;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.utils.AppConstants;
import com.letv.http.exception.ResponseStatusException;

import org.json.JSONObject;

public class PopWinParser extends BaseParser<SpreadData> {

    @Override
    public SpreadData parse(JSONObject json) throws Exception {
        SpreadData spreadData = new SpreadData();
        int status = json.getInt("status");
        spreadData.setStatus(status);
        if (status != 200) {
            throw new ResponseStatusException("status " + status);
        }

        JSONObject data = json.getJSONObject("data");
        spreadData.setUrl(data.getString("url"));
        spreadData.setFlag(data.getInt("flag"));
        // When AppConstants.forceFlag is set, the flag read from data is overwritten with 1.
        if (AppConstants.forceFlag) {
            spreadData.setFlag(1);
        }

        PopWinInfo popWinInfo = new PopWinInfo();
        JSONObject windows = data.getJSONObject("windows");
        popWinInfo.setFrequency(windows.getInt("frequency"));
        popWinInfo.setMessage(windows.getString("msg"));
        popWinInfo.setNegativeText(windows.getString("cancel"));
        popWinInfo.setPositiveText(windows.getString("ok"));
        spreadData.setPopWinInfo(popWinInfo);

        return spreadData;
    }

}
