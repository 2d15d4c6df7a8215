/*
 * Records each video size that MediaPlayer reports for VideoViewTV, reading it back from mp rather
 * than from the arguments, and fixes the surface holder to it when both dimensions are non-zero.
 * No client listener is called.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class TvVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    TvVideoSizeListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoView.mVideoWidth = mp.getVideoWidth();
        videoView.mVideoHeight = mp.getVideoHeight();
        Logger.debugWithTag("VideoViewTV", "onVideoSizeChanged(), mVideoWidth=" + videoView.mVideoWidth + ", mVideoHeight=" + videoView.mVideoHeight);
        // Example: a report of 0x0 leaves the holder as it is, while 1280x720 fixes the holder at
        // 1280x720.
        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
        }
    }
}
