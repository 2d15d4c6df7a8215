/*
 * Logs each completed seek and notifies the soft-decode view's seek listener. It passes the view's
 * static shared player, not the callback's mp argument.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.util.Logger;

/**
 * 软解的seek完毕调用回调实现
 * <p>
 * onSeekComplete() - 完成一次seek操作时调用<br/>
 */
class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
    SeekCompleteListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        Logger.log("onSeekComplete()");
        if (videoView.onSeekCompleteListener != null) {
            videoView.onSeekCompleteListener.onSeekComplete(VideoViewH264m3u8.mediaPlayer);
        }
    }

    private final VideoViewH264m3u8 videoView;
}
