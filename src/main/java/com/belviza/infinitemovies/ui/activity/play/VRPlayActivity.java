package com.belviza.infinitemovies.ui.activity.play;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.letv.component.player.PlayerController;
import com.letv.component.player.VideoViewBuilder;

/**
 * Plays one video full screen from its URL: extras "PLAYURL" and "NAME" (the title); the album
 * ("album_data") is not needed to play it. It closes when the video ends or fails.
 */
public class VRPlayActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private PlayerController mPlayer;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String name = getIntent().getStringExtra("NAME");
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
        String url = getIntent().getStringExtra("PLAYURL");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, R.string.play_failed);
            finish();
            return;
        }

        FrameLayout container = new FrameLayout(this);
        container.setBackgroundResource(R.color.play_background);
        setContentView(container);
        VideoViewBuilder.PlayerType type = url.toLowerCase().contains(".m3u8") ? VideoViewBuilder.PlayerType.MOBILE_H264_M3U8
                : VideoViewBuilder.PlayerType.MOBILE_H264_MP4;
        mPlayer = VideoViewBuilder.getInstance().build(this, type);
        container.addView(mPlayer.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setVideoPath(url);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mPosition > 0) {
            mPlayer.seekTo(mPosition);
        }
        mPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.show(this, R.string.play_failed);
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPosition = mPlayer.getCurrentPosition();
            mPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null && mPosition > 0) {
            mPlayer.seekTo(mPosition);
            mPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
