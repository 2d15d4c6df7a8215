/*
 * Handles the end of playback for VideoViewH264LeMobile. It steps the current state to 5 and then
 * 6, announcing each step with notifyStateChange. It then sets the target state to 5, hides the
 * controller and notifies the client completion listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.util.Logger;

class LeMobileCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewH264LeMobile videoView;

    LeMobileCompletionListener(VideoViewH264LeMobile videoViewH264LeMobile) {
        videoView = videoViewH264LeMobile;
    }

    public void onCompletion(MediaPlayer mp) {
        Logger.debug("onCompletion()");
        videoView.mCurrentState = 5;
        videoView.notifyStateChange(videoView.mCurrentState);
        // Moving the target away from 3 stops the surface and prepared callbacks, which only start
        // on target 3, from playing the finished video again.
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
