/*
 * Finishes preparation for VideoViewH264mp4. It reports the time to the debug reporter and the
 * event listener, sets current state 2, turns on pause and both seek directions, and reads the
 * video size. It then applies any seek stored in mSeekWhenPrepared and decides whether to start
 * now, based on the target state and whether the surface already has the video size. When the
 * sizes differ, starting is left to surfaceChanged in the surface callback. The client prepared
 * listener is called last, after any start.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;

class H264mp4PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewH264mp4 videoView;

    H264mp4PreparedListener(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    public void onPrepared(MediaPlayer mp) {
        Logger.debug("onPrepared()");
        String time = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+time+" VideoViewH264mp4(普通手机videoview)  onPrepared()");
        if (videoView.mPlayerEventListener != null) {
            videoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.PREPARED, time);
        }

        videoView.mCurrentState = 2;
        videoView.notifyStateChange(videoView.mCurrentState);

        // All three capabilities are enabled without asking the stream whether it supports them.
        videoView.mCanPause = videoView.mCanSeekBack = videoView.mCanSeekForward = true;

        if (videoView.mMediaController != null) {
            videoView.mMediaController.setEnabled(true);
        }
        videoView.mVideoWidth = mp.getVideoWidth();
        videoView.mVideoHeight = mp.getVideoHeight();

        // The pending seek is read once into a local, which is tested again below when deciding
        // whether to pin the controller; a value of 0 means no seek.
        int seekToPosition = videoView.mSeekWhenPrepared;
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        // Example: for a 1280x720 video on a surface already 1280x720 with target 3, playback
        // starts here. If the surface has another size, setFixedSize asks for 1280x720, and
        // surfaceChanged starts playback once that size arrives.
        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
            if (videoView.mSurfaceWidth == videoView.mVideoWidth && videoView.mSurfaceHeight == videoView.mVideoHeight) {
                // The surface already has the video size, so start the video
                // here instead of in the surface callback.
                if (videoView.mTargetState == 3) {
                    videoView.start();
                    if (videoView.mMediaController != null) {
                        videoView.mMediaController.show();
                    }
                } else if (!videoView.isPlaying() &&
                        (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (videoView.mMediaController != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                        videoView.mMediaController.show(0);
                    }
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (videoView.mTargetState == 3) {
                // A zero width or height means the size is unknown. Playback then depends only on
                // the target state, and the holder is not resized and the controller is not shown.
                videoView.start();
            }
        }
        if (videoView.mOnPreparedListener != null)
            videoView.mOnPreparedListener.onPrepared(mp);
    }
}
