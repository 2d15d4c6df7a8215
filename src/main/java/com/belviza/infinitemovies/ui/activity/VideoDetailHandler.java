/*
 * Handler for the video detail screen whose message 0 hides the share guide; other message codes
 * are ignored. It is built without a Looper, so it binds to the creating thread's Looper.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.Handler;
import android.os.Message;

/*
 * 事件处理
 */
class VideoDetailHandler extends Handler {
    final VideoDetailActivity outerActivity;

    VideoDetailHandler(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            outerActivity.hideShareGuide();
            break;
        }
    }
}
