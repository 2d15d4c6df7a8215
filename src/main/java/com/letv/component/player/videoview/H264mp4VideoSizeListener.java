/*
 * Keeps the stored video size of VideoViewH264mp4 current whenever MediaPlayer reports a change.
 * It fixes the surface holder to that size and forwards the event to the client listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class H264mp4VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoViewH264mp4 videoView;

    H264mp4VideoSizeListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.debug("onVideoSizeChanged(), width=" + width + ", heigth=" + height);
        // The size is read back from mp instead of from the callback arguments. The client
        // listener still receives the arguments as they were passed.
        videoView.mVideoWidth = mp.getVideoWidth();
        videoView.mVideoHeight = mp.getVideoHeight();
        // A zero width or height means the size is not yet known, so the holder keeps its present
        // size.
        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
        }
        if (videoView.mOnVideoSizeChangedListener != null)
            videoView.mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
    }
}
