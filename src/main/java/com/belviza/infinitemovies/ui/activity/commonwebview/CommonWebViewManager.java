/*
 * Owns the download listener for the web page activity; the context passed in must be that
 * activity, or the constructor's cast throws.
 */
package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.content.Context;
import android.webkit.DownloadListener;

public class CommonWebViewManager {


    private String tag = "CommonWebViewManager";
    CommonWebViewActivity activity;
    private DownloadListener downloadListener = new ExternalDownloadListener(this);

    public CommonWebViewManager(Context context) {
        activity = (CommonWebViewActivity) context;
    }

    public DownloadListener getDownloadListener(){
        return downloadListener;
    }

}
