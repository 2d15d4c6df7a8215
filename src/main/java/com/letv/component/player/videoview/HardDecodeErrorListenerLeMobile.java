/*
 * Passes hardware-decode errors from FFMpegPlayer for VideoViewH264m3u8HwLeMobile outward. It logs
 * them, writes a timestamped debug report and sends a HARD_ERROR event. It then calls the view's
 * hard-decode error listener and its general error listener, in that order.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

class HardDecodeErrorListenerLeMobile implements FFMpegPlayer.OnHardDecodeErrorListener {
	final VideoViewH264m3u8HwLeMobile caller;

	HardDecodeErrorListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onError(FFMpegPlayer mp, int framework_err, int impl_err) {
		Logger.log("OnHardDecodeErrorListner.onError(): framework_err="
				+ framework_err + ", impl_err=" + impl_err);
		String time = TimeUtil.getCurrentTimeString();
		DebugReporter
				.getInstance()
				.report(
						"系统当前时间:  " + time + "VideoViewH264LeMobileHw(硬解m3u8)  "
								+ "OnHardDecodeErrorListner.onError(): framework_err="
								+ framework_err + ", impl_err=" + impl_err);
		// Unlike ErrorListenerLeMobile, this path leaves mCurrentState and mTargetState unchanged.
		if (caller.mPlayerEventListener != null) {
			caller.mPlayerEventListener.onEvent(PlayerEvents.EventType.HARD_ERROR, time);
		}
		if (caller.mOnHardDecodeErrorListener != null) {
			caller.mOnHardDecodeErrorListener.onError(mp, framework_err, impl_err);
		}

		// 解码失败则回调错误报文
		if (caller.mOnErrorListener != null) {
			// The general error listener receives the FFMpegPlayer passed in, not the view's
			// static mMediaPlayer.
			caller.mOnErrorListener.onError(mp, framework_err, impl_err);
		}
	}
}
