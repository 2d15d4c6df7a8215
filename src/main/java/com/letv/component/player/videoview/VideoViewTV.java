package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Video view for TV sets over the platform MediaPlayer.
 */
public class VideoViewTV extends InstancePlayerVideoView {
    private boolean mPreparedNotified;

    public VideoViewTV(Context context) {
        super(context);
    }

    @Override
    public void setVideoPath(String path) {
        mPreparedNotified = false;
        super.setVideoPath(path);
    }

    @Override
    MediaPlayer.OnErrorListener createErrorListener() {
        return new TvErrorListener(this);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new TvSurfaceCallback(this);
    }

    @Override
    void attachListeners(MediaPlayer player) {
        player.setOnPreparedListener(new TvPreparedListener(this));
        player.setOnVideoSizeChangedListener(new TvVideoSizeListener(this));
        player.setOnCompletionListener(new TvCompletionListener(this));
        player.setOnInfoListener(new TvInfoListener(this));
        player.setOnBufferingUpdateListener(new TvBufferingListener(this));
        player.setOnSeekCompleteListener(new TvSeekListener(this));
    }

    /**
     * The client hears of the first prepare of a path only, not of the prepares that follow when a
     * new surface reopens it.
     */
    boolean canNotifyPrepared() {
        if (mPreparedNotified) {
            return false;
        }
        mPreparedNotified = true;
        return true;
    }
}
