/*
 * Ties playback in VideoViewH264mp4 to the life of its drawing surface. When the surface is
 * created, the holder is stored and the video opened. When its size changes, the new size is
 * recorded, and playback starts if the target state is 3 and the surface matches the video size.
 * When the surface is destroyed, the holder is cleared, the position is saved in mLastPosition and
 * the player is released.
 */
package com.letv.component.player.videoview;

import android.view.SurfaceHolder;
import com.letv.component.player.util.Logger;

class H264mp4SurfaceCallback implements SurfaceHolder.Callback {
    final VideoViewH264mp4 videoView;

    H264mp4SurfaceCallback(VideoViewH264mp4 videoViewH264mp4) {
        videoView = videoViewH264mp4;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int w, int h) {
        Logger.debug("mSHCallback:surfaceChanged(), w=" + w + ", h=" + h);
        videoView.mSurfaceWidth = w;
        videoView.mSurfaceHeight = h;
        boolean isValidState = (videoView.mTargetState == 3);
        boolean hasValidSize = (videoView.mVideoWidth == w && videoView.mVideoHeight == h);
        // H264mp4PreparedListener makes the same size and target test, so playback starts from
        // whichever of the two callbacks finds the sizes matching. Any pending seek is applied
        // before start.
        if (videoView.mMediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.mSeekWhenPrepared != 0) {
                videoView.seekTo(videoView.mSeekWhenPrepared);
            }
            videoView.start();
            if (videoView.mMediaController != null) {
                videoView.mMediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("mSHCallback:surfaceCreated()");
        // The holder is stored before openVideo, so the view already holds the new surface when
        // opening begins.
        videoView.mSurfaceHolder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("mSHCallback:surfaceDestroyed()");
        // after we return from this we can't use the surface any more
        videoView.mSurfaceHolder = null;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }
        // The position is read before release(true), so it comes from the player while that player
        // still exists.
        videoView.mLastPosition = videoView.getCurrentPosition();
        videoView.release(true);
    }
}
