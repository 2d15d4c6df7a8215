/*
 * Hands each MediaPlayer info event to the client info listener of VideoViewTV and returns that
 * listener's answer. When no listener is set, the result is false, meaning unhandled.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class TvInfoListener implements MediaPlayer.OnInfoListener {
    TvInfoListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return videoView.mOnInfoListener != null && videoView.mOnInfoListener.onInfo(mp, what, extra);
    }
}
