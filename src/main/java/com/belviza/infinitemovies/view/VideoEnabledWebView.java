package com.belviza.infinitemovies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web view whose pages can report the end of an HTML5 video through the script interface
 * "_VideoEnabledWebView"; the end closes the chrome client's full-screen view.
 */
public class VideoEnabledWebView extends WebView {
    private WebChromeClient chromeClient;
    private boolean interfaceAdded;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        if (!interfaceAdded && getSettings().getJavaScriptEnabled()) {
            addJavascriptInterface(new VideoEndInterface(), "_VideoEnabledWebView");
            interfaceAdded = true;
        }
        super.loadUrl(url);
    }

    public class VideoEndInterface implements Runnable {

        @JavascriptInterface
        public void notifyVideoEnd() {
            post(this);
        }

        @Override
        public void run() {
            if (chromeClient != null) {
                chromeClient.onHideCustomView();
            }
        }
    }
}
