/*
 * Parses a play-stream response into an OutSiteStreamInfo holding one StreamEntity per entry of
 * the newversion array. The constructor's type decides, through getPriority, whether each entity's
 * priority comes from the play or the download priority enum, based on its osType and
 * requestFormat. Entities are collected in response order and then sorted with Collections.sort,
 * so the final order is whatever StreamEntity's own ordering defines. The returned object tells
 * the caller whether to retry: false when entities were built, true when newversion is empty or
 * not an array.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.DownloadPriority;
import com.belviza.infinitemovies.bean.OutSiteStreamInfo;
import com.belviza.infinitemovies.bean.PlayPriority;
import com.belviza.infinitemovies.bean.StreamEntity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamInfoParser extends BaseParser<OutSiteStreamInfo> {


    /**
     * JSON keys and expected values used by parse; status, os type and level matching ignores
     * case.
     */
    private static String statusKey5 = "status";
    private static String successCode = "200";
    private static String newVersionKey = "newversion";
    private static String allowFormatsKey = "allowFormats";
    private static String requestFormatKey = "requestFormat";
    private static String osTypeKey = "osType";
    private static String eidKey = "eid";
    private static String isDownloadKey = "isDownload";
    private static String streamListKey = "stream_list";
    private static String apiListKey = "api_list";
    private static String headerKey2 = "header";
    private static String userAgentKey = "User-Agent";
    private static String ruleKey = "rule";
    private static String teKey = "te";
    private static String tsKey = "ts";

    private static String androidOs = "ANDROID";
    private static String iosOs = "IOS";
    private static String normalLevel = "NORMAL";
    private static String highLevel = "HIGH";
    private static String superLevel = "SUPER";
    private static String super2Level = "SUPER2";
    private static String realLevel = "REAL";

    /**
     * Compared with ActionUtils.TYPE_PLAY and ActionUtils.TYPE_DOWNLOAD in getPriority; any other
     * value leaves every priority at -1.
     */
    private int type;

    public StreamInfoParser(int type) {
        this.type = type;

    }

    /**
     * Returns null when t is null, lacks status, has a status other than "200", or lacks
     * newversion. Otherwise an object is returned unless an exception is thrown.
     */
    @Override
    public OutSiteStreamInfo parse(JSONObject t) throws Exception {
        OutSiteStreamInfo outSitePlayStreamInfo = null;
        if (t != null && t.has(statusKey5)) {
            String status = t.getString(statusKey5);
            if (successCode.equalsIgnoreCase(status) && t.has(newVersionKey)) {
                outSitePlayStreamInfo = new OutSiteStreamInfo();
                JSONArray newversion = t.optJSONArray(newVersionKey);
                if (newversion != null && newversion.length() > 0) {
                    int newversionSize = newversion.length();
                    LogUtil.e(ActionUtils.TAG_PLAY, "OutSiteStreamInfoParser newversionSize is " + newversionSize);
                    StreamEntity streamEntity = null;
                    List<StreamEntity> streamEntityQueue = new LinkedList<StreamEntity>();
                    for (int i = 0; i < newversionSize; i++) {
                        streamEntity = new StreamEntity();
                        // The cast throws ClassCastException when an element is not a JSON object,
                        // which aborts the whole parse.
                        JSONObject jsonObject = (JSONObject) newversion.get(i);
                        // jsonArray is reused for each list key, and each read replaces it.
                        JSONArray jsonArray = null;
                        String requestFormat1 = null;
                        String osType2 = null;
                        if (jsonObject != null) {
                            if (jsonObject.has(allowFormatsKey)) {
                                jsonArray = jsonObject.getJSONArray(allowFormatsKey);
                                List<String> allowFormats = toStringList(jsonArray);
                                streamEntity.setAllowFormats(allowFormats);
                            }
                            if (jsonObject.has(requestFormatKey)) {
                                requestFormat1 = jsonObject.getString(requestFormatKey);
                                streamEntity.setRequestFormat(requestFormat1);
                            }
                            if (jsonObject.has(osTypeKey)) {
                                osType2 = jsonObject.getString(osTypeKey);
                                streamEntity.setOsType(osType2);
                            }
                            // Priority is computed even when osType or requestFormat is absent;
                            // the null argument then matches nothing and -1 is stored.
                            int priority = getPriority(osType2, requestFormat1, type);
                            streamEntity.setPriority(priority);
                            if (jsonObject.has(eidKey)) {
                                streamEntity.setEid(jsonObject.getString(eidKey));
                            }
                            if (jsonObject.has(isDownloadKey)) {
                                streamEntity.setIsDownload(jsonObject.getString(isDownloadKey));
                            }
                            if (jsonObject.has(streamListKey)) {
                                jsonArray = jsonObject.getJSONArray(streamListKey);
                                List<String> streamLists = toStringList(jsonArray);
                                streamEntity.setStream_list(streamLists);
                            }
                            if (jsonObject.has(apiListKey)) {
                                jsonArray = jsonObject.getJSONArray(apiListKey);
                                List<String> apiLists = toStringList(jsonArray);
                                streamEntity.setApi_list(apiLists);
                            }

                            // Only the User-Agent header is kept. A header value that is not an
                            // object makes getJSONObject throw.
                            if (jsonObject.has(headerKey2)) {
                                JSONObject headerObject = jsonObject.getJSONObject(headerKey2);
                                if (headerObject != null && headerObject.has(userAgentKey)) {
                                    streamEntity.setUser_agent(headerObject.getString(userAgentKey));
                                }
                            }
                            // isHasRule is true only when rule is a JSON object. The map then
                            // holds te and ts only for keys actually present, so it can be empty.
                            Map<String, String> rule = new HashMap<String, String>();
                            if (jsonObject.has(ruleKey)) {
                                JSONObject ruleObject = jsonObject.getJSONObject(ruleKey);
                                if (ruleObject != null) {
                                    streamEntity.setIsHasRule(true);
                                    if (ruleObject.has(teKey)) {
                                        rule.put(teKey, ruleObject.getString(teKey));
                                    }
                                    if (ruleObject.has(tsKey)) {
                                        rule.put(tsKey, ruleObject.getString(tsKey));
                                    }
                                    streamEntity.setRule(rule);
                                } else {
                                    streamEntity.setIsHasRule(false);
                                }
                            } else {
                                streamEntity.setIsHasRule(false);
                            }
                        }
                        // An entity is added for every element, even one with none of the
                        // recognised keys.
                        streamEntityQueue.add(streamEntity);
                    }
                    LogUtil.e(ActionUtils.TAG_PLAY, "OutSiteStreamInfoParser streamEntityQueue size is " + streamEntityQueue.size());
                    LogUtil.e(ActionUtils.TAG_PLAY, "OutSiteStreamInfoParser before sort streamEntityQueue is " + streamEntityQueue);
                    // Collections.sort is stable, so entities that compare equal keep their
                    // response order.
                    Collections.sort(streamEntityQueue);
                    LogUtil.e(ActionUtils.TAG_PLAY, "OutSiteStreamInfoParser after sort streamEntityQueue is " + streamEntityQueue);
                    outSitePlayStreamInfo.setStreamEntityQueue(streamEntityQueue);
                    outSitePlayStreamInfo.setIsRetry(false);
                } else {
                    LogUtil.e(ActionUtils.TAG_PLAY, "OutSiteStreamInfoParser newversion data is null");
                    // Retry is requested only when newversion held no entries or was not an array.
                    outSitePlayStreamInfo.setIsRetry(true);
                }
            }

        }

        return outSitePlayStreamInfo;
    }

    /**
     * Copies the array's values as strings, skipping empty ones; a null array yields an empty
     * list, never null.
     */
    private List<String> toStringList(JSONArray jsonArray) {
        List<String> list = new ArrayList<String>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (!TextUtils.isEmpty(jsonArray.optString(i)))
                    list.add(jsonArray.optString(i));
            }
        }
        return list;
    }

    // Maps an os type and format to the ordinal of the matching play or download priority, -1 if none
    private int getPriority(String osType, String requestFormat, int downPlay) {
        // Each level check is independent, but the five level names differ, so at most one
        // assignment happens per os. For example, osType "android", requestFormat "High" and
        // TYPE_PLAY give PlayPriority.ANDROID_HIGH.ordinal(); unknown names or null values return
        // -1.
        int priority = -1;
        // A new level needs a constant in each enum and a branch in both the play and download
        // blocks; otherwise it falls through to -1.
        if (downPlay == ActionUtils.TYPE_PLAY) {
            LogUtil.e(ActionUtils.TAG_PLAY, "!!!!!!!!!!!!!play set priority");

            if (androidOs.equalsIgnoreCase(osType)) {
                if (normalLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.ANDROID_NORMAL.ordinal();
                }
                if (highLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.ANDROID_HIGH.ordinal();
                }
                if (superLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.ANDROID_SUPER.ordinal();
                }
                if (super2Level.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.ANDROID_SUPER2.ordinal();

                }
                if (realLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.ANDROID_REAL.ordinal();

                }

            }
            if (iosOs.equalsIgnoreCase(osType)) {
                if (normalLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.IOS_NORMAL.ordinal();
                }
                if (highLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.IOS_HIGH.ordinal();
                }
                if (superLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.IOS_SUPER.ordinal();
                }
                if (super2Level.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.IOS_SUPER2.ordinal();

                }
                if (realLevel.equalsIgnoreCase(requestFormat)) {
                    priority = PlayPriority.IOS_REAL.ordinal();

                }
            }
        }


        // Stored priorities are enum ordinals, so they follow the declaration order of
        // PlayPriority and DownloadPriority; reordering those constants changes every stored
        // priority.
        if (downPlay == ActionUtils.TYPE_DOWNLOAD) {
            LogUtil.e(ActionUtils.TAG_DOWNLOAD, "!!!!!!!!!!!!!down set priority");

            if (androidOs.equalsIgnoreCase(osType)) {
                if (normalLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.ANDROID_NORMAL.ordinal();
                }
                if (highLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.ANDROID_HIGH.ordinal();
                }
                if (superLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.ANDROID_SUPER.ordinal();
                }
                if (super2Level.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.ANDROID_SUPER2.ordinal();

                }
                if (realLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.ANDROID_REAL.ordinal();

                }

            }
            if (iosOs.equalsIgnoreCase(osType)) {
                if (normalLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.IOS_NORMAL.ordinal();
                }
                if (highLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.IOS_HIGH.ordinal();
                }
                if (superLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.IOS_SUPER.ordinal();
                }
                if (super2Level.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.IOS_SUPER2.ordinal();

                }
                if (realLevel.equalsIgnoreCase(requestFormat)) {
                    priority = DownloadPriority.IOS_REAL.ordinal();

                }
            }
        }


        return priority;
    }

}
