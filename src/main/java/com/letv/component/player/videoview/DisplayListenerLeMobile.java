/*
 * Reacts to the FFMpegPlayer display callback for VideoViewH264m3u8HwLeMobile: logs it, writes a
 * timestamped debug report, sends a DIAPLAY event, and sets the view's state to 3 with
 * notification.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

class DisplayListenerLeMobile implements FFMpegPlayer.DecodeDisplayListener {
	final VideoViewH264m3u8HwLeMobile caller;

	DisplayListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onDisplay(FFMpegPlayer mp) {
		Logger.log("硬解onDisplay()");
		// The debug report and the event share one timestamp string, so both carry the same time.
		String time = TimeUtil.getCurrentTimeString();
		DebugReporter
				.getInstance()
				.report(
						"系统当前时间:  " + time + " VideoViewH264LeMobileHw(硬解m3u8)  " + "第一帧画面时间  "
								+ "onDisplay()");
		if (caller.mPlayerEventListener != null) {
			caller.mPlayerEventListener.onEvent(PlayerEvents.EventType.DIAPLAY, time);
		}
		caller.mCurrentState = 3;
		caller.notifyStateChange(caller.mCurrentState);
	}
}
