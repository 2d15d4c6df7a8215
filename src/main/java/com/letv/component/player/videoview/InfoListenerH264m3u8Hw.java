/*
 * Logs each info callback for VideoViewH264m3u8Hw and forwards it to the view's info listener,
 * ignoring that listener's return value.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.util.Logger;

class InfoListenerH264m3u8Hw implements MediaPlayer.OnInfoListener {
	final VideoViewH264m3u8Hw caller;

	InfoListenerH264m3u8Hw(VideoViewH264m3u8Hw p) {
		caller = p;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.log("onInfo+++" + what + "extra+++" + extra);
		if (caller.mOnInfoListener != null) {
			caller.mOnInfoListener.onInfo(mp, what, extra);
		}
		// Always reports the info back to MediaPlayer as not handled.
		return false;
	}
}
