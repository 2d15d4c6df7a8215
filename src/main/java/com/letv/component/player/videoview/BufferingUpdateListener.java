/*
 * Records each buffering percentage from the media player on the owning soft-decode view, then
 * forwards the same value to that view's buffering listener if one is set.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

/**
 * 软解的缓冲进度更新回调实现
 * <p>
 * onBufferingUpdate() - 流媒体缓冲区有更新时调用<br/>
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener
{
    BufferingUpdateListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        // Stored before forwarding, so the view's field already holds the new percentage while the
        // outer listener runs.
        videoView.currentBufferPercentage = percent;
        if (videoView.onBufferingUpdateListener != null) {
            videoView.onBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    private final VideoViewH264m3u8 videoView;
}
