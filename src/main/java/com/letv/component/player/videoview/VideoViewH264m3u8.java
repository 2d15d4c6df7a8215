package com.letv.component.player.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.MediaController;

import com.letv.component.player.PlayerController;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;
import com.media.ffmpeg.FFMpegPlayer;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Soft-decoding m3u8 video view over the FFmpeg player, drawn through GL; the decoder switches the
 * render mode. One player serves every view of this type. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 playback completed, 6 stopped after completion.
 */
public class VideoViewH264m3u8 extends GLSurfaceView implements PlayerController {
    static FFMpegPlayer mediaPlayer;
    Uri uri;
    int currentState = 0;
    int targetState = 0;
    SurfaceHolder surfaceHolder;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    MediaController mediaController;
    PlayerEvents playerEventListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnInfoListener onInfoListener;
    MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    FFMpegPlayer.OnSuccessListener onSuccessListener;
    FFMpegPlayer.OnAdNumberListener onAdNumberListener;
    FFMpegPlayer.OnBlockListener mOnBlockListener;
    int currentBufferPercentage;
    int seekWhenPrepared;
    int lastPosition;
    boolean canPause;
    boolean canSeekBack;
    boolean canSeekForward;
    String lastUrl;
    String libVersion;
    private final MediaPlayer.OnErrorListener errorListener = new SoftErrorListener(this);

    public VideoViewH264m3u8(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new FrameRenderer());
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        getHolder().addCallback(new M3u8SurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        seekWhenPrepared = 0;
        lastPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        release(false);
        if (lastPosition > 0) {
            seekWhenPrepared = lastPosition;
            lastPosition = 0;
        }
        try {
            mediaPlayer = new FFMpegPlayer();
            mediaPlayer.setOnPreparedListener(new SoftPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new SoftVideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new SoftCompletionListener(this));
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(new ForwardInfoListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            mediaPlayer.setDecodeDisplayListener(new SoftDecodeDisplayListener(this));
            mediaPlayer.setOnSuccessListener(new SoftSuccessListener(this));
            mediaPlayer.setOnAdNumberListener(new AdNumberListener(this));
            mediaPlayer.setOnBlockListener(new M3u8FfmpegInfoListener(this));
            mediaPlayer.setRenderModeChangedListener(new RenderModeListener(this));
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = 1;
            NOTIFICATION(currentState);
        } catch (IOException | IllegalArgumentException ex) {
            Logger.log("Unable to open content: " + uri + ", " + ex);
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            NOTIFICATION(currentState);
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    void NOTIFICATION(int state) {
        Logger.log("VideoViewH264m3u8 state " + state);
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            NOTIFICATION(currentState);
        }
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
            NOTIFICATION(currentState);
        }
        targetState = 4;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stopPlayback() {
        release(true);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    private static class FrameRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }
}
