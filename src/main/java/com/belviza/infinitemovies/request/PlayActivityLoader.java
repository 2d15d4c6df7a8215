/*
 * Loads a video in two network stages and then opens screens for it. The outer request fetches
 * simple detail with SimpleDetailParser, and its result replaces albumId with the video's aid and
 * starts the inner PlaySourceTask. That task fetches play sources through requestWebsitePaging
 * with PlaySourceRequestApi and copies the episode list and site name onto the first-stage
 * VideoInfo. It then opens VideoDetailActivity on the top activity and starts a web player, the
 * lite app player or PlayActivitySelfOwn. The failure hooks in both stages only delegate to the
 * base.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.PlaySourceRequestApi;
import com.belviza.infinitemovies.parser.SimpleDetailParser;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityFroWebView;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class PlayActivityLoader extends BaseRequest {

    /**
     * Set only by the five-argument constructor; the activity launches in both stages use it, so
     * they need that form.
     */
    Context context;
    String episodeIndex;
    Boolean autoPlay;
    String sourceId;
    private String albumId;

    public PlayActivityLoader(Context context) {
        super(context);
    }

    public PlayActivityLoader(Context context, String albumId, String episodeIndex, String sourceId, Boolean autoPlay) {
        super(context);
        this.context = context;
        this.albumId = albumId;
        this.episodeIndex = episodeIndex;
        this.autoPlay = autoPlay;
        // sourceId must not be null, since isEmpty is called on it; an empty value is stored as an
        // empty string.
        if (sourceId.isEmpty())
            this.sourceId = "";
        else
            this.sourceId = sourceId;
    }

    public void onVideoLoaded(int state, VideoInfo data) {
        // Overwrites albumId with the aid from the loaded detail, so data must be non-null.
        albumId = data.getAid();
        PlaySourceTask playSourceTask = new PlaySourceTask(context,
                episodeIndex, sourceId, data);
        playSourceTask.start();
    }

    @Override
    public void netNull() {
        super.netNull();
    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        super.netErr(errorCode, errorReason);
    }

    @Override
    public void dataNull(int errorCode, String errorReason) {
        super.dataNull(errorCode, errorReason);
    }

    @Override
    public ApiResult<VideoInfo> doInBackground() {
        ApiResult apiResult = MoviesHttpApi.requestSimpleDetail(
                new SimpleDetailParser(), albumId, "");
        LogUtil.e("", "Enter PlayActivitySelfOwn Video Task");
        // Whatever the data type, apiResult is returned unchanged; this check only adds a log
        // line.
        if (apiResult.getDataType() == 259) {
            VideoInfo videoInfo = (VideoInfo) apiResult.getDataEntity();
            LogUtil.e("", "Enter PlayActivitySelfOwn Video Task INT");
        }
        return apiResult;
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        onVideoLoaded(state, (VideoInfo) response);
    }

    /**
     * A non-static inner class, so it reads the outer autoPlay and calls the outer openWebPlayer;
     * its own context, albumId and episodeIndex fields shadow the outer ones.
     */
    private class PlaySourceTask extends BaseRequest {
        Context context;
        String albumId;
        String episodeIndex;
        VideoInfo video;

        public PlaySourceTask(Context context, String albumId, String episodeIndex, VideoInfo video) {
            super(context);
            this.context = context;
            this.video = video;
            this.albumId = albumId;
            this.episodeIndex = episodeIndex;
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int errorCode, String errorReason) {
            super.netErr(errorCode, errorReason);
        }

        @Override
        public void dataNull(int errorCode, String errorReason) {
            super.dataNull(errorCode, errorReason);
        }

        @Override
        public ApiResult<VideoInfo> doInBackground() {
            video.getSrcList();
            // The task's albumId field goes both to the parser and as the first request argument,
            // with the video's aid as the second, page 1 and page size 100.
            ApiResult<VideoInfo> episodeListResult = MoviesHttpApi.requestWebsitePaging(
                    new PlaySourceRequestApi(albumId, video),
                    albumId, video.getAid(), 1, 100);
            return episodeListResult;

        }

        @Override
        public void onPostExecute(int state, ApiResponse response) {
            onPlaySourceLoaded(state, (VideoInfo) response);
        }

        public void onPlaySourceLoaded(int state, VideoInfo data) {
            // Both data and its play source bean must be non-null, and the merged values land on
            // the first-stage video, not on data.
            video.setEpisodeList(data.getEpisodeList());
            video.setSitename(data.getPlaySrcBean().getSitename());
            LogUtil.e("", "Enter PlayActivitySelfOwn END " + video.getName() + " " + data.getSitename());

            // && binds tighter than ||, so an existing detail activity is finished either when it
            // is in the foreground or when autoPlay is true.
            if (MoviesApplication.videoDetailClassName.equals(MoviesApplication.getInstance().getForegroundClass()) && MoviesApplication.getInstance().getVideoDetailActivity() != null || autoPlay && MoviesApplication.getInstance().getVideoDetailActivity() != null) {
                MoviesApplication.getInstance().getVideoDetailActivity().finish();
            }
            VideoDetailActivity.launch(MoviesApplication.getInstance().getTopActivity(), video.getAid(), video.getVt(), video.getName(),
                    "", video.getThemeId());
            // Only the first play source decides: with openway "2" the web player opens and the
            // native launch below is skipped.
            if (video.getSrcList() != null && video.getSrcList().getPlaySrcList() != null
                    && video.getSrcList().getPlaySrcList().size() > 0) {
                if ("2".equals(video.getSrcList().getPlaySrcList().get(0).getOpenway())) {
                    openWebPlayer(video);
                    return;
                }
            }
            // Uses this task's episodeIndex field as a 1-based number, so "3" becomes index 2 and
            // a non-numeric value throws NumberFormatException. If tryPlay returns false,
            // PlayActivitySelfOwn starts with the video serialized under "play_data".
            if (!LiteAppManager.getInstance().tryPlay(MoviesApplication.getInstance().getPlayActivity(), video, Integer.parseInt(episodeIndex) - 1, true)) {
                Intent intent = new Intent(context, PlayActivitySelfOwn.class);
                Bundle bundle = new Bundle();
                VideoPlayInfo vdata = new VideoPlayInfo(
                        video, episodeIndex, new PlayRecord(), "history");
                vdata.setmPorderLists(video.getmPorderLists());
                vdata.setSrc(video.getSrc());
                bundle.putSerializable("play_data", vdata);
                bundle.putBoolean("3G_play", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    private void openWebPlayer(VideoInfo video) {
        // Plays the first episode's URL, so the video's episode list must hold at least one entry;
        // the outer context starts the activity.
        Intent intent = new Intent(context, PlayActivityFroWebView.class);
        intent.putExtra("url", video.getEpisodeList().get(0).getPlay_url());
        intent.putExtra("title", video.getName());
        context.startActivity(intent);
    }
}
