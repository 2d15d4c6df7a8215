/*
 * Stores each buffering update from the media player on the VideoViewH264m3u8Hw as
 * mCurrentBufferPercentage, then passes it to that view's own buffering listener if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class BufferingListenerH264m3u8Hw implements MediaPlayer.OnBufferingUpdateListener {
	final VideoViewH264m3u8Hw caller;

	BufferingListenerH264m3u8Hw(VideoViewH264m3u8Hw p) {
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
