package com.belviza.infinitemovies.ui.activity.play;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.component.player.PlayerController;
import com.letv.component.player.VideoViewBuilder;

import java.util.ArrayList;

/**
 * Plays a live channel on the live screen: the first of its streams, the next one when a stream
 * fails or ends, and the error view once none is left. A live stream has no position, so a pause
 * releases the player and a resume starts the stream again.
 */
public class PlayLiveController implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "PlayLiveController";

    private PlayActivityLive mActivityLive;
    private VideoPlayInfo mPlayData;
    private PlayerController mPlayContorl;
    private View mPlayerView;
    private RelativeLayout mVideoViewPosition;
    private TextView mTitle;
    private View mLoadingLayout;
    private View mErrorLayout;
    private int mStreamIndex;
    private boolean mIsPause;

    public PlayLiveController(PlayActivityLive activity) {
        mActivityLive = activity;
        mVideoViewPosition = (RelativeLayout) activity.findViewById(R.id.live_videoview_position);
        mTitle = (TextView) activity.findViewById(R.id.live_video_title);
        mLoadingLayout = activity.findViewById(R.id.live_loading_layout);
        mErrorLayout = activity.findViewById(R.id.live_error_layout);
    }

    public void setmPlayData(VideoPlayInfo playData) {
        mPlayData = playData;
        mStreamIndex = 0;
        mTitle.setText(playData.getmViewName());
        startPlay();
    }

    public PlayActivityLive getmActivityLive() {
        return mActivityLive;
    }

    public void onPause() {
        mIsPause = true;
        releasePlayer();
    }

    public void onResume() {
        if (mIsPause) {
            mIsPause = false;
            startPlay();
        }
    }

    /**
     * Plays on over the mobile network after the user agreed.
     */
    public void continePlayLvie() {
        mIsPause = false;
        if (mPlayContorl == null) {
            startPlay();
        } else if (!mPlayContorl.isPlaying()) {
            mPlayContorl.start();
        }
    }

    public void exitNormal() {
        mIsPause = true;
        releasePlayer();
        PlayerUtils.sendNotPlayingBroadcast(mActivityLive);
    }

    private void startPlay() {
        ArrayList<String> streams = mPlayData == null ? null : mPlayData.getLiveStreams();
        if (streams == null || mStreamIndex >= streams.size()) {
            showError();
            return;
        }
        releasePlayer();
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mPlayContorl = VideoViewBuilder.getInstance().build(mActivityLive, PlayerUtils.DEFAULT_PLAYER_TYPE);
        mPlayerView = mPlayContorl.getView();
        mVideoViewPosition.addView(mPlayerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mPlayContorl.setOnPreparedListener(this);
        mPlayContorl.setOnErrorListener(this);
        mPlayContorl.setOnCompletionListener(this);
        LogUtil.e(TAG, "play live stream " + streams.get(mStreamIndex));
        mPlayContorl.setVideoPath(streams.get(mStreamIndex));
        PlayerUtils.sendPlayingBroadcast(mActivityLive);
    }

    private void releasePlayer() {
        if (mPlayContorl != null) {
            mPlayContorl.stopPlayback();
            mVideoViewPosition.removeView(mPlayerView);
            mPlayContorl = null;
            mPlayerView = null;
        }
    }

    private void playNextStream() {
        releasePlayer();
        mStreamIndex++;
        startPlay();
    }

    private void showError() {
        releasePlayer();
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mLoadingLayout.setVisibility(View.GONE);
        if (!mIsPause && mPlayContorl != null) {
            mPlayContorl.start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.e(TAG, "live stream error " + what + " " + extra);
        playNextStream();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNextStream();
    }
}
