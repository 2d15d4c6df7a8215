/*
 * Reads code and msg into a CodeMessage. toJson keeps the real response in the json field and
 * passes a fixed literal on. parse therefore reads that field and ignores its argument.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CodeMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeMsgParser extends BaseParser<CodeMessage> {

    private JSONObject json;

    @Override
    public CodeMessage parse(JSONObject json) throws Exception {
        CodeMessage result = new CodeMessage();
        result.setCode(this.json.optString("code"));
        result.setMsg(this.json.optString("msg"));
        return result;
    }

    @Override
    protected JSONObject toJson(String jsonString) throws JSONException {
        this.json = new JSONObject(jsonString);
        return super.toJson("{\"data\":\"data\"}");
    }
}
