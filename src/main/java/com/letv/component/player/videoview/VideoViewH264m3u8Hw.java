package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.letv.component.player.hardreport.ReportHost;
import com.media.ffmpeg.FFMpegPlayer;

/**
 * Hardware-decoding m3u8 video view over the FFmpeg player, reporting the hard-decode outcome.
 * One player serves every view of this type.
 */
public class VideoViewH264m3u8Hw extends MediaPlayerVideoView {
    static FFMpegPlayer mMediaPlayer;
    ReportHost.ReportInfo mReportInfo;
    FFMpegPlayer.OnHardDecodeErrorListener mOnHardDecodeErrorListener;
    FFMpegPlayer.OnHardDecodeSuccessListener mOnHardDecodeSuccessListener;
    FFMpegPlayer.OnPlayerInfoListener mOnPlayerInfoListener;
    String mLastUrl;
    String mVersion;

    public VideoViewH264m3u8Hw(Context context) {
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
        return new ErrorListenerH264m3u8Hw(this);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new HwSurfaceCallback(this);
    }

    @Override
    void attachListeners(MediaPlayer player) {
        FFMpegPlayer ffmpeg = (FFMpegPlayer) player;
        ffmpeg.setOnPreparedListener(new PreparedListenerH264m3u8Hw(this));
        ffmpeg.setOnVideoSizeChangedListener(new HwVideoSizeListener(this));
        ffmpeg.setOnCompletionListener(new CompletionListenerH264m3u8Hw(this));
        ffmpeg.setOnInfoListener(new InfoListenerH264m3u8Hw(this));
        ffmpeg.setOnBufferingUpdateListener(new BufferingListenerH264m3u8Hw(this));
        ffmpeg.setOnSeekCompleteListener(new SeekListenerH264m3u8Hw(this));
        ffmpeg.setDecodeDisplayListener(new HwDisplayListener(this));
        ffmpeg.setOnHardDecodeErrorListener(new HwHardDecodeErrorListener(this));
        ffmpeg.setOnHardDecodeSuccessListener(new HardDecodeListenerHw(this));
        ffmpeg.setOnPlayerInfoListener(new HwInfoListener(this));
    }
}
