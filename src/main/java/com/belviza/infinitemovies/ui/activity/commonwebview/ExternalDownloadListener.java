/*
 * Sends each download the web page starts to whatever app handles the URL, through an ACTION_VIEW
 * intent, ignoring the user agent, content type and length.
 */
package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ExternalDownloadListener implements DownloadListener {
    final CommonWebViewManager manager;

    ExternalDownloadListener(final CommonWebViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            manager.activity.startActivity(intent);

        }catch(Exception  e){
            e.printStackTrace();
        }
    }
}
