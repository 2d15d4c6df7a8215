package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.media.ffmpeg.FFMpegPlayer;

/**
 * Hardware-decoding m3u8 video view over the FFmpeg player. One player serves every view of this
 * type.
 */
public class VideoViewH264m3u8HwLeMobile extends MediaPlayerVideoView {
    static FFMpegPlayer mMediaPlayer;
    FFMpegPlayer.OnHardDecodeErrorListener mOnHardDecodeErrorListener;
    FFMpegPlayer.OnHardDecodeSuccessListener mOnHardDecodeSuccessListener;
    FFMpegPlayer.OnStallListener mOnStallListener;
    String mLastUrl;
    String mVersion;

    public VideoViewH264m3u8HwLeMobile(Context context) {
        super(context);
    }

    @Override
    MediaPlayer player() {
        return mMediaPlayer;
    }

    @Override
    void setPlayer(MediaPlayer player) {
        mMediaPlayer = (FFMpegPlayer) player;
    }

    @Override
    MediaPlayer createPlayer() {
        return new FFMpegPlayer();
    }

    @Override
    MediaPlayer.OnErrorListener createErrorListener() {
        return new ErrorListenerLeMobile(this);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new SurfaceCallbackLeMobile(this);
    }

    @Override
    void attachListeners(MediaPlayer player) {
        FFMpegPlayer ffmpeg = (FFMpegPlayer) player;
        ffmpeg.setOnPreparedListener(new PreparedListenerLeMobile(this));
        ffmpeg.setOnVideoSizeChangedListener(new VideoSizeListenerLeMobile(this));
        ffmpeg.setOnCompletionListener(new CompletionListenerLeMobile(this));
        ffmpeg.setOnInfoListener(new InfoListenerLeMobile(this));
        ffmpeg.setOnBufferingUpdateListener(new BufferingListenerLeMobile(this));
        ffmpeg.setOnSeekCompleteListener(new SeekListenerLeMobile(this));
        ffmpeg.setDecodeDisplayListener(new DisplayListenerLeMobile(this));
        ffmpeg.setOnHardDecodeErrorListener(new HardDecodeErrorListenerLeMobile(this));
        ffmpeg.setOnHardDecodeSuccessListener(new HardDecodeListenerLeMobile(this));
        ffmpeg.setOnStallListener(new StallListenerLeMobile(this));
    }
}
