package com.letv.component.player.videoview;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A video view that keeps its own platform MediaPlayer in an instance field.
 */
abstract class InstancePlayerVideoView extends MediaPlayerVideoView {
    MediaPlayer mMediaPlayer;

    InstancePlayerVideoView(Context context) {
        super(context);
    }

    @Override
    MediaPlayer player() {
        return mMediaPlayer;
    }

    @Override
    void setPlayer(MediaPlayer player) {
        mMediaPlayer = player;
    }
}
