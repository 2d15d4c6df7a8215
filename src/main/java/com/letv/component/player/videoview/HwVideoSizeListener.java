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
        // As in the soft path, the size comes from the player, not from w and h. A zero leaves the
        // holder size alone, but the outer listener still receives it.
        hwVideoView.videoWidth = mp.getVideoWidth();
        hwVideoView.videoHeight = mp.getVideoHeight();
        if (hwVideoView.videoWidth != 0 && hwVideoView.videoHeight != 0)
        {
            hwVideoView.getHolder().setFixedSize(hwVideoView.videoWidth, hwVideoView.videoHeight);
        }
        if (hwVideoView.onVideoSizeChangedListener != null)
        {
            hwVideoView.onVideoSizeChangedListener.onVideoSizeChanged(mp, hwVideoView.videoWidth, hwVideoView.videoHeight);
        }
    }

    private final VideoViewH264m3u8Hw hwVideoView;
    
}
