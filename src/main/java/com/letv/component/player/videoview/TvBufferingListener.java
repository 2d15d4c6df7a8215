/*
 * Stores every buffering percentage that MediaPlayer reports for VideoViewTV on the view. It then
 * forwards the player and the percentage to the client buffering listener if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class TvBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    TvBufferingListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.mCurrentBufferPercentage = percent;
        if (videoView.mOnBufferingUpdateListener != null)
            videoView.mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
