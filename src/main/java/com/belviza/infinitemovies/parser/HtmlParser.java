/*
 * Wraps a raw response string, HTML or otherwise, in an HtmlResult without any JSON parsing.
 * parseString is overridden to go straight to parseHtml, so that route bypasses parseText and
 * parse. parse itself returns null.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.HtmlResult;
import com.letv.http.exception.DataErrorException;
import com.letv.http.exception.DataNullException;
import com.letv.http.exception.DataUnchangedException;
import com.letv.http.exception.ParseFailedException;
import com.letv.http.exception.ResponseStatusException;
import com.letv.http.model.ApiResponse;

import org.json.JSONObject;

public class HtmlParser extends BaseParser<HtmlResult> {

    @Override
    public HtmlResult parse(JSONObject json) throws Exception {
        return null;
    }

    @Override
    public ApiResponse parseString(String jsonString) throws DataNullException, DataErrorException,
            DataUnchangedException, ResponseStatusException, ParseFailedException {
        HtmlResult htmlResult = parseHtml(jsonString);
        return htmlResult;
    }

    public HtmlResult parseHtml(String jsonString) throws DataNullException, DataErrorException,
            DataUnchangedException, ResponseStatusException, ParseFailedException {
        HtmlResult htmlResult = new HtmlResult();
        // The text is stored unchanged; a null input is stored as null.
        htmlResult.setHtmlData(jsonString);
        return htmlResult;
    }


}
