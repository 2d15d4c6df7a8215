package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Video view over the platform MediaPlayer for the LeMobile player type.
 */
public class VideoViewH264LeMobile extends InstancePlayerVideoView {

    public VideoViewH264LeMobile(Context context) {
        super(context);
    }

    @Override
    MediaPlayer.OnErrorListener createErrorListener() {
        return new LeMobileErrorListener(this);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new LeMobileSurfaceCallback(this);
    }

    @Override
    void attachListeners(MediaPlayer player) {
        player.setOnPreparedListener(new LeMobilePreparedListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        player.setOnCompletionListener(new LeMobileCompletionListener(this));
        player.setOnInfoListener(new LeMobileInfoListener(this));
        player.setOnBufferingUpdateListener(new LeMobileBufferingListener(this));
        player.setOnSeekCompleteListener(new LeMobileSeekListener(this));
    }
}
