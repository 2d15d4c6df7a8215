/*
 * Relays the native player's advertisement-count callback to the listener registered on the owning
 * soft-decode video view, logging each count first; when no listener is set, only the log is
 * written.
 */
package com.letv.component.player.videoview;

import com.letv.component.player.util.Logger;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 软解的广告个数回调实现
 * <p>
 * onAdNumber() - 底层回报广告个数时调用<br/>
 */
class AdNumberListener implements FFMpegPlayer.OnAdNumberListener
{
    AdNumberListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onAdNumber(FFMpegPlayer mp, int number)
    {
        Logger.log("onAdNumber(), number=" + number);
        if (videoView.onAdNumberListener != null) {
            videoView.onAdNumberListener.onAdNumber(mp, number);
        }
    }

    private final VideoViewH264m3u8 videoView;
}
