/*
 * On end of playback, sets both the current and target state of VideoViewTV to 5 and hides the
 * controller, without calling notifyStateChange. It then calls the client completion listener with
 * the view's mMediaPlayer field rather than the mp argument.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class TvCompletionListener implements MediaPlayer.OnCompletionListener {
    TvCompletionListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    public void onCompletion(MediaPlayer mp) {
        videoView.mCurrentState = 5;
        videoView.mTargetState = 5;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }

        if (videoView.mOnCompletionListener != null) {
            videoView.mOnCompletionListener.onCompletion(videoView.mMediaPlayer);
        }
    }
}
