/*
 * Handles the end of playback for VideoViewH264mp4. It moves the view's current state to 5 and
 * then to 6, announcing each step through notifyStateChange. It also sets the target state to 5,
 * hides the controller and finally calls the client completion listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class H264mp4CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewH264mp4 videoView;

    H264mp4CompletionListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public void onCompletion(MediaPlayer mp) {
        Logger.debug("onCompletion()");
        videoView.mCurrentState = 5;
        videoView.notifyStateChange(videoView.mCurrentState);
        // The target leaves 3 here, so the surface and prepared callbacks, which only start
        // playback when the target is 3, will not restart the finished video.
        videoView.mTargetState = 5;
        videoView.mCurrentState = 6;
        videoView.notifyStateChange(videoView.mCurrentState);
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }
        if (videoView.mOnCompletionListener != null) {
            videoView.mOnCompletionListener.onCompletion(mp);
        }
    }
}
