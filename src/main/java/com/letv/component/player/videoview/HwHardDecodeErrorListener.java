/*
 * Handles a hardware-decode error from the native player in a fixed order: a log line, a debug
 * report with both error codes, a HARD_ERROR event, the view's hard-decode error listener, the
 * view's general error listener, and last a failure report to the report host. The final step
 * dereferences mReportInfo and mUri, so both must be non-null when an error arrives.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.hardreport.ReportHost;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 硬解的错误回调转发实现
 * <p>
 * onError() - 发生错误时调用<br/>
 */
class HwHardDecodeErrorListener implements FFMpegPlayer.OnHardDecodeErrorListener
{
    HwHardDecodeErrorListener(VideoViewH264m3u8Hw hwVideoView)
    {
        this.hwVideoView = hwVideoView;
    }

    @Override
    public void onError(FFMpegPlayer mp, int framework_err, int impl_err)
    {
        Logger.log("OnHardDecodeErrorListner.onError(): framework_err=" + framework_err + ", impl_err=" + impl_err);
        
        /** 错误日志回传 **/
        String timeString = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+timeString+"VideoViewH264m3u8Hw(硬解m3u8)  OnHardDecodeErrorListner.onError(): framework_err="+framework_err+", impl_err="+impl_err);
        if (hwVideoView.mPlayerEventListener != null) {
            hwVideoView.mPlayerEventListener.onEvent(PlayerEvents.EventType.HARD_ERROR, timeString);
        }
        if (hwVideoView.mOnHardDecodeErrorListener != null) {
            hwVideoView.mOnHardDecodeErrorListener.onError(mp, framework_err, impl_err);
        }
        /** 转发错误回调 **/
        if (hwVideoView.mOnErrorListener != null) {
            // This listener receives the same arguments as the hard-decode one and runs whether or
            // not that one is set.
            hwVideoView.mOnErrorListener.onError(mp, framework_err, impl_err);
        }
        // 上报失败
        ReportHost.getInstance(hwVideoView.getContext()).report(hwVideoView.mReportInfo.id, 
                hwVideoView.mUri.toString(), 
                0, 
                framework_err, 
                hwVideoView.mReportInfo.type, 
                1);
    }

    private final VideoViewH264m3u8Hw hwVideoView;
}
