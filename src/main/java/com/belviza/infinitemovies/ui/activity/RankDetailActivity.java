/*
 * Shows the hot-play ranking for one category in a grid, using the loading, failure and content
 * states of its base activity. The category code arrives as the vt extra; it builds the title and
 * is sent with the rank request. RankDataTask fetches the data, builds a grid adapter on success
 * and shows the failure state on network errors.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.RankGridAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.RankGroup;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.RankGroupParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.AppConstants;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

public class RankDetailActivity extends BaseLoadingActivity {
    private RelativeLayout topBar;
    private String rankType;
    RankGroup rankData;
    private RankGridAdapter rankAdapter;
    private TextView titleView;
    private Bundle intentExtras;
    private String pageTitle;
    private ImageView backButton;
    private GridView rankGrid;
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceContent(R.layout.activity_rank_detail);
        intentExtras = getIntent().getExtras();
        // The activity must be started with extras holding vt, as start() does; a null getExtras()
        // would fail here.
        rankType = intentExtras.getString("vt");
        // The title is the category name for that code followed by 热播榜.
        pageTitle = AppConstants.getCategoryName(rankType) + "热播榜";
        initTopBar();
        bindListeners();
        // The first request starts here; onLoadData repeats it on reload.
        dataTask = new RankDataTask(this);
        dataTask.start();
        showLoading();
        MoviesApplication.getInstance().pushActivity(this);
        MoviesApplication.getInstance().setPlayActivity(this);
    }

    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.rank_detail_top_bar);
        backButton = (ImageView) topBar
                .findViewById(R.id.rank_detail_topbar_back);
        titleView = (TextView) topBar.findViewById(R.id.rank_detail_topbar_title);
        rankGrid = (GridView) findViewById(R.id.rank_detail_grid);
        actionBar.setTitle(pageTitle);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new RankDetailBackClickListener(this));
        rankGrid.setOnItemClickListener(new RankDetailItemClickListener(this));
    }

    @Override
    protected void onLoadData() {
        // A previous task is cancelled before a fresh one replaces it.
        if (dataTask != null) {
            dataTask.cancel();
        }
        dataTask = new RankDataTask(this);
        dataTask.start();
    }

    private class RankDataTask extends BaseRequest {
        public RankDataTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<RankGroup> doInBackground() {
            return MoviesHttpApi.requestRankByType(new RankGroupParser(),
                    rankType);
        }

        /**
         * Each result builds a new adapter over the received group and switches to the content
         * state.
         */
        public void handleRankData(int requestTag, RankGroup dataBean) {
            rankData = dataBean;
            rankAdapter = new RankGridAdapter(RankDetailActivity.this, rankData);
            rankGrid.setAdapter(rankAdapter);
            showContent();
        }

        @Override
        public void onPostExecute(int requestTag, ApiResponse data) {
            RankGroup dataBean = (RankGroup) data;
            handleRankData(requestTag, dataBean);
        }

        @Override
        public void netNull() {
            // Both network failure paths show the failure state before the base handling runs.
            showFailed();
            super.netNull();
        }

        @Override
        public void netErr(int errorCode, String message) {
            showFailed();
            super.netErr(errorCode, message);
        }
    }

    private RankDataTask dataTask;

    /**
     * The second argument is stored as the vt extra, which onCreate reads as the rank type.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, RankDetailActivity.class);
        intent.putExtra("vt", url);
        activity.startActivity(intent);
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

    @Override
    protected void onLoading() {
        // The grid stays hidden in the loading and retry states and is shown only with content.
        rankGrid.setVisibility(View.GONE);
    }

    @Override
    protected void onRetry() {
        rankGrid.setVisibility(View.GONE);
    }

    @Override
    protected void onContentShown() {
        rankGrid.setVisibility(View.VISIBLE);
    }
}
