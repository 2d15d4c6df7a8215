/*
 * Forwards seek completion of VideoViewH264m3u8HwLeMobile to the view's listener, passing the
 * view's static mMediaPlayer instead of mp.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class SeekListenerLeMobile implements MediaPlayer.OnSeekCompleteListener {
	final VideoViewH264m3u8HwLeMobile caller;

	SeekListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (caller.mOnSeekCompleteListener != null) {
			caller.mOnSeekCompleteListener.onSeekComplete(VideoViewH264m3u8HwLeMobile.mMediaPlayer);
		}
	}
}
