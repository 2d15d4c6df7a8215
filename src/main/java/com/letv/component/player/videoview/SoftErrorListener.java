/*
 * Handles a soft-decode playback error. The current and target states both become -1, the
 * controller is hidden, and the outer error listener receives the static player with both codes. A
 * timestamped debug report and an ERROR event follow.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;

/**
 * 软解的错误回调实现
 * <p>
 * onError() - 发生错误时调用<br/>
 */
class SoftErrorListener implements MediaPlayer.OnErrorListener
{
    SoftErrorListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
    {
        Logger.log("onError(): framework_err=" + framework_err + ", impl_err=" + impl_err);
        videoView.currentState = -1;
        videoView.NOTIFICATION(videoView.currentState);
        
        // Setting the target to -1 as well keeps later checks for target 3 from starting playback
        // after the failure.
        videoView.targetState = -1;
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.onErrorListener != null) {
            videoView.onErrorListener.onError(VideoViewH264m3u8.mediaPlayer, framework_err, impl_err);
        }
        /** 错误日志回传 **/
        String timeString = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+timeString+"VideoViewH264m3u8(软解m3u8) 播放出错error, framework_err="+framework_err+", impl_err="+impl_err);
        if (videoView.playerEventListener != null) {
            videoView.playerEventListener.onEvent(PlayerEvents.EventType.ERROR, timeString);
        }
        
        Logger.log("软解失败");
        // Returning true marks the error as handled under the OnErrorListener contract, so the
        // player does not go on to call its completion listener.
        return true;
    }

    private final VideoViewH264m3u8 videoView;
}
