/*
 * Bridge object exposed to JavaScript in a web page. Its toast and share methods are called off
 * the UI thread, so each one wraps its work in a Runnable (ToastRunnable or ShareRunnable) and
 * posts it with runOnUiThread. That Runnable reads mActivity, mPopWindow and parseJson back from
 * this object.
 */
package com.belviza.infinitemovies.share;

import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.belviza.infinitemovies.bean.ShareContent;
import com.belviza.infinitemovies.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareJavascriptInterface {

    FragmentActivity mActivity;
    ShareDialog mPopWindow;

    public ShareJavascriptInterface(FragmentActivity activity, ShareDialog popWindow) {
        mActivity = activity;
        mPopWindow = popWindow;
    }

    @JavascriptInterface
    public void toast(String msg) {
        mActivity.runOnUiThread(new ToastRunnable(this, msg));
    }

    @JavascriptInterface
    public void share(String json, String type) {
        LogUtil.debug("lottery", "share content: " + json + " type:" + type);
        mActivity.runOnUiThread(new ShareRunnable(this, type, json));
    }

    /**
     * Requires the keys text, link and img. getString throws JSONException if any is missing, and
     * the title is never set from the JSON.
     */
    final ShareContent parseJson(String json) throws JSONException {
        ShareContent content = new ShareContent();
        JSONObject jsonObject;
        jsonObject = new JSONObject(json);
        content.setContent(jsonObject.getString("text"));
        content.setLink(jsonObject.getString("link"));
        content.setImageUrl(jsonObject.getString("img"));
        return content;
    }
}
