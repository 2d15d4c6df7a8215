/*
 * Builds an AdDataBean of ad slots from a JSON response, but only when its status is "200" in any
 * case and the constructor got a non-empty page name. The page name picks the sections that are
 * read. For "home", the focus slot, the banner under home_page_banner and the floating layer under
 * home_post are filled first. Then, for any page, a section keyed by the page name supplies the
 * banner image, link, type and ad id. A bean is returned in every case and is left empty when the
 * checks fail.
 */
package com.belviza.infinitemovies.parser;

import android.text.TextUtils;
import android.util.Log;

import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告解析类
 */
public class AdParser extends BaseParser<AdDataBean> {
    /**
     * Only used here as the log tag for the pageFrom message.
     */
    public static String adDataKey = "adData";
    public static String statusKey2 = "status";
    public static String successCode = "200";

    public static String cityKey = "city";

    /**
     * Keys named by image size; each maps to a JSON array whose element 0 is the image and element
     * 1 the link.
     */
    public static String bannerSizeKey = "600*100";
    public static String postSizeKey = "100*100";

    public static String typeKey = "type";
    public static String adIdKey = "adId";

    public static String homePage = "home";

    public static String homeBannerKey = "home_page_banner";
    public static String homePostKey = "home_post";

    /**
     * Page name fixed per instance; it selects the home-only sections and is also used directly as
     * a JSON key.
     */
    private String pageFrom;

    public AdParser(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    @Override
    public AdDataBean parse(JSONObject json) throws Exception {
        AdDataBean adData = new AdDataBean();
        Log.e(adDataKey, "pageFrom is " + pageFrom);
        // optString also turns a numeric 200 into "200", so a number passes this check as well as
        // text.
        if (json != null && json.has(statusKey2) && json.optString(statusKey2).equalsIgnoreCase(successCode)) {
            if (!TextUtils.isEmpty(pageFrom)) {
                // City is copied for any non-empty page, before the page-specific parts; optString
                // leaves it "" when absent.
                adData.setCity(json.optString(cityKey));
                if (pageFrom.equalsIgnoreCase(homePage)) {
                    JSONObject homeFocus = json.optJSONObject("home_page_focus");
                    // 获取首页的焦点图片
                    if (homeFocus != null) {
                        adData.setFocusAdId(homeFocus.optString("adId"));
                        adData.setFocusType(homeFocus.optString("type"));
                        try {
                            // optInt yields 0 when ext is absent or not numeric.
                            adData.setFocusAdIndex(homeFocus.optInt("ext"));
                        } catch (Exception e) {
                            adData.setFocusAdIndex(2);
                        }
                    }

                    //首页的banner图
                    if (json.has(homeBannerKey)) {
                        // getJSONObject throws if home_page_banner is present but not an object,
                        // which aborts the whole parse.
                        JSONObject bannerObject = json.getJSONObject(homeBannerKey);
                        if(bannerObject.has(bannerSizeKey)){
                            JSONArray bannerAd = bannerObject.getJSONArray(bannerSizeKey);
                            if (bannerAd != null && bannerAd.length() > 0) {
                                // Element 0 must exist; optString(1) gives "" for a one-item
                                // array, e.g. ["a.png"] sets image "a.png" and url "".
                                adData.setAdImage(bannerAd.getString(0));
                                adData.setAdUrl(bannerAd.optString(1));
                            }
                        }
                        if(bannerObject.has(typeKey)){
                            adData.setAdType(bannerObject.getString(typeKey));
                        }
                    }

                    //首页的浮层

                    if (json.has(homePostKey)) {
                        JSONObject layerObject = json.getJSONObject(homePostKey);
                        if(layerObject.has(postSizeKey)){
                            JSONArray layerAd = layerObject.getJSONArray(postSizeKey);
                            if (layerAd != null && layerAd.length() > 0) {
                                adData.setLayerAdImage(layerAd.getString(0));
                                adData.setLayerAdUrl(layerAd.optString(1));
                            }
                        }
                        if(layerObject.has(typeKey)){
                            adData.setLayerAdType(layerObject.getString(typeKey));
                        }
                    }

                }
                // Runs for every page, including "home"; with pageFrom "home" and a "home"
                // section, its image, url and type replace those taken from home_page_banner.
                if(json.has(pageFrom)){
                    JSONObject pageObject = json.getJSONObject(pageFrom);
                    if(pageObject.has(bannerSizeKey)){
                        JSONArray bannerAd = pageObject.getJSONArray(bannerSizeKey);
                        if (bannerAd != null && bannerAd.length() > 0) {
                            adData.setAdImage(bannerAd.getString(0));
                            adData.setAdUrl(bannerAd.optString(1));
                        }
                    }
                    if(pageObject.has(typeKey)){
                        adData.setAdType(pageObject.getString(typeKey));
                    }
                    if(pageObject.has(adIdKey)){
                        LogUtil.logMessage("","ADID is " + pageObject.getString(adIdKey));
                        adData.setAdId(pageObject.getString(adIdKey));
                    }

                }
            }


        }
        return adData;
    }
}
