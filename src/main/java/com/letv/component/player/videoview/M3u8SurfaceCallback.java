package com.letv.component.player.videoview;

import android.view.SurfaceHolder;
import com.letv.component.player.util.Logger;

class M3u8SurfaceCallback implements SurfaceHolder.Callback {
    final VideoViewH264m3u8 videoView;

    M3u8SurfaceCallback(VideoViewH264m3u8 videoViewH264m3u8) {
        videoView = videoViewH264m3u8;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int w, int h) {
        Logger.debug("mSHCallback:surfaceChanged(), w=" + w + ", h=" + h +
                " +format" + format);
        videoView.mSurfaceWidth = w;
        videoView.mSurfaceHeight = h;
        // Starts only when the player exists, the target state is 3 and the surface matches the
        // video size.
        boolean isValidState = (videoView.mTargetState == 3);
        boolean hasValidSize = (videoView.mVideoWidth == w && videoView.mVideoHeight == h);
        // mMediaPlayer is read as a static field of VideoViewH264m3u8, so it is shared by every
        // instance, not held per view.
        if (VideoViewH264m3u8.mMediaPlayer != null && isValidState && hasValidSize) {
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
        // While a holder is still stored, a further surfaceCreated neither replaces it nor reopens
        // the video.
        if (videoView.mSurfaceHolder == null) {
            videoView.mSurfaceHolder = holder;
            videoView.openVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("mSHCallback:surfaceDestroyed()");
        // after we return from this we can't use the surface any more
        videoView.mSurfaceHolder = null;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }
        // The position is read before release, which is called with false here, unlike the other
        // surface callbacks.
        videoView.mLastPosition = videoView.getCurrentPosition();
        videoView.release(false);
    }
}
