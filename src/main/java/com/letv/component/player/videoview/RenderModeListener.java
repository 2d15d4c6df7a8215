/*
 * Switches the soft-decode GL view between continuous and on-demand rendering whenever the native
 * player asks for a change.
 */
package com.letv.component.player.videoview;

import android.opengl.GLSurfaceView;

import com.media.ffmpeg.FFMpegPlayer;

/**
 * 渲染模式改变的回调实现
 * <p>
 * onRenderContinuously() - 切换为持续渲染时调用<br/>
 * onRenderWhenDirty() - 切换为按需渲染时调用<br/>
 */
class RenderModeListener implements FFMpegPlayer.RenderModeChangedListener
{
    RenderModeListener(VideoViewH264m3u8 videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onRenderContinuously()
    {
        // onResume runs before the switch to continuous mode; the on-demand switch calls nothing
        // else.
        videoView.onResume();
        videoView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onRenderWhenDirty()
    {
        videoView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private final VideoViewH264m3u8 videoView;
}
