/*
 * Ties the surface lifecycle of VideoViewH264m3u8HwLeMobile to its player: the first created
 * holder opens the video, size changes may start pending playback, and destruction saves the
 * position and releases the player.
 */
package com.letv.component.player.videoview;

import android.view.SurfaceHolder;

class SurfaceCallbackLeMobile implements SurfaceHolder.Callback {
	final VideoViewH264m3u8HwLeMobile caller;

	SurfaceCallbackLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		caller.mSurfaceWidth = w;
		caller.mSurfaceHeight = h;
		// Playback starts only when a player exists, mTargetState is 3 and the new surface size
		// equals the known video size; a pending mSeekWhenPrepared is applied before start.
		boolean isValidState = caller.mTargetState == 3;
		boolean hasValidSize = caller.mVideoWidth == w
				&& caller.mVideoHeight == h;
		// if we already know the video size and want to be in the playing
		// state...
		if (VideoViewH264m3u8HwLeMobile.mMediaPlayer != null && isValidState
				&& hasValidSize) {
			// start to play
			if (caller.mSeekWhenPrepared != 0) {
				caller.seekTo(caller.mSeekWhenPrepared);
			}
			caller.start();
			if (caller.mMediaController != null)
				caller.mMediaController.show();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check lets only the first holder open the video; surfaceDestroyed clears the
		// holder, so the next creation opens the video again.
		if (caller.mSurfaceHolder == null) {
			caller.mSurfaceHolder = holder;
			caller.openVideo();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		caller.mSurfaceHolder = null;
		if (caller.mMediaController != null)
			caller.mMediaController.hide();

		// The position is read before release(true) and kept in mLastPosition.
		caller.mLastPosition = caller.getCurrentPosition();
		caller.release(true);
	}
}
