/*
 * Reads the code, msg and data strings into a CodeDataResult. toJson stores the real response in
 * the json field and passes a fixed literal to the base class. As a result, parse ignores its
 * argument and needs toJson to have run first.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CodeDataResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeDataParser extends BaseParser<CodeDataResult> {

    private JSONObject json;

    @Override
    public CodeDataResult parse(JSONObject json) throws Exception {
         CodeDataResult result = new CodeDataResult();
        result.setCode(this.json.optString("code"));
        result.setMsg(this.json.optString("msg"));
        result.setData(this.json.optString("data"));
        return result;
    }

    @Override
    protected JSONObject toJson(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        return super.toJson("{\"data\":\"data\"}");
    }
}
