/*
 * Passes seek completion from MediaPlayer on to the client listener of VideoViewH264mp4, logging
 * each call.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class H264mp4SeekListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoViewH264mp4 videoView;

    H264mp4SeekListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public void onSeekComplete(MediaPlayer mp) {
        Logger.debug("onSeekComplete()");
        // The client receives the view's mMediaPlayer field, not the mp argument passed to this
        // method.
        if (videoView.mOnSeekCompleteListener != null)
            videoView.mOnSeekCompleteListener.onSeekComplete(videoView.mMediaPlayer);
    }
}
