/*
 * Keeps the surface of VideoViewH264m3u8HwLeMobile sized to the video. The outside listener gets
 * the sizes read from mp, not the callback's arguments, and a 0x0 size is forwarded without
 * resizing the holder.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class VideoSizeListenerLeMobile implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoViewH264m3u8HwLeMobile caller;

	VideoSizeListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
		caller.mVideoWidth = mp.getVideoWidth();
		caller.mVideoHeight = mp.getVideoHeight();

		if (caller.mVideoWidth != 0 && caller.mVideoHeight != 0)
			caller.getHolder().setFixedSize(caller.mVideoWidth, caller.mVideoHeight);
		if (caller.mOnVideoSizeChangedListener != null) {
			caller.mOnVideoSizeChangedListener.onVideoSizeChanged(mp, caller.mVideoWidth, caller.mVideoHeight);
		}
	}
}
