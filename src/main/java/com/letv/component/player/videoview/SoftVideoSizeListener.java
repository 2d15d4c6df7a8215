/*
 * Reads the soft-decode player's video size into the view, fixes the surface holder to it when
 * both sides are non-zero, and forwards the stored size to the view's size listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.util.Logger;

/**
 * 软解的视频大小改变的回调实现
 * <p>
 * onVideoSizeChanged() - 视频大小改变时调用<br/>
 */
class SoftVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
    SoftVideoSizeListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        // Logs the callback's arguments, but stores and forwards the player getters' values
        // instead; when either side is 0 the holder keeps its size, yet the listener is still
        // called.
        Logger.log("onVideoSizeChanged(), width=" + width + ", heigth=" + height);
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
        }
        if (videoView.onVideoSizeChangedListener != null) {
            videoView.onVideoSizeChangedListener.onVideoSizeChanged(mp, videoView.videoWidth, videoView.videoHeight);
        }
    }

    private final VideoViewH264m3u8 videoView;
    
}
