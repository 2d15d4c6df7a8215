/*
 * Stores each buffering update from the media player on the VideoViewH264m3u8HwLeMobile as
 * mCurrentBufferPercentage, then passes it to that view's own buffering listener if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class BufferingListenerLeMobile implements MediaPlayer.OnBufferingUpdateListener {
	final VideoViewH264m3u8HwLeMobile caller;

	BufferingListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int and10bit) {
		caller.mCurrentBufferPercentage = and10bit;
		if (caller.mOnBufferingUpdateListener != null) {
			caller.mOnBufferingUpdateListener.onBufferingUpdate(mp, and10bit);
		}

	}
}
