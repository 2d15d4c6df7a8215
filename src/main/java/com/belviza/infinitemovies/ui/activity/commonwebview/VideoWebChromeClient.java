/*
 * Chrome client for the common web page that reacts when the page asks to show a fullscreen custom
 * view. It acts only if that view is a FrameLayout whose focused child is not a VideoView, and
 * only if a web view with JavaScript on is set. It then injects a script that waits for the first
 * video element to end and calls notifyVideoEnd on the page's _VideoEnabledWebView object.
 */
package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private WebView webView;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (view instanceof FrameLayout) {

            FrameLayout frame = (FrameLayout) view;

            if (!(frame.getFocusedChild() instanceof VideoView)) {
                if (webView != null &&webView.getSettings().getJavaScriptEnabled()) {
                    // Run webview-js interface
                    String js = "javascript:";
                    js += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video !== undefined) {";
                    js += "function _ytrp_html5_video_ended() {";
                    js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
                    js += "_VideoEnabledWebView.notifyVideoEnd();";
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    js += "}";
                    webView.loadUrl(js);
                }

            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

}
