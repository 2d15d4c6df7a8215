/*
 * Handles end of playback for VideoViewH264m3u8Hw: moves the view's current and target state,
 * hides its controller, tells the view's completion listener, then pauses and releases the view.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class CompletionListenerH264m3u8Hw implements MediaPlayer.OnCompletionListener {
	final VideoViewH264m3u8Hw caller;

	CompletionListenerH264m3u8Hw(VideoViewH264m3u8Hw p) {
		caller = p;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// playback completed
		caller.mCurrentState = 5;
		// States 5 and then 6 both go through notifyStateChange, in that order.
		caller.notifyStateChange(caller.mCurrentState);
		caller.mTargetState = 5;

		caller.mCurrentState = 6;
		caller.notifyStateChange(caller.mCurrentState);

		if (caller.mMediaController != null)
			caller.mMediaController.hide();

		// The outside listener receives the view's static mMediaPlayer rather than mp, and it runs
		// before pause() and release(true).
		if (caller.mOnCompletionListener != null)
			caller.mOnCompletionListener.onCompletion(VideoViewH264m3u8Hw.mMediaPlayer);

		caller.pause();
		caller.release(true);
	}
}
