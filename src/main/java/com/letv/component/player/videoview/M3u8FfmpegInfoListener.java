/*
 * Watches block events from the FFMpegPlayer of VideoViewH264m3u8. It forwards every event to the
 * client block listener. It sends a timestamped debug report when what is 10001 or 10002, and it
 * pauses the view through onPause when what is 10001.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

class M3u8FfmpegInfoListener implements FFMpegPlayer.OnBlockListener {
    final VideoViewH264m3u8 videoView;

    M3u8FfmpegInfoListener(VideoViewH264m3u8 videoViewH264m3u8) {
        videoView = videoViewH264m3u8;
    }

    @Override
    public void onBlock(FFMpegPlayer mp, int what) {
    	// The client listener is called first, before the report and before the pause.
    	if(videoView.mOnBlockListener != null){
    		videoView.mOnBlockListener.onBlock(mp, what);
    	}
        if (what == 10001) {/* stutter starts */
            String time = TimeUtil.getCurrentTimeString();
            DebugReporter.getInstance().report("系统当前时间:  "+time+" VideoViewH264m3u8Hw(软解m3u8)  出现卡顿 ");
        } else if (what == 10002) {/* stutter ends */
            String time = TimeUtil.getCurrentTimeString();
            DebugReporter.getInstance().report("系统当前时间:  "+time+" VideoViewH264m3u8Hw(软解m3u8)  结束卡顿 ");
        }
        // Only 10001 pauses the view. 10002 produces a report but does not resume playback, and
        // any other code is only forwarded.
        if (10001 == what) {
            videoView.onPause();
        }
    }
}
