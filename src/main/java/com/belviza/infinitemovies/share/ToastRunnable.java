/*
 * Runnable posted by ShareJavascriptInterface.toast that shows the page's message through
 * ScreenUtils.showToast on the UI thread.
 */
package com.belviza.infinitemovies.share;

import com.belviza.infinitemovies.utils.ScreenUtils;

class ToastRunnable implements Runnable {
    final ShareJavascriptInterface owner;
    final String message;

    ToastRunnable(ShareJavascriptInterface owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ScreenUtils.showToast(message);
    }
}
