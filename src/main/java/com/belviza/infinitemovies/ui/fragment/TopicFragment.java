/*
 * Paged topic list in a pull-to-refresh view, with an ad banner row. Loading starts when the
 * fragment becomes visible: a TopicLoadTask fetches 10 topics from pageIndex, showTopics builds or
 * updates the TopicAdapter, and pageIndex advances while pages come back full. Pull-down reloads
 * from page 1 and refreshes the ad; pull-up appends the next page or, once hasMore is false, just
 * ends the pull through TopicRefreshHandler. Ad data is requested once, cached in adData and
 * pushed into the adapter whenever the adapter exists.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.TopicAdapter;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.bean.TopicList;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.TopicListParser;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class TopicFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Package-visible so TopicRefreshHandler can end a pull on it.
	 */
	PullToRefreshListView topicList;
	/**
	 * Set by setNoMoreLabels and setLoadMoreLabels; while false, a pull-up starts no request.
	 */
	private boolean hasMore = true;
	private PublicLoadLayout loadLayout;
	/**
	 * Next page to request: starts at 1, is reset on pull-down and grows by one after each full
	 * page.
	 */
	int pageIndex = 1;
	/**
	 * The pull listeners cancel this task before replacing it, so a pull never runs beside an
	 * earlier pull's request.
	 */
	TopicLoadTask loadTask;

	private TopicList topicData;

	/**
	 * Null until the first page arrives; the ad code checks it before touching the banner.
	 */
	TopicAdapter topicAdapter;
	public static final String TAG = "TopicFrag";

	/**
	 * Used only to end a pull-up 50 ms later when there is nothing more to load.
	 */
	private Handler refreshHandler = new TopicRefreshHandler(this);
	private AdView adView;
	/**
	 * The position argument is not stored; the fragment gets an empty arguments Bundle.
	 */
	public static TopicFragment newInstance(int position) {
		TopicFragment fragment = new TopicFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		// The view tree is built once here, already in loading state; onCreateView only wires the
		// list inside it.
		loadLayout = ScreenUtils.createLoadLayout(getActivity(), R.layout.fragment_topic);
		loadLayout.showLoading(false);
		// Re-applies a visibility hint that arrived before onCreate, when loadLayout was still
		// null and setUserVisibleHint skipped loading.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		topicList = (PullToRefreshListView) loadLayout.findViewById(R.id.topic_home_list);
		// On the first creation topicAdapter is still null; showTopics sets the real adapter when
		// data arrives.
		topicList.setAdapter(topicAdapter);
		topicList.setOnItemClickListener(this);
		setLoadMoreLabels();
		topicList.setOnRefreshListener(new TopicPullListener());

		return loadLayout;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.i(TAG, "onAttach");
	}

	@Override
	public void onDetach() {
		Log.i(TAG, "onDetach");
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 is the banner row: it opens the banner link when one is set and reports the
		// banner click either way. Other positions map to topics at position - 1, so position 2
		// reads topic index 1.
		if(position == 1){
			if(topicAdapter != null){
				if(!TextUtils.isEmpty(topicAdapter.getBannerLink())){
					ActionUtils.openWebPage(getActivity(), topicAdapter.getBannerLink(), "");
				}
				StatsRequests.reportAction("0", "ad_zt_banner_click", getActivity());
                StatisticsUtils.onEvent("ad_zt_banner_click");
			}

		}else{
			String themeId = topicData.getTopics().get(position - 1).getThemeId();
			String themeName = topicData.getTopics().get(position - 1).getName();
			StatisticsUtils.reportTopicClick(themeName);
			TopicDetailActivity.launch(getActivity(), themeId, themeName);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    if (isVisibleToUser && loadLayout != null) {
	        Log.i(TAG, "onDisplay?");
	        if (topicData == null) {
	            loadTask =  new TopicLoadTask(getActivity(), true, true);
	            loadTask.start();
	        }else{
	        	loadLayout.finishLoading();
	        }
	        
	        LogUtil.e(TAG, "on reResume request addata !!!!prepare!!!!");
	        loadAdData();
	        BigDataStats.reportEnvironment();

	        if(topicAdapter != null){
	        	topicAdapter.adReady = false;
	        }
	    }
	}


	private AdDataBean adData;
	/**
	 * The first call requests the "theme_banner" ad and lets AdRequestListener cache it; later
	 * calls reuse adData and push its image, link, type and unit id into the adapter.
	 */
	private void loadAdData(){
		if(adData == null){
			MoviesApplication.getInstance().getLifecycleHelper().requestAd("theme_banner", new AdRequestListener());
			LogUtil.e(TAG, "request addata !!!!end!!!!");
		}else{
			if(topicAdapter != null){
				topicAdapter.setBannerImageUrl(adData.getAdImage());
				topicAdapter.setBannerLink(adData.getAdUrl());
				topicAdapter.setBannerAdType(adData.getAdType());
				topicAdapter.setBannerAdUnitId(adData.getAdId());
				LogUtil.e(TAG, "refresh notify adapter");
					topicAdapter.notifyDataSetChanged();
			}
		}
	}
	
	private void onAdRequestFailed(){
		LogUtil.e(TAG, "Frag!!!!!!!!!!!requestAdDataFailed!!!!!!!!!!!");
	}
	
	/**
	 * Callback for the banner ad request; a failure is only logged and leaves adData null, so the
	 * next loadAdData asks again.
	 */
	class AdRequestListener implements RequestListener {

		@Override
		public void onRequestSuccess(int status, ApiResponse response) {
			showAdData(status, (AdDataBean) response);
		}

		@Override
		public boolean onRequestFailed() {
			LogUtil.e(TAG, "!!!!!!!!!!!!!!请求广告数据失败!!!!!!!!!!!!!!");
			onAdRequestFailed();
			return false;
		}

		@Override
		public void onPreRequest() {
		}

		/**
		 * Caches non-null ad data and applies it to the adapter. When the adapter is not built yet
		 * and an ad type is set, it tries once more 500 ms later; in that retry ad type "1" sets
		 * the fields without notifying the adapter.
		 */
		public void showAdData(int stateCode, AdDataBean data) {
			LogUtil.e(TAG, "!!!!!!!!!!!!!!AdDataBean：" + data);
			if (data != null) {
				LogUtil.e(TAG, "!!!!请求广告数据成功!!!!");
				adData = data;
				if(topicAdapter != null){
					topicAdapter.setBannerImageUrl(data.getAdImage());
					topicAdapter.setBannerLink(data.getAdUrl());
					topicAdapter.setBannerAdType(data.getAdType());
					topicAdapter.setBannerAdUnitId(data.getAdId());
					topicAdapter.notifyDataSetChanged();
				}else{
					LogUtil.e(TAG, "adapter is null");
					if(!TextUtils.isEmpty(data.getAdType())){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								LogUtil.e(TAG, "adapter is null and after 500ms notify adapter");
								if(topicAdapter != null){
									topicAdapter.setBannerImageUrl(adData.getAdImage());
									topicAdapter.setBannerLink(adData.getAdUrl());
									topicAdapter.setBannerAdType(adData.getAdType());
									topicAdapter.setBannerAdUnitId(adData.getAdId());
									if(!"1".equalsIgnoreCase(adData.getAdType())){
										topicAdapter.notifyDataSetChanged();
									}
								}
							}
						}, 500);
					}
				}
			}
		}
	}



	/**
	 * Turns the pull-up footer into a static no-more label with a transparent icon, and clears
	 * hasMore so later pull-ups load nothing.
	 */
	private void setNoMoreLabels() {
		hasMore = false;
		topicList.setLoadingDrawable(getResources().getDrawable(
						R.drawable.transparent),
						PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setRefreshingLabel(getString(R.string.havenomore),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setReleaseLabel(getString(R.string.havenomore),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setPullLabel(getString(R.string.havenomore),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
	}

	/**
	 * Restores the normal pull-up labels and spinner; called when the view is created and after
	 * each refresh.
	 */
	private void setLoadMoreLabels() {
		hasMore = true;
		topicList.setLoadingDrawable(getResources().getDrawable(
						R.drawable.default_ptr_rotate),
						PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setRefreshingLabel(getString(R.string.loading),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setReleaseLabel(getString(R.string.release_loadmore),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		topicList.setPullLabel(getString(R.string.pull_loadmore),
				PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
	}

	/**
	 * One page request for the topic list. startPage is copied from pageIndex when the task is
	 * constructed, so later changes to pageIndex do not affect it. isRefresh true replaces the
	 * data, false appends to it.
	 */
	class TopicLoadTask extends BaseRequest {
		final TopicFragment topicFragment = TopicFragment.this;

		private boolean isRefresh = true;
		private int startPage = pageIndex;

		public TopicLoadTask(Context context, Boolean showLoading,
				Boolean isRefresh) {
			super(context);
			this.isRefresh = isRefresh;
			// Only the first load on becoming visible passes true; pull actions keep the list on
			// screen.
			if (showLoading)
				loadLayout.showLoading(false);
		}

		@Override
		public ApiResult<TopicList> doInBackground() {
			// The page size is fixed at 10, and showTopics relies on that to decide whether more
			// pages exist.
			return MoviesHttpApi.requestThemeList(startPage, 10,
					new TopicListParser());
		}

		@Override
		public void onPostExecute(int status, ApiResponse response) {
			showTopics(status, (TopicList) response);

		}

		@Override
		public void netNull() {
			super.netNull();
			loadLayout.showError(false , false);
			loadLayout.setmRefreshData(new PrimaryRetryListener(this));
		}

		@Override
		public void netErr(int status, String errMessage) {
			super.netErr(status, errMessage);
			loadLayout.showError(false, false);
			loadLayout.setmRefreshData(new SecondaryRetryListener(this));
		}

		@Override
		public void dataNull(int status, String Message) {
			super.dataNull(status, Message);
			loadLayout.showError(false, false);
			loadLayout.setmRefreshData(new TertiaryRetryListener(this));
		}

		/**
		 * The first result creates the adapter and stores topicData; later results either merge
		 * (load more) or replace the data and restore the load-more labels (refresh). A page
		 * counts as full when size() - 1 == 10: 11 entries advance pageIndex, while 8 switch to
		 * the no-more labels. Either way the pull and the loading view end.
		 */
		public void showTopics(int code, TopicList response) {
			if (topicAdapter == null) {
				topicData = response;
				topicAdapter = new TopicAdapter(getActivity(), topicData);
				topicList.setAdapter(topicAdapter);
			} else {
				if (!isRefresh) {
					topicAdapter.mergeTopicData(response);
				} else {
					topicData = response;
					topicAdapter.setTopicData(topicData);
					setLoadMoreLabels();
				}
				topicAdapter.notifyDataSetChanged();
			}
			if (response.getTopics().size() - 1 == 10) {
				pageIndex++;
			} else {
				setNoMoreLabels();
			}

			topicList.onRefreshComplete();
			loadLayout.finishLoading();
		}
	}


	private class TopicPullListener extends LoadMoreRefreshListener {

		@Override
		protected void onLoadMoreData() {
			if (hasMore) {
				if (loadTask != null && !loadTask.isCancelled()) {
					loadTask.cancel();
					loadTask = null;
				}
				loadTask = new TopicLoadTask(getActivity(), false, false);
				loadTask.start();
			} else {
				refreshHandler.sendEmptyMessageDelayed(0, 50);
			}
		}

		@Override
		protected void onRefreshData() {
			pageIndex = 1;
			if (loadTask != null && !loadTask.isCancelled()) {
				loadTask.cancel();
				loadTask = null;
			}
			loadTask = new TopicLoadTask(getActivity(), false, true);
			loadTask.start();
			loadAdData();
		}

	}
}
