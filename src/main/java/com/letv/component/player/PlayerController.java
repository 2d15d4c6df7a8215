package com.letv.component.player;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The control the play screen drives: one video view of the type VideoViewBuilder built.
 */
public interface PlayerController {
    void setVideoPath(String path);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener l);

    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l);

    void setOnErrorListener(MediaPlayer.OnErrorListener l);

    void setOnInfoListener(MediaPlayer.OnInfoListener l);

    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l);

    void start();

    void pause();

    void seekTo(int msec);

    boolean isPlaying();

    boolean canPause();

    int getCurrentPosition();

    int getDuration();

    View getView();

    /**
     * Releases the player and leaves the view idle.
     */
    void stopPlayback();
}
