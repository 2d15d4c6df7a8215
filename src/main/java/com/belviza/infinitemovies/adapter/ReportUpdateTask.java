/*
 * Runnable that counts a retry in BitmapUtils and posts a message with what = 1 to the
 * PhotoGridAdapter's handler.
 */
package com.belviza.infinitemovies.adapter;

import android.os.Message;

import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.LogUtil;

class ReportUpdateTask implements Runnable {
    final PhotoGridAdapter handler;

    ReportUpdateTask(PhotoGridAdapter photoGridAdapter) {
        handler = photoGridAdapter;
    }

    public void run() {
        LogUtil.e("", "report update");
        // retryCount grows until it equals the number of cached items and then stays there. The
        // same message is sent in both branches, so the handler is asked to update on every run.
        if(BitmapUtils.retryCount == BitmapUtils.cachedItems.size()) {
            Message msg = new Message();
            msg.what = 1;
            handler.handler.sendMessage(msg);
                        LogUtil.e("robin", "report update " + BitmapUtils.cachedItems.size());

        } else {
            BitmapUtils.retryCount++;
            Message msg = new Message();
            msg.what = 1;
            handler.handler.sendMessage(msg);
                        LogUtil.e("robin", "report update1 " + BitmapUtils.cachedItems.size());

        }
    }
}
