/*
 * Passes MediaPlayer info events (what, extra) unchanged to the client info listener of
 * VideoViewH264mp4, if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class H264mp4InfoListener implements MediaPlayer.OnInfoListener {
    final VideoViewH264mp4 videoView;

    H264mp4InfoListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        if (videoView.mOnInfoListener != null)
            videoView.mOnInfoListener.onInfo(mp, what, extra);

        // The event is always reported as unhandled, whatever the client listener returned.
        return false;
    }
}
