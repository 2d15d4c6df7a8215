/*
 * Tracks buffering progress for VideoViewH264mp4 by copying each percentage that MediaPlayer
 * reports into the view, then passing it to the view's client buffering listener if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class H264mp4BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoViewH264mp4 videoView;

    H264mp4BufferingListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The view's field is updated first, so the client callback already sees the new
        // percentage on the view.
        videoView.mCurrentBufferPercentage = percent;
        if (videoView.mOnBufferingUpdateListener != null)
            videoView.mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
