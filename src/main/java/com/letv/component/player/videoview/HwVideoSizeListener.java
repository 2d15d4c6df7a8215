/*
 * Reads the hardware player's video size into the view, fixes the surface holder to it when both
 * sides are non-zero, and forwards that size to the view's size listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

/**
 * 硬解的视频大小改变的回调实现
 * <p>
 * onVideoSizeChanged() - 视频大小改变时调用<br/>
 */
class HwVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
    HwVideoSizeListener(VideoViewH264m3u8Hw hwVideoView)
    {
        this.hwVideoView = hwVideoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int w, int h)
    {
        // The size comes from the player's getters, not from w and h, and the listener is called
        // even when a side is 0.
        hwVideoView.mVideoWidth = mp.getVideoWidth();
        hwVideoView.mVideoHeight = mp.getVideoHeight();
        if (hwVideoView.mVideoWidth != 0 && hwVideoView.mVideoHeight != 0)
        {
            hwVideoView.getHolder().setFixedSize(hwVideoView.mVideoWidth, hwVideoView.mVideoHeight);
        }
        if (hwVideoView.mOnVideoSizeChangedListener != null)
        {
            hwVideoView.mOnVideoSizeChangedListener.onVideoSizeChanged(mp, hwVideoView.mVideoWidth, hwVideoView.mVideoHeight);
        }
    }

    private final VideoViewH264m3u8Hw hwVideoView;
    
}
