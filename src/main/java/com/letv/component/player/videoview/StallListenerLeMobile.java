/*
 * Passes FFMpegPlayer stall callbacks for VideoViewH264m3u8HwLeMobile to the view's stall listener
 * first. It then writes a timestamped debug report for code 10001 and a different one for code
 * 10002.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

class StallListenerLeMobile implements FFMpegPlayer.OnStallListener {
	final VideoViewH264m3u8HwLeMobile caller;

	StallListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onStall(FFMpegPlayer mp, int what) {
		if (caller.mOnStallListener != null) {
			caller.mOnStallListener.onStall(mp, what);
		}
		// Any other code is only forwarded, with no debug report.
		if (what == 10001) {
			String time = TimeUtil.getCurrentTimeString();
			DebugReporter
					.getInstance()
					.report(
							"系统当前时间:  " + time + " VideoViewH264LeMobileHw(硬解m3u8)  " + "出现卡顿");
		} else if (what == 10002) {
			String time = TimeUtil.getCurrentTimeString();
			DebugReporter
					.getInstance()
					.report(
							"系统当前时间:  " + time + " VideoViewH264LeMobileHw(硬解m3u8)  " + "结束卡顿");
		}
	}
}
