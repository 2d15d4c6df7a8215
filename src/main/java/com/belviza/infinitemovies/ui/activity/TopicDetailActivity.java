package com.belviza.infinitemovies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.TopicGridAdapter;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.TopicDetail;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.TopicDetailParser;
import com.belviza.infinitemovies.push.PushStats;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

/**
 * The albums of one topic, given by the "theme_data" extra, in a grid paged by pulling up.
 */
public class TopicDetailActivity extends ActionBarActivity {
    private static final int PAGE_SIZE = 18;

    TopicDetail topicInfo;
    String topicId;
    String fromTag;
    TopicLoadTask topicTask;
    private ActionBar actionBar;
    private PullToRefreshGridView topicGrid;
    private TopicGridAdapter topicAdapter;
    private View loadingView;
    private View loadingFailedView;
    private int pageIndex = 1;

    public static void start(Context context, String themeId, String name) {
        AlbumData themeData = new AlbumData();
        themeData.setThemeid(themeId);
        themeData.setName(name);
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("theme_data", themeData);
        context.startActivity(intent);
    }

    public static void launch(Context context, String themeId, String name) {
        start(context, themeId, name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushStats.reportPushOnce(getIntent().getExtras(), "theme");
        setContentView(R.layout.activity_topic_detail);
        AlbumData themeData = (AlbumData) getIntent().getSerializableExtra("theme_data");
        topicId = themeData.getThemeid();
        // Albums opened from here carry the topic's id.
        fromTag = topicId;
        actionBar = getSupportActionBar();
        actionBar.setTitle(themeData.getName());
        actionBar.setIcon(R.drawable.actionbar_ic_detail);
        actionBar.setDisplayOptions(14);
        loadingView = findViewById(R.id.topic_loading);
        loadingFailedView = findViewById(R.id.topic_loading_failed);
        topicGrid = (PullToRefreshGridView) findViewById(R.id.topic_detail_grid);
        topicGrid.setOnItemClickListener(new TopicItemClickListener(this));
        topicGrid.setOnRefreshListener(new TopicPullListener());
        ((Button) loadingFailedView.findViewById(R.id.bn_refresh))
                .setOnClickListener(new TopicRefreshClickListener(this));
        MoviesApplication.getInstance().pushActivity(this);
        MoviesApplication.getInstance().setPlayActivity(this);
        topicTask = new TopicLoadTask(this, topicId, true, true);
        topicTask.start();
        reloadData();
    }

    /**
     * Shows the loading view in place of the grid and the failed view while a load runs.
     */
    void reloadData() {
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.GONE);
        topicGrid.setVisibility(View.GONE);
    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingFailedView.setVisibility(View.GONE);
        topicGrid.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        topicGrid.setVisibility(View.GONE);
        loadingFailedView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * A refresh load asks for page 1 and replaces the albums; otherwise the next page is appended.
     * With showFailed, a failure shows the failed view with its refresh button, else a toast.
     */
    class TopicLoadTask extends BaseRequest {
        private final String themeId;
        private final boolean showFailed;
        private final boolean isRefresh;
        private final int page;

        public TopicLoadTask(Context context, String themeId, boolean showFailed, boolean isRefresh) {
            super(context);
            this.themeId = themeId;
            this.showFailed = showFailed;
            this.isRefresh = isRefresh;
            this.page = isRefresh ? 1 : pageIndex;
        }

        @Override
        public ApiResult<TopicDetail> doInBackground() {
            return MoviesHttpApi.requestTheme(new TopicDetailParser(), page, PAGE_SIZE, themeId);
        }

        @Override
        public void onPostExecute(int status, ApiResponse response) {
            TopicDetail result = (TopicDetail) response;
            if (isRefresh || topicAdapter == null) {
                topicInfo = result;
                topicAdapter = new TopicGridAdapter(TopicDetailActivity.this, topicInfo);
                topicGrid.setAdapter(topicAdapter);
            } else {
                topicAdapter.appendTopics(result);
            }
            pageIndex = page + 1;
            // A page shorter than PAGE_SIZE is the last one; pulling down still reloads.
            topicGrid.setMode(result.getTopics().size() < PAGE_SIZE ? Mode.PULL_FROM_START : Mode.BOTH);
            topicGrid.onRefreshComplete();
            showContent();
        }

        @Override
        public void netNull() {
            super.netNull();
            onFailed();
        }

        @Override
        public void netErr(int status, String message) {
            super.netErr(status, message);
            onFailed();
        }

        private void onFailed() {
            if (showFailed) {
                showLoadFailed();
            } else {
                ScreenUtils.showToast(R.string.net_error);
            }
            topicGrid.onRefreshComplete();
        }
    }

    private class TopicPullListener extends LoadMoreRefreshListener {
        @Override
        protected void onLoadMoreData() {
            restart(false);
        }

        @Override
        protected void onRefreshData() {
            restart(true);
        }

        private void restart(boolean isRefresh) {
            if (topicTask != null) {
                topicTask.cancel();
            }
            topicTask = new TopicLoadTask(TopicDetailActivity.this, topicId, false, isRefresh);
            topicTask.start();
        }
    }
}
