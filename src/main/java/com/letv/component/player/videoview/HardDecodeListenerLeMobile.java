/*
 * Forwards hardware-decode success of VideoViewH264m3u8HwLeMobile to the view's listener if one is
 * set, and logs it; unlike HardDecodeListenerHw, it sends no ReportHost report.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.util.Logger;
import com.media.ffmpeg.FFMpegPlayer;

class HardDecodeListenerLeMobile implements FFMpegPlayer.OnHardDecodeSuccessListener {
	final VideoViewH264m3u8HwLeMobile caller;

	HardDecodeListenerLeMobile(VideoViewH264m3u8HwLeMobile p) {
		caller = p;
	}

	@Override
	public void onHardDecodeSuccess() {
		if (caller.mOnHardDecodeSuccessListener != null) {
			caller.mOnHardDecodeSuccessListener.onHardDecodeSuccess();
		}
		Logger.log("硬解成功");
	}
}
