package com.belviza.infinitemovies.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.EpisodeDownloadAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.download.ContainSizeManager;
import com.belviza.infinitemovies.download.DownloadUtils;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.EpisodeListParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.service.DownloadService;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.ArrayList;

/**
 * Picks the episodes of a series to download: one by one, or all at once, in the chosen
 * definition for self-owned sources. More episodes load by pulling the list up.
 */
public class AddDownLoadActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    VideoInfo videoDetail;
    /**
     * The definition code episodes are queued in.
     */
    String definition = "252009";
    /**
     * True when the numbered grid (firstSource) shows the episodes, false for the named list
     * (secondSource).
     */
    boolean useFirstSource;
    EpisodeDownloadAdapter firstSource;
    EpisodeDownloadAdapter secondSource;
    MediaTaskManager settingUtils;
    SharedPreferences.Editor settingPrefsEditor;
    EpisodeLoadTask episodeTask;
    int pageNum;
    int pageSize;
    PullToRefreshGridView gridView;
    PullToRefreshListView listView;
    private View definitionBar;
    private TextView fluencyButton;
    private TextView commonButton;
    private TextView highClearButton;
    private TextView allDownloadButton;
    private TextView downloadsButton;
    private SharedPreferences settingPrefs;
    private ContainSizeManager sizeManager;
    private Handler handler = new Handler();
    private int lastDownloadId;

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_add_download, null);
        definitionBar = view.findViewById(R.id.adddownload_definition_bar);
        fluencyButton = (TextView) view.findViewById(R.id.adddownload_definition_fluency);
        commonButton = (TextView) view.findViewById(R.id.adddownload_definition_common);
        highClearButton = (TextView) view.findViewById(R.id.adddownload_definition_highclear);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.adddownload_grid);
        listView = (PullToRefreshListView) view.findViewById(R.id.adddownload_list);
        allDownloadButton = (TextView) view.findViewById(R.id.alldownload);
        downloadsButton = (TextView) view.findViewById(R.id.adddownload_downloads);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        videoDetail = (VideoInfo) extras.getSerializable("dyf");
        setTopTitle(extras.getString("title"));
        pageNum = extras.getInt("pageIndex");
        pageSize = extras.getInt("pageSize");
        settingUtils = new MediaTaskManager(this);
        settingPrefs = getSharedPreferences(MediaTaskManager.PREFS_NAME, Context.MODE_PRIVATE);
        settingPrefsEditor = settingPrefs.edit();
        sizeManager = new ContainSizeManager();
        if (videoDetail.getEpisodeList() == null) {
            videoDetail.setEpisodeList(new ArrayList<Episode>());
        }
        firstSource = new EpisodeDownloadAdapter(this, videoDetail.getEpisodeList(), true);
        secondSource = new EpisodeDownloadAdapter(this, videoDetail.getEpisodeList(), false);
        // Variety shows are listed by name, other series by episode number.
        useFirstSource = !"4".equals(videoDetail.getVt());
        gridView.getRefreshableView().setNumColumns(5);
        gridView.setAdapter(firstSource);
        listView.setAdapter(secondSource);
        gridView.setVisibility(useFirstSource ? View.VISIBLE : View.GONE);
        listView.setVisibility(useFirstSource ? View.GONE : View.VISIBLE);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridView.setOnRefreshListener(new AddDownloadGridRefreshListener(this));
        listView.setOnRefreshListener(new AddDownloadListRefreshListener(this));
        gridView.setOnItemClickListener(this);
        listView.setOnItemClickListener(this);
        View.OnClickListener definitionListener = new AddDownLoadDefinitionListener(this);
        fluencyButton.setOnClickListener(definitionListener);
        commonButton.setOnClickListener(definitionListener);
        highClearButton.setOnClickListener(definitionListener);
        allDownloadButton.setOnClickListener(new AddDownLoadClickListener(this));
        downloadsButton.setOnClickListener(new DownloadJobLauncher(this));
        // Only self-owned sources offer a choice of definition.
        if ("letv".equals(videoDetail.getSubsrc())) {
            definitionBar.setVisibility(View.VISIBLE);
            updateSelection();
            getCurrentSource().setDefinition(definition);
        } else {
            definitionBar.setVisibility(View.GONE);
        }
        if (videoDetail.getEpisodeList().isEmpty()) {
            ToastUtils.showError(this, R.string.no_downloaddata_txt);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCurrentSource().notifyDataSetChanged();
    }

    final EpisodeDownloadAdapter getCurrentSource() {
        return useFirstSource ? firstSource : secondSource;
    }

    /**
     * Marks the button of the current definition.
     */
    final void updateSelection() {
        fluencyButton.setSelected("252009".equals(definition));
        commonButton.setSelected("252021".equals(definition));
        highClearButton.setSelected("252022".equals(definition));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
        EpisodeDownloadAdapter source = getCurrentSource();
        Episode episode = source.getItem(position);
        if (source.isAdded(position)) {
            ToastUtils.showError(this, R.string.down_exists);
            return;
        }
        if (!canDownload(source, episode)) {
            ToastUtils.showError(this, R.string.addfailure);
            return;
        }
        if (!hasSpace()) {
            return;
        }
        int downloadId = nextDownloadId();
        if (needWirelessConfirm()) {
            showWirelessTipDialog(position, source.addedEpisodes, videoDetail.getAid(), episode,
                    videoDetail.getSubsrc(), downloadId);
        } else {
            onDownloadItemAdd(position, source.addedEpisodes, videoDetail.getAid(), episode,
                    videoDetail.getSubsrc(), downloadId);
            showDownloadResult(position);
        }
    }

    /**
     * Queues every episode shown that is not queued yet. On the mobile network without the 3G
     * setting the first one asks first, and the rest wait for the next tap.
     */
    final void downloadAll() {
        EpisodeDownloadAdapter source = getCurrentSource();
        if (source.getCount() == 0) {
            ToastUtils.showError(this, R.string.no_downloaddata_txt);
            return;
        }
        if (!hasSpace()) {
            return;
        }
        int lastAdded = -1;
        for (int i = 0; i < source.getCount(); i++) {
            Episode episode = source.getItem(i);
            if (source.isAdded(i) || !canDownload(source, episode)) {
                continue;
            }
            if (needWirelessConfirm()) {
                showWirelessTipDialog(i, source.addedEpisodes, videoDetail.getAid(), episode,
                        videoDetail.getSubsrc(), nextDownloadId());
                return;
            }
            onDownloadItemAdd(i, source.addedEpisodes, videoDetail.getAid(), episode,
                    videoDetail.getSubsrc(), nextDownloadId());
            lastAdded = i;
        }
        if (lastAdded >= 0) {
            showDownloadResult(lastAdded);
        } else {
            ToastUtils.showError(this, R.string.down_exists);
        }
    }

    /**
     * Self-owned and cloud sources always download; other sources only episodes marked so.
     */
    private boolean canDownload(EpisodeDownloadAdapter source, Episode episode) {
        String site = videoDetail.getSubsrc();
        return source.isAvailable(episode) && ("letv".equals(site) || "nets".equals(site)
                || DownloadUtils.ISDOWNLOAD.equals(episode.getIsdownload()));
    }

    private boolean hasSpace() {
        if (sizeManager.getFreeSize() > 100) {
            return true;
        }
        ToastUtils.showError(this, R.string.sdcard_nospace);
        return false;
    }

    private boolean needWirelessConfirm() {
        return NetworkUtils.getNetworkTypeCode(this) == 2 && !isDownloadOn3G();
    }

    final boolean isDownloadOn3G() {
        return settingPrefs.getBoolean("is_downloadcan_3g", false);
    }

    /**
     * A 1 in front of the last 9 digits of the time, and always above the last id given here.
     */
    private int nextDownloadId() {
        String time = String.valueOf(System.currentTimeMillis());
        int id = Integer.parseInt("1" + time.substring(time.length() - 9));
        lastDownloadId = Math.max(id, lastDownloadId + 1);
        return lastDownloadId;
    }

    final void showWirelessTipDialog(int episodeIndex, SparseArray sparseArray, String name,
            Episode episode, String source, int downloadId) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.download_mobile_net_tip)
                .setPositiveButton(R.string.ok, new AddDownloadConfirmListener(this, episodeIndex,
                        sparseArray, name, episode, source, downloadId))
                .setNegativeButton(R.string.cancel, new AddDownloadDismissListener(this))
                .setOnKeyListener(new AddDownLoadKeyListener(this))
                .create().show();
    }

    /**
     * Hands the episode to DownloadService as a new download; name is the album id.
     */
    @SuppressWarnings("unchecked")
    final void onDownloadItemAdd(int episodeIndex, SparseArray sparseArray, String name,
            Episode episode, String source, int downloadId) {
        // Variety episodes carry their own full title; others add the episode to the album name.
        DownloadService.addEpisode(this, videoDetail, name, episode, episodeIndex, source, downloadId,
                definition, TextUtils.isEmpty(episode.getSubName())
                        ? videoDetail.getName() + " " + episode.getName() : episode.getSubName());
        if (sparseArray != null) {
            sparseArray.put(episodeIndex, episode);
        }
    }

    final void showDownloadResult(int episodeIndex) {
        Episode episode = getCurrentSource().getItem(episodeIndex);
        ToastUtils.show(this, getString(R.string.download_added, episode.getName()));
        getCurrentSource().notifyDataSetChanged();
    }

    /**
     * Ends the list's refresh once the current pull has been handled.
     */
    final void finishRefresh() {
        handler.post(new AddDownloadRefreshCompleteTask(this));
    }

    /**
     * Loads page pageNum of the episodes and adds it to the album's episode list.
     */
    public class EpisodeLoadTask extends BaseRequest {

        public EpisodeLoadTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<EpisodeList> doInBackground() {
            return MoviesHttpApi.requestWebsitePaging(new EpisodeListParser(videoDetail.getEpisodeList(),
                    videoDetail.getSubsrc(), "end"), videoDetail.getSubsrc(), videoDetail.getAid(),
                    pageNum, pageSize);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            firstSource.notifyDataSetChanged();
            secondSource.notifyDataSetChanged();
            gridView.onRefreshComplete();
            finishRefresh();
        }

        @Override
        public void netNull() {
            super.netNull();
            onLoadFailed();
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            onLoadFailed();
        }

        @Override
        public void dataNull(int statusCode, String message) {
            super.dataNull(statusCode, message);
            onLoadFailed();
        }

        /**
         * The page is asked for again on the next pull.
         */
        private void onLoadFailed() {
            pageNum--;
            gridView.onRefreshComplete();
            finishRefresh();
        }
    }
}
