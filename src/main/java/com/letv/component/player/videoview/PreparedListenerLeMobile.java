/*
 * Finishes preparation for VideoViewH264m3u8HwLeMobile. It reports and announces the prepared
 * state, enables pause and seeking, and hands the view's player to its prepared listener. It then
 * reads the FFMpegPlayer URL and version, applies any pending seek and decides whether to start.
 * Playback starts here only when mTargetState is 3 and either the video size is unknown or the
 * surface already matches it.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

class PreparedListenerLeMobile implements MediaPlayer.OnPreparedListener {
	final VideoViewH264m3u8HwLeMobile caller;

	PreparedListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Logger.log("onPrepared()");
		String time = TimeUtil.getCurrentTimeString();
		DebugReporter
				.getInstance()
				.report(
						"系统当前时间:  " + time + " VideoViewH264LeMobileHw(硬解m3u8)  " + "onPrepared()");
		if(caller.mPlayerEventListener != null){
			caller.mPlayerEventListener.onEvent(PlayerEvents.EventType.PREPARED, time);
		}
		// prepared
		caller.mCurrentState = 2;
		caller.notifyStateChange(caller.mCurrentState);

		// These flags are set before the outside prepared listener runs, so that listener already
		// sees pause and seeking allowed.
		caller.mCanPause = caller.mCanSeekBack = caller.mCanSeekForward = true;

		if (caller.mOnPreparedListener != null)
			caller.mOnPreparedListener.onPrepared(VideoViewH264m3u8HwLeMobile.mMediaPlayer);

		// mp must be an FFMpegPlayer; any other MediaPlayer throws ClassCastException here.
		caller.mLastUrl = ((FFMpegPlayer) mp).getLastUrl();
		caller.mVersion = ((FFMpegPlayer) mp).getVersion();

		if (caller.mMediaController != null)
			caller.mMediaController.setEnabled(true);

		// This local copy is reused below to decide whether to show the controller with no
		// timeout.
		int seekToPosition = caller.mSeekWhenPrepared;
		if (seekToPosition != 0)
			caller.seekTo(seekToPosition);

		caller.mVideoWidth = mp.getVideoWidth();
		caller.mVideoHeight = mp.getVideoHeight();

		if (caller.mVideoWidth != 0 && caller.mVideoHeight != 0) {
			if (caller.mSurfaceWidth == caller.mVideoWidth && caller.mSurfaceHeight == caller.mVideoHeight) {
				// The surface already has the video size, so start the video here.
				if (caller.mTargetState == 3) {
					caller.start();
					if (caller.mMediaController != null)
						caller.mMediaController.show();
				} else if (!caller.isPlaying() && (seekToPosition != 0 || caller.getCurrentPosition() > 0))
					if (caller.mMediaController != null)
						caller.mMediaController.show(0); // Show for infinity
			} else {
				// Example: a 1280x720 video on a 1920x1080 surface fixes the holder at 1280x720.
				// SurfaceCallbackLeMobile.surfaceChanged then starts playback once the surface
				// reports that size and mTargetState is 3.
				caller.getHolder().setFixedSize(caller.mVideoWidth, caller.mVideoHeight);
			}
		} else {
			// The video size is not known yet; start anyway.
			if (caller.mTargetState == 3)
				caller.start();
		}
	}
}
