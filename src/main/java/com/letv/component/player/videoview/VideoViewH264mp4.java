package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Video view over the platform MediaPlayer.
 */
public class VideoViewH264mp4 extends InstancePlayerVideoView {

    public VideoViewH264mp4(Context context) {
        super(context);
    }

    @Override
    MediaPlayer.OnErrorListener createErrorListener() {
        return new H264mp4ErrorListener(this);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new H264mp4SurfaceCallback(this);
    }

    @Override
    void attachListeners(MediaPlayer player) {
        player.setOnPreparedListener(new H264mp4PreparedListener(this));
        player.setOnVideoSizeChangedListener(new H264mp4VideoSizeListener(this));
        player.setOnCompletionListener(new H264mp4CompletionListener(this));
        player.setOnInfoListener(new H264mp4InfoListener(this));
        player.setOnBufferingUpdateListener(new H264mp4BufferingListener(this));
        player.setOnSeekCompleteListener(new H264mp4SeekListener(this));
    }
}
