/*
 * Records each buffering percentage that MediaPlayer reports for VideoViewH264LeMobile on the
 * view. It then hands the same player and percentage to the client buffering listener when one is
 * set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class LeMobileBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoViewH264LeMobile videoView;

    LeMobileBufferingListener(VideoViewH264LeMobile videoViewH264LeMobile) {
        videoView = videoViewH264LeMobile;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The field is written before the client is called, so the client reads the updated value
        // from the view.
        videoView.mCurrentBufferPercentage = percent;
        if (videoView.mOnBufferingUpdateListener != null)
            videoView.mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
