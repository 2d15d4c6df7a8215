/*
 * Passes every info callback from the media player straight to the owning soft-decode view's info
 * listener.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

/**
 * 软解的信息回调转发实现
 * <p>
 * onInfo() - 底层产生回调信息时调用<br/>
 */
class ForwardInfoListener implements android.media.MediaPlayer.OnInfoListener
{
    ForwardInfoListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        if (videoView.onInfoListener != null) {
            videoView.onInfoListener.onInfo(mp, what, extra);
        }
        // Always returns false, whatever the outer listener's own result was.
        return false;
    }

    private final VideoViewH264m3u8 videoView;
    
}
