/*
 * Builds LaunchImageData from a startup configuration response whose status equals "200", ignoring
 * case; otherwise an empty object is returned. It reads the city, then the default, extend and
 * exit entries of startPhotos, each keyed by the single resolution "480*800". After that it reads
 * the download switch and the config report. Each section is optional and checked on its own, so a
 * missing one leaves only its fields unset.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.LaunchImageData;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartConfigParser extends BaseParser<LaunchImageData> {

    public static String OK_CODE = "200";
    public static String KEY_STATUS = "status";
    public static String KEY_CITY = "city";
    public static String KEY_START_PHOTOS = "startPhotos";
    public static String KEY_DEFAULT = "default";
    public static String KEY_EXTEND = "extend";
    public static String KEY_EXIT = "exit";
    /**
     * Used as the key inside each startPhotos entry; photos for any other resolution are not read.
     */
    public static String KEY_RESOLUTION = "480*800";
    public static String KEY_TIME = "time";
    public static String KEY_TYPE = "type";
    public static String KEY_SWITCH = "switch";
    public static String KEY_DOWNLOAD = "download";
    public static String KEY_CONFIG = "config";
    public static String KEY_REPORT = "report";

    @Override
    public LaunchImageData parse(JSONObject json) throws Exception {
        LaunchImageData launchImageData = new LaunchImageData();
        if (json != null && json.has(KEY_STATUS)
                && json.optString(KEY_STATUS).equalsIgnoreCase(OK_CODE)) {

            launchImageData.setCity(json.optString(KEY_CITY));
            if (json.has(KEY_START_PHOTOS)) {
                JSONObject startPhotos = json.optJSONObject(KEY_START_PHOTOS);
                if (startPhotos != null && startPhotos.optJSONObject(KEY_DEFAULT) != null) {
                    JSONObject defaultStartPhotos = startPhotos.optJSONObject(KEY_DEFAULT);
                    if (defaultStartPhotos.has(KEY_RESOLUTION)) {
                        // getJSONArray throws JSONException when the resolution value is not an
                        // array, failing the whole parse.
                        JSONArray defaultCommonPhotos = defaultStartPhotos.getJSONArray(KEY_RESOLUTION);
                        if (defaultCommonPhotos != null && defaultCommonPhotos.length() > 0) {
                            // Only the first image of the default array is taken; an empty array
                            // leaves the default image unset.
                            launchImageData.setDefaultImage(defaultCommonPhotos.getString(0));
                        }
                    }
                }
                if (startPhotos != null && startPhotos.optJSONObject(KEY_EXTEND) != null) {
                    JSONObject extend = startPhotos.optJSONObject(KEY_EXTEND);
                    if (extend.has(KEY_RESOLUTION)) {
                        JSONArray extendCommonPhotos = extend.getJSONArray(KEY_RESOLUTION);
                        // The array must hold exactly two strings, with the image at index 0 and
                        // the ad url at index 1; any other length sets neither.
                        if (extendCommonPhotos != null && extendCommonPhotos.length() == 2) {
                            launchImageData.setExtendImage(extendCommonPhotos.getString(0));
                            launchImageData.setAdUrl(extendCommonPhotos.getString(1));
                        }
                    }
                    if (extend.has(KEY_TIME)) {
                        launchImageData.setAdTime(extend.optString(KEY_TIME));
                    }
                    if (extend.has(KEY_TYPE)) {
                        // An empty type falls back to 1; a non-numeric type makes Integer.valueOf
                        // throw NumberFormatException, which ends the parse.
                        if (TextUtils.isEmpty(extend.optString(KEY_TYPE))) {
                            launchImageData.setAdType(1);
                        } else {
                            launchImageData.setAdType(Integer.valueOf(extend.optString(KEY_TYPE)));
                        }
                    }
                    // optString gives an empty string when adId is absent, so the id is set for
                    // every extend entry.
                    String adID = extend.optString("adId");
                    launchImageData.setExtendAdId(adID);
                }
                if (startPhotos != null && startPhotos.optJSONObject(KEY_EXIT) != null) {
                    JSONObject exit = startPhotos.optJSONObject(KEY_EXIT);
                    if (exit.has(KEY_RESOLUTION)) {
                        JSONArray extendCommonPhotos = exit.getJSONArray(KEY_RESOLUTION);
                        // Same two-element rule as the extend entry: image at 0, ad url at 1.
                        if (extendCommonPhotos != null && extendCommonPhotos.length() == 2) {
                            launchImageData.setExitAdImage(extendCommonPhotos.getString(0));
                            launchImageData.setExitAdUrl(extendCommonPhotos.getString(1));
                        }
                    }
                    if (exit.has(KEY_TYPE)) {
                        if (TextUtils.isEmpty(exit.optString(KEY_TYPE))) {
                            // An empty exit type also defaults to 1, mirroring the extend entry.
                            launchImageData.setExitAdType(1);
                        } else {
                            launchImageData.setExitAdType(Integer.valueOf(exit.optString(KEY_TYPE)));
                        }
                    }
                    String adID = exit.optString("adId");
                    launchImageData.setExitAdId(adID);
                }
            }

            if (json.optJSONObject(KEY_DOWNLOAD) != null) {
                JSONObject download = json.optJSONObject(KEY_DOWNLOAD);
                if (download.has(KEY_SWITCH)) {
                    // The switch is stored as a string, unparsed.
                    launchImageData.setLiteAppSwitch(download.optString(KEY_SWITCH));
                }
            }

            if (json.has(KEY_CONFIG)) {
                // Unlike download, config is read with getJSONObject, which throws JSONException
                // if config is present but not an object.
                JSONObject download = json.getJSONObject(KEY_CONFIG);
                if (download.has(KEY_REPORT)) {
                    launchImageData.setReport(download.optString(KEY_REPORT));
                }
            }
        }
        return launchImageData;
    }
}
