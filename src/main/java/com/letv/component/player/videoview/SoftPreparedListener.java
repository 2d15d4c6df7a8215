/*
 * Runs when the soft-decode player is prepared. It reports and emits PREPARED, sets state 2,
 * enables pause and both seek directions, and notifies the outer listener. It then records the
 * native player's last URL and library version, applies any pending seek, and decides whether to
 * start. Playback starts here only when the target is 3 and the video size is either unknown or
 * already equal to the surface size; otherwise only the holder is resized.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

import com.letv.component.player.debug.DebugReporter;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.letv.component.player.util.TimeUtil;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * 软解的prepared回调
 * <p>
 * onPrepared() - 音视频解析完毕，可以开始播放时调用<br/>
 */
class SoftPreparedListener implements MediaPlayer.OnPreparedListener
{
    SoftPreparedListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        String timeString = TimeUtil.getCurrentTimeString();
        DebugReporter.getInstance().report("系统当前时间:  "+timeString+" VideoViewH264m3u8(软解m3u8)  onPrepared()");
        if (videoView.playerEventListener != null) {
            videoView.playerEventListener.onEvent(PlayerEvents.EventType.PREPARED, timeString);
        }

        videoView.currentState = 2;
        videoView.NOTIFICATION(videoView.currentState);
        
        videoView.canPause = videoView.canSeekBack = videoView.canSeekForward = true;
        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(VideoViewH264m3u8.mediaPlayer);
        }
        /** 记录底层库最后播放的 url */
        videoView.lastUrl = ((FFMpegPlayer) mp).getLastUrl();
        
        /** 获取底层库版本**/
        videoView.libVersion = ((FFMpegPlayer) mp).getVersion();
        Logger.log(".so verison="+videoView.libVersion);
        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        
        /** 执行准备前记录的seekto **/
        int seekToPosition = videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        
        // The size is read after the seek; a width or height of 0 means the size is not known yet.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
                // We didn't actually change the size (it was already at the size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (videoView.targetState == 3) {
                    videoView.start();
                    if (videoView.mediaController != null) {
                        videoView.mediaController.show();
                    }
                } else if (!videoView.isPlaying() &&
                           (seekToPosition != 0 || videoView.getCurrentPosition() > 0))
                {
                    if (videoView.mediaController != null) {
                        videoView.mediaController.show(0);
                    }
                }
            } else {
                // Sizes differ, for example a 1920x1080 surface with a 1280x720 video: the holder
                // is fixed to 1280x720 and nothing starts in this handler.
                videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (videoView.targetState == 3) {
                videoView.start();
            }
        }
    }

    private final VideoViewH264m3u8 videoView;
}
