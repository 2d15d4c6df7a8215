/*
 * Handles the hardware-decode first-frame callback. It logs, sends a timestamped line to the debug
 * reporter, and emits a DIAPLAY event that carries the same time string. It then sets the hardware
 * view's current state to 3 and notifies state observers.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 硬解的第一帧显示的回调实现
 * <p>
 * onDisplay() - 第一帧显示时调用<br/>
 */
class HwDisplayListener implements FFMpegPlayer.DecodeDisplayListener
{
    HwDisplayListener(VideoViewH264m3u8Hw hwVideoView)
    {
        this.hwVideoView = hwVideoView;
    }

    @Override
    public void onDisplay(FFMpegPlayer mp)
    {
        Logger.log("硬解onDisplay()");
        String timeString = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+timeString+" VideoViewH264m3u8Hw(硬解m3u8)  第一帧画面时间  onDisplay()");
        if (hwVideoView.mPlayerEventListener != null) {
            hwVideoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.DIAPLAY, timeString);
        }
        // The state change and its notification come after the event, so event listeners hear of
        // the display before state observers do.
        hwVideoView.mCurrentState = 3;
        hwVideoView.notifyStateChange(hwVideoView.mCurrentState);
    }

    private final VideoViewH264m3u8Hw hwVideoView;
}
