/*
 * Keeps the surface of VideoViewH264LeMobile sized to the video: it reads the size from the
 * player, fixes the holder size when both dimensions are non-zero, and forwards the callback.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.util.Logger;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	/* odniesienie do właściciela tego słuchacza */
	final VideoViewH264LeMobile caller;

	/* główny konstruktor klasy */
	VideoSizeListener(VideoViewH264LeMobile caller) {
		this.caller = caller;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
		Logger.log("onVideoSizeChanged(), width=" + arg1 + ", heigth=" + arg2);
		// The size is taken from mp rather than from arg1 and arg2, yet the outside listener still
		// receives the original arguments.
		caller.mVideoWidth = mp.getVideoWidth();
		caller.mVideoHeight = mp.getVideoHeight();

		if (caller.mVideoWidth != 0 && caller.mVideoHeight != 0)
			caller.getHolder().setFixedSize(caller.mVideoWidth, caller.mVideoHeight);
		if (caller.mOnVideoSizeChangedListener != null) {
			caller.mOnVideoSizeChangedListener.onVideoSizeChanged(mp, arg1, arg2);
		}
	}
}
