/*
 * Handles a MediaPlayer error for VideoViewH264mp4. It sets both the current and target state to
 * -1, notifying only the current change, and hides the controller. It then tells the client error
 * listener, the debug reporter and the player event listener, in that order. The client's return
 * value is ignored.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;

class H264mp4ErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final VideoViewH264mp4 videoView;

    H264mp4ErrorListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Logger.debug("onError(): framework_err=" + framework_err
                + ", impl_err=" + impl_err);

        videoView.mCurrentState = -1;
        videoView.notifyStateChange(videoView.mCurrentState);
        // Clearing the target keeps the surface and prepared callbacks, which start only when the
        // target is 3, from resuming playback after the failure.
        videoView.mTargetState = -1;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }

        if (videoView.mOnErrorListener != null) {
            videoView.mOnErrorListener.onError(mp, framework_err, impl_err);
        }

        // One timestamp is taken and used for both the debug report and the ERROR event, so the
        // two carry the same time.
        String time = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+time+"VideoViewH264mp4(普通手机videoview) 播放出错error, framework_err="+framework_err
                + ", impl_err=" + impl_err);
        if (videoView.mPlayerEventListener != null) {
            videoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.ERROR, time);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
