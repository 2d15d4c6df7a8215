/*
 * Handles the soft-decode first-frame callback. It logs, writes a timestamped debug report and
 * emits a DIAPLAY event carrying that same time string. It then sets the view's current state to 3
 * and passes it to NOTIFICATION.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 软解的第一帧显示的回调实现
 * <p>
 * onDisplay() - 第一帧显示时调用<br/>
 */
class SoftDecodeDisplayListener implements FFMpegPlayer.DecodeDisplayListener
{
    SoftDecodeDisplayListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onDisplay(FFMpegPlayer mp)
    {
        Logger.log("软解onDisplay()");
        String timeString = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+timeString+" VideoViewH264m3u8(软解m3u8)  第一帧画面时间  onDisplay()");
        if (videoView.playerEventListener != null) {
            videoView.playerEventListener.onEvent(PlayerEvents.EventType.DIAPLAY, timeString);
        }
        // Mirrors the hardware display handler: state 3 is set and announced only after the event
        // listener has run.
        videoView.currentState = 3;
        videoView.NOTIFICATION(videoView.currentState);
    }
    
    private final VideoViewH264m3u8 videoView;
}
