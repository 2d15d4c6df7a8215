/*
 * Relays seek completion from MediaPlayer to the client listener of VideoViewH264LeMobile, if one
 * is set, and logs each call.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class LeMobileSeekListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoViewH264LeMobile videoView;

    LeMobileSeekListener(VideoViewH264LeMobile videoViewH264LeMobile) {
        videoView = videoViewH264LeMobile;
    }

    public void onSeekComplete(MediaPlayer mp) {
        Logger.debug("onSeekComplete()");
        // The listener receives the view's mMediaPlayer field instead of the mp argument passed to
        // this method.
        if (videoView.mOnSeekCompleteListener != null)
            videoView.mOnSeekCompleteListener.onSeekComplete(videoView.mMediaPlayer);
    }
}
