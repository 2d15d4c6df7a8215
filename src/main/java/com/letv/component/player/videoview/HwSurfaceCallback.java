/*
 * Ties the hardware view's playback to its surface lifecycle. Creation stores the holder and opens
 * the video, a size change records the surface size and may start playback, and destruction saves
 * the position and releases the player. openVideo runs only while no holder is stored.
 */
package com.letv.component.player.videoview;

import android.view.SurfaceHolder;

/**
 * 硬解surface的回调
 */
class HwSurfaceCallback implements SurfaceHolder.Callback
{
    HwSurfaceCallback(VideoViewH264m3u8Hw hwVideoView)
    {
        this.hwVideoView = hwVideoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        hwVideoView.mSurfaceWidth = w;
        hwVideoView.mSurfaceHeight = h;
        
        // 判断是否需要播放视频
        boolean bPlayVideo = hwVideoView.mTargetState == 3;
        
        // 判断视频尺寸是否满足需要播放视频的要求
        boolean bFixSize = hwVideoView.mVideoWidth == w && hwVideoView.mVideoHeight == h;
        
        if (VideoViewH264m3u8Hw.mMediaPlayer != null && bPlayVideo && bFixSize)
        {
            if (hwVideoView.mSeekWhenPrepared != 0)
            {
                hwVideoView.seekTo(hwVideoView.mSeekWhenPrepared);
            }
            hwVideoView.start();
            if (hwVideoView.mMediaController != null) 
            {
                hwVideoView.mMediaController.show();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (hwVideoView.mSurfaceHolder == null)
        {
            hwVideoView.mSurfaceHolder = holder;
            hwVideoView.openVideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // after we return from this we can't use the surface any more
        hwVideoView.mSurfaceHolder = null;
        if (hwVideoView.mMediaController != null) {
            hwVideoView.mMediaController.hide();
        }
        // The position is read before release, while the player still exists.
        hwVideoView.mLastPosition = hwVideoView.getCurrentPosition();
        
        hwVideoView.release(true);
    }
    
    private final VideoViewH264m3u8Hw hwVideoView;
}
