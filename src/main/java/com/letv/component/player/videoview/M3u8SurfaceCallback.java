/*
 * Links playback in VideoViewH264m3u8 to its drawing surface, using the shared static mediaPlayer.
 * Creating the surface stores the holder and opens the video, but only when no holder is stored
 * yet. A size change records the surface size and starts playback, after any pending seek, when
 * the target state is 3 and the surface equals the video size. Destroying the surface clears the
 * holder, saves the position in lastPosition and calls release(false).
 */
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
        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        // Example: with a video of 854x480 and target 3, a surfaceChanged of 854x480 starts
        // playback, while any other size only stores the new width and height.
        boolean isValidState = (videoView.targetState == 3);
        boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);
        // mediaPlayer is read as a static field of VideoViewH264m3u8, so it is shared by every
        // instance, not held per view.
        if (VideoViewH264m3u8.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
            if (videoView.mediaController != null) {
                videoView.mediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("mSHCallback:surfaceCreated()");
        // Because of this check, a second surfaceCreated while a holder is still stored neither
        // replaces it nor reopens the video. surfaceDestroyed sets the holder back to null to
        // allow the next open.
        if (videoView.surfaceHolder == null) {
            videoView.surfaceHolder = holder;
            videoView.openVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debug("mSHCallback:surfaceDestroyed()");
        // after we return from this we can't use the surface any more
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        // The position is saved before release so it comes from the live player. This view passes
        // false to release, where the other surface callbacks pass true.
        videoView.lastPosition = videoView.getCurrentPosition();
        videoView.release(false);
    }
}
