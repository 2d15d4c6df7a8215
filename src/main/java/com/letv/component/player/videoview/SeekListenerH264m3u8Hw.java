/*
 * Forwards seek completion of VideoViewH264m3u8Hw to the view's listener, passing the view's
 * static mMediaPlayer instead of mp.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class SeekListenerH264m3u8Hw implements MediaPlayer.OnSeekCompleteListener {
	final VideoViewH264m3u8Hw caller;

	SeekListenerH264m3u8Hw(VideoViewH264m3u8Hw p) {
		caller = p;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (caller.mOnSeekCompleteListener != null) {
			caller.mOnSeekCompleteListener.onSeekComplete(VideoViewH264m3u8Hw.mMediaPlayer);
		}
	}
}
