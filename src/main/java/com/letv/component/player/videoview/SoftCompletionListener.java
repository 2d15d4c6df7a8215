/*
 * Ends soft-decode playback. The view reports state 5 and then state 6 to observers, hides its
 * controller and notifies the completion listener, then pauses and releases the player.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.util.Logger;

/**
 * 软解的播放完毕回调实现
 * <p>
 * onCompletion() - 音视频播放完毕时调用<br/>
 */
class SoftCompletionListener implements MediaPlayer.OnCompletionListener
{
    SoftCompletionListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        Logger.log("onCompletion()");
        videoView.currentState = 5;
        videoView.NOTIFICATION(videoView.currentState);

        // Setting the target to 5 stops later checks for target 3, such as the one in the prepared
        // handler, from starting playback again.
        videoView.targetState = 5;
        videoView.currentState = 6;
        videoView.NOTIFICATION(videoView.currentState);
        
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }
        if (videoView.onCompletionListener != null) {
            // The completion listener runs before pause and release, so the static player still
            // exists when it is called.
            videoView.onCompletionListener.onCompletion(VideoViewH264m3u8.mediaPlayer);
        }
        videoView.pause();
        videoView.release(true);
    }

    private final VideoViewH264m3u8 videoView;
}
