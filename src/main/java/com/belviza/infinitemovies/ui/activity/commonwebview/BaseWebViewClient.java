package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The base of the web screens' clients: keeps the screen until release() lets it go.
 */
public class BaseWebViewClient extends WebViewClient {

    protected Activity activity;

    public BaseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
    }
}
