/*
 * Passes seek completion straight to the client listener of VideoViewTV, if one is set, handing on
 * the mp argument it received.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class TvSeekListener implements MediaPlayer.OnSeekCompleteListener {
    TvSeekListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (videoView.mOnSeekCompleteListener != null)
            videoView.mOnSeekCompleteListener.onSeekComplete(mp);
    }
}
