package com.letv.component.player.videoview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.letv.component.player.PlayerController;
import com.letv.component.player.event.PlayerEvents;
import com.letv.component.player.util.Logger;

import java.io.IOException;

/**
 * Base of the SurfaceView video views over a MediaPlayer (the platform's or the FFmpeg one): each
 * view keeps its player where its listeners read it and hands the player's callbacks to its own
 * listener classes. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 playback completed, 6 stopped after completion.
 */
abstract class MediaPlayerVideoView extends SurfaceView implements PlayerController {
    Uri mUri;
    int mCurrentState = 0;
    int mTargetState = 0;
    SurfaceHolder mSurfaceHolder;
    int mVideoWidth;
    int mVideoHeight;
    int mSurfaceWidth;
    int mSurfaceHeight;
    MediaController mMediaController;
    PlayerEvents mPlayerEventListener;
    MediaPlayer.OnPreparedListener mOnPreparedListener;
    MediaPlayer.OnCompletionListener mOnCompletionListener;
    MediaPlayer.OnErrorListener mOnErrorListener;
    MediaPlayer.OnInfoListener mOnInfoListener;
    MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    int mCurrentBufferPercentage;
    int mSeekWhenPrepared;
    int mLastPosition;
    boolean mCanPause;
    boolean mCanSeekBack;
    boolean mCanSeekForward;
    private final MediaPlayer.OnErrorListener mErrorListener = createErrorListener();

    MediaPlayerVideoView(Context context) {
        super(context);
        getHolder().addCallback(createSurfaceCallback());
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mSeekWhenPrepared = 0;
        mLastPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            return;
        }
        release(false);
        if (mLastPosition > 0) {
            mSeekWhenPrepared = mLastPosition;
            mLastPosition = 0;
        }
        MediaPlayer player = createPlayer();
        setPlayer(player);
        try {
            attachListeners(player);
            player.setOnErrorListener(mErrorListener);
            mCurrentBufferPercentage = 0;
            player.setDataSource(getContext(), mUri);
            player.setDisplay(mSurfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            mCurrentState = 1;
            notifyStateChange(mCurrentState);
        } catch (IOException | IllegalArgumentException ex) {
            Logger.debug("Unable to open content: " + mUri + ", " + ex);
            mErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void release(boolean clearTargetState) {
        MediaPlayer player = player();
        if (player != null) {
            player.reset();
            player.release();
            setPlayer(null);
            mCurrentState = 0;
            notifyStateChange(mCurrentState);
            if (clearTargetState) {
                mTargetState = 0;
            }
        }
    }

    /** The player the view plays with, or null. */
    abstract MediaPlayer player();

    abstract void setPlayer(MediaPlayer player);

    MediaPlayer createPlayer() {
        return new MediaPlayer();
    }

    abstract MediaPlayer.OnErrorListener createErrorListener();

    abstract SurfaceHolder.Callback createSurfaceCallback();

    /** Sets the view's own prepared, size, completion, info, buffering and seek listeners. */
    abstract void attachListeners(MediaPlayer player);

    void notifyStateChange(int state) {
        Logger.debug(getClass().getSimpleName() + " state " + state);
    }

    private boolean isInPlaybackState() {
        return player() != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player().start();
            mCurrentState = 3;
            notifyStateChange(mCurrentState);
        }
        mTargetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && player().isPlaying()) {
            player().pause();
            mCurrentState = 4;
            notifyStateChange(mCurrentState);
        }
        mTargetState = 4;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player().seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player().isPlaying();
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? player().getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? player().getDuration() : -1;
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
        mOnPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }
}
