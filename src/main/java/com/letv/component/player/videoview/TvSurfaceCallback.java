/*
 * Binds playback in VideoViewTV to its drawing surface. Creating the surface stores the holder and
 * opens the video. A size change records the surface size and may start playback. Destroying the
 * surface clears the holder, hides the controller, saves the position in mLastPosition and calls
 * release(true).
 */
package com.letv.component.player.videoview;

import android.view.SurfaceHolder;
import com.letv.component.player.util.Logger;

class TvSurfaceCallback implements SurfaceHolder.Callback {
    final VideoViewTV videoView;

    TvSurfaceCallback(VideoViewTV videoViewTV) {
        videoView = videoViewTV;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        videoView.mSurfaceWidth = w;
        videoView.mSurfaceHeight = h;
        Logger.debugWithTag("VideoViewTV", "surfaceChanged(), mSurfaceWidth=" + videoView.mSurfaceWidth + ", mSurfaceHeight=" + videoView.mSurfaceHeight);

        boolean isValidState = (videoView.mTargetState == 3);
        boolean hasValidSize = (videoView.mVideoWidth == w && videoView.mVideoHeight == h);
        // Playback starts only when a player exists, the target state is 3 and the surface equals
        // the video size, and any pending seek is applied first. Unlike the handset callbacks,
        // this one does not show the controller when it starts.
        if (videoView.mMediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.mSeekWhenPrepared != 0) {
                videoView.seekTo(videoView.mSeekWhenPrepared);
            }
            videoView.start();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debugWithTag("VideoViewTV", "surfaceCreated()");
        // The holder is stored before openVideo, so the view holds the new surface when opening
        // begins.
        videoView.mSurfaceHolder = holder;
        videoView.openVideo();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debugWithTag("VideoViewTV", "surfaceDestroyed()");
        // after we return from this we can't use the surface any more
        videoView.mSurfaceHolder = null;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }
        // The position is read before release so it comes from the player about to be released.
        videoView.mLastPosition = videoView.getCurrentPosition();
        videoView.release(true);
    }
}
