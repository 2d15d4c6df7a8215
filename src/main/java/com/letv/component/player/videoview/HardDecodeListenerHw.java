/*
 * Forwards hardware-decode success of VideoViewH264m3u8Hw to the view's listener, logs it, then
 * sends a ReportHost report built from the view's report info and URI.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.hardreport.ReportHost;
import com.letv.component.player.util.Logger;
import com.media.ffmpeg.FFMpegPlayer;

class HardDecodeListenerHw implements FFMpegPlayer.OnHardDecodeSuccessListener {
	final VideoViewH264m3u8Hw caller;

	HardDecodeListenerHw(VideoViewH264m3u8Hw p) {
		caller = p;
	}

	@Override
	public void onHardDecodeSuccess() {
		if (caller.mOnHardDecodeSuccessListener != null) {
			caller.mOnHardDecodeSuccessListener.onHardDecodeSuccess();
		}
		Logger.log("硬解成功");
		// Needs caller.mReportInfo and caller.mUri to be set; if either is null this throws
		// NullPointerException after the outside listener has already run.
		ReportHost.getInstance(caller.getContext()).report(caller.mReportInfo.id, caller.mUri.toString(), 1, -1, caller.mReportInfo.type, 1);
	}
}
