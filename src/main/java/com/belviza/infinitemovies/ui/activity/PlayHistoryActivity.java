/*
 * Shows the user's play history as a paged pull-to-refresh list, lets the user check and delete
 * entries, and starts playback of a chosen record. Pages of PAGE_SIZE records come from
 * PlayRecordListTask into LoadResultCallback, which replaces or appends to playRecords depending
 * on pageOffset and switches the pull-up labels. Playback takes two requests: PlaySourceTask
 * fetches detail for selectedRecord and passes it to PlaySourceRequest, whose results arrive in
 * this activity's listener methods, with cached episodes as the fallback on failure. Deletion
 * removes checked rows locally and through the dao, then syncs them to the server when a login
 * token exists.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.adapter.PlayHistoryAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.LocalPlayEpisode;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PlayRecordPage;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.callback.FavoriteCallback;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.login.HistorySyncTask;
import com.belviza.infinitemovies.login.PlayRecordListTask;
import com.belviza.infinitemovies.parser.SimpleDetailParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.PlaySourceRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.utils.CacheManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录Activity
 */

public class PlayHistoryActivity extends BaseSecondaryActivity implements View.OnClickListener,RequestListener {

    private static final String TAG = "PlayHistoryActivity";
    private final String fileScheme = "file://";

    private CacheManager cacheManager;
    TextView editButton;
    TextView selectAllView;
    TextView confirmDeleteView;
    /**
     * When true, the next successful page load switches the list into editing mode and shows the
     * edit bar.
     */
    boolean editAfterLoad;
    LinearLayout editLayout;
    PullToRefreshListView historyList;
    private LinearLayout noDataLayout;
    SharedPreferences loginPrefs;
    PlayHistoryAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Offset of the next page to request; onDataLoaded advances it by PAGE_SIZE only while more
     * records remain, and a value of 0 means the loaded page replaces the list instead of
     * extending it.
     */
    int pageOffset = 0;
    private static final int PAGE_SIZE = 20;

    /**
     * Total record count reported with each page, compared against pageOffset + PAGE_SIZE to
     * decide whether another page exists.
     */
    private int totalCount = 0;

    /**
     * First playback request: fetches detail for selectedRecord and passes a non-null result on to
     * sourceRecordTask.
     */
    private PlaySourceTask playSourceTask;
    /**
     * Second playback request; this activity is its listener, so its results come back through
     * onPreRequest, onRequestSuccess and onRequestFailed.
     */
    private PlaySourceRequest sourceRecordTask;

