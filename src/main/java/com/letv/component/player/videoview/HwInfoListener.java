/*
 * Forwards each hardware-decode info code to the view's player-info listener first. For code 10001
 * (stall began) or 10002 (stall ended) it also writes a timestamped debug report; any other code
 * is only forwarded.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 硬解的信息回调转发实现
 * <p>
 * onInfo() - 底层产生信息回调时调用<br/>
 * <p>
 * what 为 10001 表示出现卡顿，10002 表示结束卡顿
 */
class HwInfoListener implements FFMpegPlayer.OnPlayerInfoListener
{
    HwInfoListener(VideoViewH264m3u8Hw hwVideoView)
    {
        this.hwVideoView = hwVideoView;
    }

    @Override
    public void onInfo(FFMpegPlayer mp, int what)
    {
        if (hwVideoView.mOnPlayerInfoListener != null) {
            hwVideoView.mOnPlayerInfoListener.onInfo(mp, what);
        }
        
        // 出现卡顿
        if (what == 10001)
        {
            // Each stall report takes a fresh time string, so a 10001 line and the following 10002
            // line bracket the stall.
            String timeString = TimeUtil.getCurrentTimeString();
            DebugReporter.getInstance().report("系统当前时间:  "+timeString+" VideoViewH264m3u8Hw(硬解m3u8)  出现卡顿");
        }
        // 结束卡顿
        else if (what == 10002)
        {
            String timeString = TimeUtil.getCurrentTimeString();
            DebugReporter.getInstance().report("系统当前时间:  "+timeString+" VideoViewH264m3u8Hw(硬解m3u8)  结束卡顿");
        }
    }

    private final VideoViewH264m3u8Hw hwVideoView;
}
