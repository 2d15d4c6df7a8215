/*
 * Shows a video's episodes from the host VideoDetailActivity as a grid or a list, and turns a tap
 * into playback. A tap first checks the network type. It then either shows a toast, plays at once,
 * or opens a confirm dialog whose listeners in this package use detailActivity and startPlayback.
 * startPlayback picks a web-view player, LiteAppManager, or the app's own player. refreshEpisodes
 * pushes a reloaded episode list into whichever adapter onCreateView built.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.EpisodeGridAdapter;
import com.belviza.infinitemovies.adapter.EpisodeListAdapter;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityFroWebView;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.view.NoScrollGridView;
import com.belviza.infinitemovies.view.NoScrollListView;

public class EpisodeListFragment extends Fragment {
    /**
     * onCreateView builds only one of gridAdapter and listAdapter, depending on the video type,
     * and refreshEpisodes uses whichever is non-null.
     */
    public ListAdapter gridAdapter;
    public EpisodeListAdapter listAdapter;
    private NoScrollGridView gridView;
    private NoScrollListView listView;
    private VideoInfo videoInfo;
    /**
     * Package-private so the dialog listeners can set or clear the mobile-net-play flag on it. It
     * is set in onAttach only when the host is a VideoDetailActivity.
     */
    VideoDetailActivity detailActivity;

    private class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EpisodeListFragment.this.playEpisode(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug("DetailFragment", "episodes onCreateView");
        this.videoInfo = this.detailActivity.getVideoDetail();
        // With no detail loaded yet, the base Fragment implementation is returned instead of an
        // episode view, and neither adapter is created.
        if (this.videoInfo == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view;
        // A vt of "1" or "3" selects the grid layout; every other vt value selects the list
        // layout.
        if (this.videoInfo.getVt().equals("1") || this.videoInfo.getVt().equals("3")) {
            view = inflater.inflate(R.layout.episode_grid_layout_new, container, false);
            this.gridView = (NoScrollGridView) view.findViewById(R.id.episode_grid_view);
            this.gridAdapter = new EpisodeGridAdapter(getActivity(), this.videoInfo.getEpisodeList());
            this.gridView.setAdapter(this.gridAdapter);
            this.gridView.setOnItemClickListener(new EpisodeItemClickListener());
        } else {
            view = inflater.inflate(R.layout.episode_list_layout_new, container, false);
            this.listView = (NoScrollListView) view.findViewById(R.id.noscrolllistview);
            this.listAdapter = new EpisodeListAdapter(getActivity(), this.videoInfo.getEpisodeList());
            this.listView.setAdapter(this.listAdapter);
            this.listView.setOnItemClickListener(new EpisodeItemClickListener());
        }
        return view;
    }

    private void playEpisode(int position) {
        // Type 0 shows a network error toast, type 1 plays immediately, and types 2 and 3 ask for
        // confirmation first; any other value ignores the tap.
        switch (NetworkUtils.getNetworkType2()) {
            case 0:
                ToastUtils.show(getActivity(), R.string.neterror);
                return;
            case 1:
                startPlayback(position);
                return;
            case 2:
                showMobileDataDialog(position);
                return;
            case 3:
                showMobileDataDialog(position);
                return;
            default:
                return;
        }
    }

    /**
     * Outside touches are disabled. Back is handled by MobileDialogKeyListener and Exit by
     * MobileDialogExitListener, which both clear the flag. Continue sets the flag and then calls
     * startPlayback.
     */
    private void showMobileDataDialog(int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setPositiveButton(R.string.string_continue, new ContinuePlayClickListener(this, position));
        dialog.setTitle(R.string.tip);
        dialog.setMessage(R.string.moblie_net_tip);
        dialog.setOnKeyListener(new MobileDialogKeyListener(this));
        dialog.setNegativeButton(R.string.exit, new MobileDialogExitListener(this));
        AlertDialog alertDialog = dialog.create();
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Package-private so ContinuePlayClickListener can reach it. An openway of "2" always uses the
     * web view. Otherwise LiteAppManager.tryPlay gets the first chance, and the app's own player
     * runs only when that call returns false.
     */
    final void startPlayback(int position) {
        if ("2".equals(this.videoInfo.getPlaySrcBean().getOpenway())) {
            playInWebView(position);
        } else if (!LiteAppManager.getInstance().tryPlay(this.detailActivity, this.videoInfo, position, true)) {
            playInSelfPlayer(position);
        }
    }

    private void playInWebView(int position) {
        Intent intent = new Intent(this.detailActivity, PlayActivityFroWebView.class);
        // position indexes the episode list directly, so it must come from the adapter built on
        // that same list.
        intent.putExtra("url", this.videoInfo.getEpisodeList().get(position).getPlay_url());
        intent.putExtra("title", this.videoInfo.getName());
        startActivity(intent);
    }

    private void playInSelfPlayer(int position) {
        Episode episode = this.videoInfo.getEpisodeList().get(position);
        PlayRecord playRecord = this.detailActivity.getWatchHistory();
        // The watch history is reused only for the same episode and site; otherwise its seek
        // position is zeroed and it is repointed. For example, a record at porder "3" and a tap on
        // porder "5" gives seek 0 and porder "5". A null record is passed on as null.
        if (playRecord != null && (!episode.getPorder().equals(playRecord.getPorder()) || !this.videoInfo.getSubsrc().equals(playRecord.getSite()))) {
            playRecord.setSeekHistory(0L);
            playRecord.setPorder(episode.getPorder());
            playRecord.setSite(this.videoInfo.getSubsrc());
        }
        Intent intent = new Intent(getActivity(), PlayActivitySelfOwn.class);
        Bundle bundleData = new Bundle();
        VideoPlayInfo playInfo = new VideoPlayInfo(this.videoInfo, episode.getPorder(), playRecord, "history");
        playInfo.setmPorderLists(this.videoInfo.getmPorderLists());
        playInfo.setSrc(this.videoInfo.getSrc());
        bundleData.putSerializable("play_data", playInfo);
        // The flag is copied into the bundle before it is cleared below, so a mobile-net
        // confirmation covers only this one launch.
        bundleData.putBoolean("3G_play", this.detailActivity.isMobileNetPlay());
        intent.putExtras(bundleData);
        getActivity().startActivity(intent);
        this.detailActivity.setMobileNetPlay(false);
    }

    @Override
    public void onAttach(Activity activity) {
        // Under any other host, detailActivity stays null until refreshEpisodes casts
        // getActivity().
        if (activity instanceof VideoDetailActivity) {
            this.detailActivity = (VideoDetailActivity) activity;
            this.videoInfo = this.detailActivity.getVideoDetail();
        }
        super.onAttach(activity);
    }

    public void refreshEpisodes() throws Exception {
        if (this.detailActivity == null) {
            this.detailActivity = (VideoDetailActivity) getActivity();
        }
        // The detail is read again so that a reloaded VideoInfo replaces the one captured at
        // attach or view creation.
        this.videoInfo = this.detailActivity.getVideoDetail();
        // The grid adapter takes priority. If no view was built, both adapters are null and the
        // refresh only updates videoInfo.
        if (this.gridAdapter != null) {
            ((EpisodeGridAdapter) this.gridAdapter).setEpisodes(this.videoInfo.getEpisodeList());
        } else if (this.listAdapter != null) {
            this.listAdapter.setEpisodes(this.videoInfo.getEpisodeList());
        }
    }
}
