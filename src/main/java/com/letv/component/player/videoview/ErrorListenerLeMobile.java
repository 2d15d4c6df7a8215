/*
 * Handles media player errors for VideoViewH264m3u8HwLeMobile. It marks current and target state
 * as error, hides the controller and forwards the codes to the view's error listener. It then
 * writes a timestamped debug report, sends an ERROR event and logs the framework code.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;

class ErrorListenerLeMobile implements MediaPlayer.OnErrorListener {
	final VideoViewH264m3u8HwLeMobile caller;

	ErrorListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		// error
		caller.mCurrentState = -1;
		// Observers of notifyStateChange see the error before mTargetState changes and before the
		// outside error listener runs.
		caller.notifyStateChange(caller.mCurrentState);
		caller.mTargetState = -1;

		if (caller.mMediaController != null)
			caller.mMediaController.hide();

		if (caller.mOnErrorListener != null)
			caller.mOnErrorListener.onError(VideoViewH264m3u8HwLeMobile.mMediaPlayer, framework_err, impl_err);
		String time = TimeUtil.getCurrentTimeString();
		DebugReporter
				.getInstance()
				.report(
						"系统当前时间:  " + time + "VideoViewH264LeMobileHw(硬解m3u8) 播放出错"
								+ "error, framework_err=" + framework_err + ", impl_err="
								+ impl_err);
		if (caller.mPlayerEventListener != null) {
			caller.mPlayerEventListener.onEvent(PlayerEvents.EventType.ERROR, time);
		}
		Logger.log("硬解失败");
		Logger.log("framework_err:" + framework_err);
		// Returning true tells MediaPlayer the error was handled, so it does not follow up by
		// calling OnCompletionListener.
		return true;
	}
}
