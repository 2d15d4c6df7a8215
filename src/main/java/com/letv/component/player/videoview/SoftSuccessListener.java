/*
 * Forwards the native player's soft-decode success callback to the view's success listener when
 * one is set, logging before and after; no view state changes.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.util.Logger;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 软解的成功回调
 * <p>
 * onSuccess() - 软件解码成功时调用<br/>
 */
class SoftSuccessListener implements FFMpegPlayer.OnSuccessListener
{
    SoftSuccessListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onSuccess()
    {
        Logger.log("onSuccess()");
        if (videoView.onSuccessListener != null) {
            videoView.onSuccessListener.onSuccess();
        }
        Logger.log("软解成功");
    }

    private final VideoViewH264m3u8 videoView;
}
