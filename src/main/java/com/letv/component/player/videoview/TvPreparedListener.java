/*
 * Completes preparation for VideoViewTV. It reports the time, raises a PREPARED event and sets
 * current state 2. It derives the pause and seek capabilities from the player's metadata, notifies
 * the client, applies any pending seek, and starts playback when the target state is 3 and the
 * surface size permits. Unlike the other prepared listeners in this package, it tells the client
 * before reading the size and before starting, and only when canNotifyPrepared allows it.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;
import android.media.Metadata;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.TimeUtil;
import java.lang.reflect.Method;

class TvPreparedListener implements MediaPlayer.OnPreparedListener {
    TvPreparedListener(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    final VideoViewTV videoView;

    @Override
    public void onPrepared(MediaPlayer mp) {
        String time = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  " + time + " VideoViewTv(Acme电视videoview)  onPrepared()");
        if (videoView.mPlayerEventListener != null) {
            videoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.PREPARED, time);
        }

        // Only the field changes; no notifyStateChange call is made from this listener.
        videoView.mCurrentState = 2;

        // Any exception here, other than one from the reflective call, skips every remaining step,
        // the start call included, and is only printed.
        try {
            // getMetadata is not public API, so it is looked up by reflection
            Metadata data = null;
            try {
                // getMetadata is looked up on MediaPlayer with two boolean parameters. If it
                // cannot be found or invoked, data stays null, and the branch below then treats
                // every capability as available.
                Method method = Class.forName(MediaPlayer.class.getName()).getMethod("getMetadata", boolean.class, boolean.class);
                data = (Metadata) method.invoke(mp, false, false);
            } catch (Exception reflectException) {
                reflectException.printStackTrace();
            }
            if (data != null) {
                // A capability turns false only when the metadata holds its key with a false
                // value. Example: metadata with PAUSE_AVAILABLE=false and no seek keys gives
                // mCanPause false and both seek flags true.
                videoView.mCanPause = !data.has(Metadata.PAUSE_AVAILABLE) || data.getBoolean(Metadata.PAUSE_AVAILABLE);
                videoView.mCanSeekBack = !data.has(Metadata.SEEK_BACKWARD_AVAILABLE) || data.getBoolean(Metadata.SEEK_BACKWARD_AVAILABLE);
                videoView.mCanSeekForward = !data.has(Metadata.SEEK_FORWARD_AVAILABLE) || data.getBoolean(Metadata.SEEK_FORWARD_AVAILABLE);
            } else {
                videoView.mCanPause = videoView.mCanSeekBack = videoView.mCanSeekForward = true;
            }

            // canNotifyPrepared decides whether the client hears about this prepare at all. When
            // it does, the client receives the view's mMediaPlayer field rather than mp.
            if (videoView.mOnPreparedListener != null && videoView.canNotifyPrepared()) {
                videoView.mOnPreparedListener.onPrepared(videoView.mMediaPlayer);
            }

            if (videoView.mMediaController != null) {
                videoView.mMediaController.setEnabled(true);
            }
            videoView.mVideoWidth = mp.getVideoWidth();
            videoView.mVideoHeight = mp.getVideoHeight();

            // A stored seek of 0 means none. Any other value is sought before playback may be
            // started below.
            int seekToPosition = videoView.mSeekWhenPrepared;
            if (seekToPosition != 0) {
                videoView.seekTo(seekToPosition);
            }
            // Example: a 1920x1080 video on a surface already 1920x1080 with target 3 starts here
            // and shows the controller. With a surface of another size, setFixedSize requests
            // 1920x1080, and TvSurfaceCallback starts playback once surfaceChanged reports that
            // size.
            if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
                videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
                if (videoView.mSurfaceWidth == videoView.mVideoWidth && videoView.mSurfaceHeight == videoView.mVideoHeight) {
                    if (videoView.mTargetState == 3) { // The surface already has the video size, so start the video
                        // here instead of in the surface callback.
                        videoView.start();
                        if (videoView.mMediaController != null) {
                            videoView.mMediaController.show();
                        }
                    } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                        if (videoView.mMediaController != null) {
                            videoView.mMediaController.show(0);
                        }
                    }
                }
            } else {
                // We don't know the video size yet, but should start anyway.
                // The video size might be reported to us later.
                if (videoView.mTargetState == 3) {
                    // With a zero dimension, the holder is not resized, and start depends only on
                    // the target state.
                    videoView.start();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
