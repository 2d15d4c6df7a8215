/*
 * Handles a MediaPlayer error for VideoViewTV. It sets the current and target state to -1 without
 * any state-change notification and hides the controller. It then sends a timestamped debug report
 * and an ERROR event, and finally hands the error to the client listener together with the view's
 * mMediaPlayer.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.TimeUtil;

class TvErrorListener implements MediaPlayer.OnErrorListener {
    TvErrorListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        videoView.mCurrentState = -1;
        videoView.mTargetState = -1;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }

        String time = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  " + time + "VideoViewTV(Acme电视videoview) error, framework_err=" + framework_err
                + ", impl_err=" + impl_err);
        if (videoView.mPlayerEventListener != null) {
            videoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.ERROR, time);
        }

        // Whatever the client listener returns, the method goes on to return true. That marks the
        // error as handled, so MediaPlayer does not then call onCompletion.
        if (videoView.mOnErrorListener != null && videoView.mOnErrorListener.onError(videoView.mMediaPlayer, framework_err,
                impl_err)) {
        }

        return true;
    }
}
