/*
 * Reads a cloud error report into a CloudErrorInfo, copying shouldReport, errorCode and
 * errorDetails, plus one ErrorBean per errors entry. Fields are filled only when errorCode equals
 * "0", ignoring case. Any other code, or a null object, returns an empty CloudErrorInfo. toJson
 * logs the raw text before delegating to the base conversion.
 */
package com.belviza.infinitemovies.parser;

import com.belviza.infinitemovies.bean.CloudErrorInfo;
import com.belviza.infinitemovies.bean.ErrorBean;
import com.belviza.infinitemovies.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudErrorParser extends BaseParser<CloudErrorInfo> {
    /**
     * These key names are public static and not final, so any code can reassign them and change
     * what parse reads.
     */
    public static String KEY_TYPE = "type";
    public static String KEY_URL = "url";
    public static String KEY_SHOULD_REPORT = "shouldReport";
    public static String KEY_ERROR_DETAILS = "errorDetails";
    public static String KEY_ERROR_CODE = "errorCode";
    public static String KEY_ERRORS = "errors";
    public static String KEY_CODE = "code";
    public static String KEY_INFO = "info";
    public static String KEY_TIMES = "times";
    public static String OK_CODE = "0";

    @Override
    public CloudErrorInfo parse(JSONObject json) throws Exception {
        CloudErrorInfo cloudErrorInfo = new CloudErrorInfo();
        if (json != null && json.has(KEY_ERROR_CODE) && json.optString(KEY_ERROR_CODE).equalsIgnoreCase(OK_CODE)) {

            cloudErrorInfo.setShouldReport(json.optString(KEY_SHOULD_REPORT));
            cloudErrorInfo.setErrorCode(json.optString(KEY_ERROR_CODE));
            cloudErrorInfo.setErrorDetails(json.optString(KEY_ERROR_DETAILS));
            if (json.has(KEY_ERRORS)) {
                // getJSONArray and getJSONObject throw JSONException when errors is not an array
                // or an element is not an object, which aborts the whole parse.
                JSONArray errors = json.getJSONArray(KEY_ERRORS);
                for (int i = 0; i < errors.length(); i++) {
                    JSONObject errorJson = errors.getJSONObject(i);
                    ErrorBean errorBean = new ErrorBean();
                    if (errorJson != null) {
                        errorBean.setCode(errorJson.optString(KEY_CODE));
                        errorBean.setInfo(errorJson.optString(KEY_INFO));
                        errorBean.setTimes(errorJson.optString(KEY_TIMES));
                        errorBean.setType(errorJson.optString(KEY_TYPE));
                        errorBean.setUrl(errorJson.optString(KEY_URL));
                    }
                    // One ErrorBean is appended to the list from getErrorBeans per array element,
                    // so that list grows by the errors array length when parsing succeeds.
                    cloudErrorInfo.getErrorBeans().add(errorBean);
                }
            }
        }

        return cloudErrorInfo;
    }

    @Override
    protected JSONObject toJson(String jsonString) throws JSONException {
        LogUtil.e("", "Cloud Error getData " + jsonString);
        return super.toJson(jsonString);
    }
}