    PlayRecordListTask recordTask;
    /**
     * Backing list for the adapter; a page loaded at offset 0 replaces this reference, which is
     * then handed to the adapter through setHistoryList.
     */
    List<PlayRecord> playRecords = new ArrayList<PlayRecord>();
    /**
     * Record the user last chose; the playback and fallback methods dereference it without a null
     * check, so it must be set before they run.
     */
    PlayRecord selectedRecord = null;
    /**
     * Cleared by disableLoadMoreLabels; while false, a pull-up sends no list request.
     */
    private boolean hasMore = true;
    LoadResultCallback resultCallback = new LoadResultCallback();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.play_history, menu);
        // Visibility follows editMenuVisible, which showEmptyState and showListState set before
        // invalidating the menu.
        MenuItem edit = menu.findItem(R.id.edit);
        edit.setVisible(editMenuVisible);
        MenuItemCompat.getActionView(edit).setOnClickListener(
                new PlayHistoryEditClickListener(this, edit));
        return true;
    }

    private boolean editMenuVisible;
    /**
     * Starts true and is set back to true by showEmptyState, so showListState rebuilds the menu
     * once per switch from empty to list rather than on every page load.
     */
    private boolean menuRefreshPending = true;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Becomes EDITING when a page loads while editAfterLoad is set.
     */
    EditMode editMode = EditMode.UNEDIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);
        cacheManager = CacheManager.getInstance(this);
        actionBar.setTitle("播放记录");
        actionBar.setIcon(R.drawable.button_title_history_detail);
        playSourceTask = new PlaySourceTask(this);
        sourceRecordTask = new PlaySourceRequest(this);
        sourceRecordTask.setListener(this);
        loadingDialog = new Dialog(PlayHistoryActivity.this, R.style.PlaySrcLoadingDialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        // Not cancelable, so it stays up until handleSources or onRequestFailed dismisses it.
        loadingDialog.setCancelable(false);
        // Created here because onResume posts to it.
        handler = new Handler();
        initViews();
        MoviesApplication.getInstance().pushActivity(this);
        loginPrefs = getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    private void initViews() {
        editLayout = (LinearLayout) findViewById(R.id.editlayout);
        selectAllView = (TextView) findViewById(R.id.all_select);
        confirmDeleteView = (TextView) findViewById(R.id.confirm_delete);
        confirmDeleteView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        historyList = (PullToRefreshListView) findViewById(R.id.play_history_list);
        adapter = new PlayHistoryAdapter(this, playRecords);
        noDataLayout = (LinearLayout) findViewById(R.id.play_history_no_data);
        historyList.setAdapter(adapter);
        adapter.registerDataSetObserver(new PlayHistoryDataObserver(this));
        historyList.setOnItemClickListener(new PlayHistoryItemClickListener(this));
        // The list starts with the load-more labels on, treating more pages as available until a
        // load shows otherwise.
        enableLoadMoreLabels();
    }

    private Handler handler;

    /**
     * 转换本地视频
     *
     * @param url
     */
    VideoPlayInfo buildLocalPlayData(String url) {
        ArrayList<String> locals = new ArrayList<String>();
        locals.add(url);
        LocalPlayEpisode lpe = new LocalPlayEpisode();
        lpe.setAid(selectedRecord.getAid());
        lpe.setPorder(selectedRecord.getPorder());
        lpe.setName(selectedRecord.getName());
        lpe.setPlay_url(locals);
        ArrayList<LocalPlayEpisode> data = new ArrayList<LocalPlayEpisode>(1);
        data.add(lpe);
        VideoPlayInfo vPInfo = new VideoPlayInfo();
        vPInfo.setIsLocalVideo(true);
        vPInfo.setmLocalDataLists(data);
        vPInfo.setPorder(selectedRecord.getPorder());
        vPInfo.setAid(selectedRecord.getAid());
        vPInfo.setmPlayRecord(selectedRecord);
        return vPInfo;
    }

    /**
     * Passes the play data as a serializable extra under play_data, the same key
     * startPlayWithSources and startPlayWithEpisodes use.
     */
    void startPlayActivity(VideoPlayInfo vPInfo) {
        Intent intent = new Intent(PlayHistoryActivity.this,
                PlayActivitySelfOwn.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_data", vPInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void requestPlaySources() {
        LogUtil.logMessage("playrecord", "请求播放源的列表");
        // A task not already cancelled is cancelled first, then the same task object is started
        // again.
        if (!playSourceTask.isCancelled()) {
            playSourceTask.cancel();
        }
        playSourceTask.start();
    }

    final void showEmptyState() {
        historyList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        editMenuVisible = false;
        supportInvalidateOptionsMenu();
        menuRefreshPending = true;
    }

    final void showListState() {
        historyList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        editMenuVisible = true;
        if (menuRefreshPending) {
            supportInvalidateOptionsMenu();
            // Always yields false here, since this branch runs only when the flag is true.
            menuRefreshPending = menuRefreshPending ? false : true;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlayHistoryActivity.class);
        // The history event is recorded on every call, before the activity is launched.
        StatisticsUtils.recordEvent("history");
        activity.startActivity(intent);
    }

    /**
     * Pull-up loads the next page at the current pageOffset; pull-down reloads from offset 0.
     */
    class RecordListRefreshListener extends LoadMoreRefreshListener {
        @Override
        protected void onLoadMoreData() {
            if (hasMore) {
                // An earlier list task that is not cancelled is cancelled and dropped before a new
                // task is built for the current offset.
                if (recordTask != null && !recordTask.isCancelled()) {
                    recordTask.cancel();
                    recordTask = null;
                }
                recordTask = new PlayRecordListTask(PlayHistoryActivity.this, pageOffset, PAGE_SIZE);
                recordTask.setResultCallback(resultCallback);
                recordTask.start();
            } else {
                // With no more pages no request is made; an empty message goes to delayHandler
                // after 50 ms instead.
                delayHandler.sendEmptyMessageDelayed(0, 50L);
            }

        }

        @Override
        protected void onRefreshData() {
            // Offset 0 makes onDataLoaded replace the list instead of appending to it.
            pageOffset = 0;
            if (recordTask != null && !recordTask.isCancelled()) {
                recordTask.cancel();
                recordTask = null;
            }
            recordTask = new PlayRecordListTask(PlayHistoryActivity.this, pageOffset, PAGE_SIZE);
            recordTask.setResultCallback(resultCallback);
            recordTask.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts PlayHistoryLoadRunnable 50 ms after every resume, so it runs each time the
        // activity returns to the foreground.
        handler.postDelayed(new PlayHistoryLoadRunnable(this), 50L);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onRequestSuccess(int requestTag, ApiResponse data) {
        // The response is cast to VideoInfo without a type check.
        handleSources(requestTag, (VideoInfo) data);
    }

    @Override
    public boolean onRequestFailed() {
        loadingDialog.dismiss();
        try {
            // Falls back to episodes cached under selectedRecord's aid + site + requestType; a
            // null or empty entry shows a network error toast instead of playing.
            ArrayList<Episode> episodesL = (ArrayList<Episode>) cacheManager.getCache((selectedRecord.getAid() + selectedRecord.getSite() + selectedRecord.getRequestType()));
            if (episodesL == null || episodesL.size() == 0) {
                ScreenUtils.showToast("获取剧集信息失败，请检查网络链接");
            } else {
                LogUtil.logMessage(TAG, "请求失败，获取本地播放页缓存");
                startPlayWithEpisodes(episodesL);
            }
        } catch (Exception e) {
            // Any exception, such as a cached value that fails the cast, drops that cache entry so
            // later failures no longer read it.
            cacheManager.removeCache((selectedRecord.getAid() + selectedRecord.getSite() + selectedRecord.getRequestType()));
        }
        return false;
    }

    public void handleSources(int requestTag, VideoInfo dataBean) {
        loadingDialog.dismiss();
        // An empty episode list is handled as a failed request, which tries the cache.
        if (dataBean.getPlaySrcBean().getEpisodes().size() == 0) {
            onRequestFailed();
            return;
        }
        startPlayWithSources(dataBean);
    }

    @Override
    public void onPreRequest() {
        loadingDialog.show();
    }

    private void startPlayWithSources(VideoInfo dataBean) {
        // Builds play data from selectedRecord with no episode list, tags the entry point as
        // history, and fills the porder list, name, src and category from the response.
        VideoPlayInfo vPInfo = new VideoPlayInfo(selectedRecord, null, "history");
        vPInfo.setmPorderLists(dataBean.getmPorderLists());
        vPInfo.setmViewName(dataBean.getName());
        vPInfo.setSrc(dataBean.getSrc());
        vPInfo.setCategory(dataBean.getCategory());
        Intent intent = new Intent(this, PlayActivitySelfOwn.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_data", vPInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startPlayWithEpisodes(ArrayList<Episode> episodesList) {
        // Used by the cache fallback: the cached episodes go straight into the play data.
        VideoPlayInfo vPInfo = new VideoPlayInfo(selectedRecord, episodesList, "history");
        Intent intent = new Intent(this, PlayActivitySelfOwn.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("play_data", vPInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private class PlaySourceTask extends BaseRequest {
        public PlaySourceTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<VideoInfo> doInBackground() {
            // Requests detail by selectedRecord's aid, with an empty second argument.
            return MoviesHttpApi.requestSimpleDetail(new SimpleDetailParser(), selectedRecord.getAid(), "");
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int errorCode, String message) {
            super.netErr(errorCode, message);
        }

        @Override
        public void dataNull(int errorCode, String message) {
            super.dataNull(errorCode, message);
        }

        @Override
        public void onPostExecute(int requestTag, ApiResponse data) {
            VideoInfo dataBean = (VideoInfo) data;
            startSourceRecord(requestTag, dataBean);
        }

        public void startSourceRecord(int requestTag, VideoInfo dataBean) {
            // A null result ends the chain here, so no source request and no playback follow.
            if (dataBean != null) {
                sourceRecordTask.setData(selectedRecord.getSite(), selectedRecord.getAid(), dataBean);
                if (!sourceRecordTask.isCancelled()) {
                    sourceRecordTask.cancel();
                }
                sourceRecordTask.start();
            }
        }
    }

    boolean isLocalFile(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("file:///")) {
            return true;
        }
        return false;
    }

    /**
     * Receives the delayed message sent when a pull-up finds no more pages.
     */
    private Handler delayHandler = new PlayHistoryRefreshHandler(this);

    enum EditMode {
        EDITING, UNEDIT
    }

    /**
     * Receives both list loads (PLAY_LIST_PATH) and delete syncs (BATCH_PLAY_LIST_PATH), told
     * apart by the type string; failures and cancels do nothing.
     */
    class LoadResultCallback implements FavoriteCallback {

        private LoadResultCallback() {
        }

        @Override
        public void onFailure(String type) {

        }

        @Override
        public void onDataLoaded(int code, Object json, String type) {

            if (type.equals(MoviesHttpApi.PLAY_LIST_PATH)) {
                totalCount = ((PlayRecordPage) json).getTotal();
                // Offset 0 means a first load or a refresh, so the list is replaced; any other
                // offset appends the page.
                if (pageOffset == 0) {
                    playRecords = ((PlayRecordPage) json).getPlayRecordList();
                } else {
                    playRecords.addAll(((PlayRecordPage) json).getPlayRecordList());
                }
                if (playRecords.size() == 0) {
                    showEmptyState();
                    historyList.onRefreshComplete();
                } else {
                    // With totalCount 45: after offset 0, 20 < 45 so the offset becomes 20; after
                    // offset 20, 40 < 45 so it becomes 40; after offset 40, 60 is not below 45, so
                    // load-more is turned off and the offset stays 40.
                    if ((pageOffset + PAGE_SIZE) < totalCount) {
                        pageOffset += PAGE_SIZE;
                        enableLoadMoreLabels();
                    } else {
                        disableLoadMoreLabels();
                    }
                    if (editAfterLoad) {
                        editButton.setText("完成");
                        editMode = EditMode.EDITING;
                        editLayout.setVisibility(View.VISIBLE);
                    }
                    showListState();
                    // Hands over the current list object, since a first-page load replaced
                    // playRecords.
                    adapter.setHistoryList(playRecords);
                    historyList.onRefreshComplete();
                }
                // Runs for empty and filled results alike, so the select and delete labels match
                // the current selection count.
                refreshSelectionUi();
            } else if (type.equals(MoviesHttpApi.BATCH_PLAY_LIST_PATH)) {
                // After a delete sync, the first page is reloaded only when the deletion emptied
                // the shown list; otherwise the remaining rows stay as they are.
                if (adapter.historyList.size() == 0) {
                    pageOffset = 0;
                    if (recordTask != null && !recordTask.isCancelled()) {
                        recordTask.cancel();
                        recordTask = null;
                    }
                    recordTask = new PlayRecordListTask(PlayHistoryActivity.this, pageOffset, PAGE_SIZE);
                    recordTask.setResultCallback(resultCallback);
                    recordTask.start();
                }
            }
        }

        @Override
        public void onCancelled(String type) {

        }

    }

    public void refreshSelectionUi() {
        updateDeleteButtons(adapter.selectedCount);
    }

    /**
     * With 3 of 5 flags checked, the select label offers select-all and the delete label reads
     * delete_up plus (3); with 5 of 5 it offers deselect-all; with 0 it shows delete_up alone.
     * Ends by notifying the adapter so the rows redraw.
     */
    private void updateDeleteButtons(int selectedCount) {
        String deleteText = null;
        String selectAll = null;
        if (selectedCount != 0) {
            //全选
            if (selectedCount == adapter.checkedList.size()) {
                selectAll = getString(R.string.deselect_all);
            } else {
                selectAll = getString(R.string.check_all);
            }
            deleteText = getString(R.string.delete_up) + "(" + selectedCount + ")";
        } else {
            deleteText = getString(R.string.delete_up);
            selectAll = getString(R.string.check_all);
        }
        selectAllView.setText(selectAll);
        confirmDeleteView.setText(deleteText);
        confirmDeleteView.setTextColor(getResources().getColor(
                R.color.confirm_delete_color));
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建提示框
     */
    private void showDeleteConfirm() {
        // Any exception while building or showing the dialog is printed and swallowed, so no
        // dialog appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tip);
            int selectedCount = adapter.selectedCount;
            // The message joins delete_up, the selected count and num_playhistory; the two buttons
            // are handled by separate listener classes that receive this activity.
            builder.setMessage(getString(R.string.delete_up)
                    + selectedCount
                    + getString(R.string.num_playhistory));
            builder.setPositiveButton(
                    getString(R.string.ok),
                    new PlayHistoryDeleteConfirmListener(this));
            builder.setNegativeButton(getString(R.string.cancel),
                    new PlayHistoryCancelListener(this));

            AlertDialog ad = builder.create();
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes every checked row from the adapter list and checkedList in one pass, deleting each
     * from the dao by aid and lowering selectedCount once per row.
     */
    final void deleteSelected() {
        PlayRecordDao dao = adapter.imageLoader;
        List<PlayRecord> dataToDelete = adapter.historyList;
        ArrayList<Boolean> checkedList = adapter.checkedList;
        int size = checkedList.size();
        // j counts the rows already removed, so index i - j still points at original row i.
        // Example with checks [true, false, true]: i=0 removes index 0 (j=1); i=1 reads index 0,
        // the unchecked row; i=2 reads index 1, the second checked row, and removes it (j=2).
        int j = 0;
        List<PlayRecord> toDelete = new ArrayList<PlayRecord>();
        for (int i = 0; i < size; i++) {
            if (checkedList.get(i - j).booleanValue()) {
                toDelete.add(dataToDelete.get(i - j));
                dao.deleteByAid(dataToDelete.get(i - j).getAid());
                dataToDelete.remove(i - j);
                checkedList.remove(i - j);
                adapter.selectedCount--;
                j++;
            }
        }
        // The server sync runs only when something was deleted and login_info holds a non-empty
        // token; otherwise the deletion stays local.
        if (toDelete.size() > 0 && !TextUtils.isEmpty(loginPrefs.getString("token", ""))) {
            HistorySyncTask deleteTask = new HistorySyncTask(this, toDelete, "delete");
            // This callback routes the reply to the BATCH_PLAY_LIST_PATH branch of onDataLoaded.
            deleteTask.setCallback(new LoadResultCallback());
            deleteTask.start();
        }
        // Resets the delete label to its plain text, without a count.
        confirmDeleteView.setText(R.string.delete_up);
        confirmDeleteView.setTextColor(getResources().getColor(
                R.color.all_select));
        adapter.notifyDataSetChanged();
    }

    /**
     * 按钮的事件响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_delete: //删除
                // Deleting needs the adapter in edit mode with at least one checked row.
                if (adapter != null && adapter.editMode && adapter.selectedCount > 0) {
                    showDeleteConfirm();
                }
                break;
            case R.id.all_select: //全选
                // Both branches toggle the adapter flag; only the label differs, chosen by whether
                // every row was already checked, and toggleSelectAll then flips the selection
                // itself.
                if (adapter.selectedCount == adapter.getCount()) {
                    selectAllView.setText(R.string.check_all);
                    adapter.toggleFlag();
                } else {
                    selectAllView.setText(R.string.deselect_all);
                    adapter.toggleFlag();
                }
                toggleSelectAll();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Unchecks every flag and zeroes the count without notifying the adapter.
     */
    final void clearSelection() {
        for (int i = 0; i < adapter.checkedList.size(); i++) {
            adapter.checkedList.set(i, false);
        }
        adapter.selectedCount = 0;
    }

    /**
     * Checks every row when not all are checked, otherwise unchecks all. Checking writes true for
     * each adapter position and appends where checkedList is shorter, so 3 flags for 5 rows grow
     * to 5.
     */
    private void toggleSelectAll() {
        if (adapter.selectedCount != adapter.getCount()) {
            String ok = getString(R.string.delete_up)
                    + "("
                    + adapter.getCount()
                    + ")";
            confirmDeleteView.setText(ok);
            confirmDeleteView.setTextColor(getResources().getColor(
                    R.color.confirm_delete_color));
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i < adapter.checkedList.size()) {
                    adapter.checkedList.set(i, true);
                } else {
                    adapter.checkedList.add(true);
                }
            }
            adapter.selectedCount = adapter.getCount();
        } else {
            confirmDeleteView.setText(R.string.delete_up);
            confirmDeleteView.setTextColor(getResources().getColor(
                    R.color.all_select));
            adapter.selectedCount = 0;
            for (int i = 0; i < adapter.checkedList.size(); i++) {
                adapter.checkedList.set(i, false);
            }
            adapter.selectedCount = 0;
        }
    }

    /**
     * Sets hasMore and gives pull-up the spinner and load-more labels; disableLoadMoreLabels
     * reverses each of these.
     */
    private void enableLoadMoreLabels() {
        hasMore = true;
        historyList.setLoadingDrawable(
                getResources().getDrawable(R.drawable.default_ptr_rotate),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setRefreshingLabel(
                getString(R.string.loading),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setReleaseLabel(
                getString(R.string.release_loadmore),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setPullLabel(
                getString(R.string.pull_loadmore),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    /**
     * Clears hasMore so onLoadMoreData stops requesting, and gives pull-up a transparent drawable
     * and the no-more text for every label.
     */
    private void disableLoadMoreLabels() {
        hasMore = false;
        historyList.setLoadingDrawable(
                getResources().getDrawable(R.drawable.transparent),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setRefreshingLabel(
                getString(R.string.havenomore),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setReleaseLabel(
                getString(R.string.havenomore),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        historyList.setPullLabel(
                getString(R.string.havenomore),
                PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }
}
