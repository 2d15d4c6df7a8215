/*
 * Shows a paged list of live channels for one category named in the fragment arguments. onCreate
 * builds the load layout and starts the page 1 request of 10 items; onRequestSuccess passes
 * results to onInfoLoaded, which on page 1 replaces the data and adapter, appends on later pages,
 * then advances page. Pulling down resets to page 1 and re-enables load-more; pulling up requests
 * the current page. An empty page turns load-more off by swapping the pull-up icon and labels.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.adapter.LiveInfoAdapter;
import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.request.ChannelPageRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityLive;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.http.model.ApiResponse;

public class LiveInfoFragment extends Fragment implements RequestListener {

	private static final String TAG = "LiveInfoFragment";
	public static final String IDENTIFIER_KEY = "identifier";
	public static final String CHINESE_NAME_KEY = "chinesename";

	private PublicLoadLayout loadLayout;
	private LiveInfoAdapter liveAdapter;
	private ChannelPageRequest liveInfoRequest;
	private boolean hasMore = true;
	/**
	 * Holds only the identifier and name until the first page replaces it with the response
	 * object.
	 */
	private ChannelCategory liveInfo = new ChannelCategory();
	PullToRefreshListView listView;
	/**
	 * Next page to request: starts at 1 and grows after every successful load, so it points one
	 * past the last loaded page.
	 */
	private int page = 1;
	private Handler refreshHandler = new RefreshHandler(this);

	@Override
	public void onRequestSuccess(int requestId, ApiResponse data) {
		onInfoLoaded(requestId, (ChannelCategory) data);
	}

	@Override
	public void onPreRequest() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is built here, before onCreateView returns this same view, and shows loading
		// until page 1 arrives.
		loadLayout = ScreenUtils.createLoadLayout(this.getActivity(), R.layout.fragment_liveinfo);
		loadLayout.showLoading(false);
		// The fragment must be created with an arguments bundle holding the two keys declared
		// above.
		liveInfo.setIdentifier(getArguments().getString(IDENTIFIER_KEY));
		liveInfo.setCheineseName(getArguments().getString(CHINESE_NAME_KEY));
		liveInfoRequest = new ChannelPageRequest(this.getActivity());
		liveInfoRequest.setChannel(liveInfo.getIdentifier());
		liveInfoRequest.setPageIndex(page);
		liveInfoRequest.setPageSize(10);
		liveInfoRequest.setListener(this);
		// onInfoLoaded and onRequestFailed use listView, so they rely on onCreateView having run
		// before the response arrives.
		liveInfoRequest.start(); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initList();
		return loadLayout;
	}

	private void initList() {
		listView = (PullToRefreshListView) loadLayout
				.findViewById(R.id.liveinfo_list);
		enableLoadMore();
		// liveAdapter is still null here unless page 1 has already loaded; onInfoLoaded installs
		// the real adapter.
		listView.setAdapter(liveAdapter);
		listView.setOnItemClickListener(new LiveItemClickListener());
		listView.setOnRefreshListener(new LiveRefreshListener());
	}

	/**
	 * Pull-up still works, but shows a transparent icon and the no-more label in every state.
	 */
	private void disableLoadMore() {
		hasMore = false;
		listView.setLoadingDrawable(
				getResources().getDrawable(R.drawable.transparent),
				Mode.PULL_UP_TO_REFRESH);
		listView.setRefreshingLabel(getString(R.string.havenomore),
				Mode.PULL_UP_TO_REFRESH);
		listView.setReleaseLabel(getString(R.string.havenomore),
				Mode.PULL_UP_TO_REFRESH);
		listView.setPullLabel(getString(R.string.havenomore),
				Mode.PULL_UP_TO_REFRESH);
	}

	private void enableLoadMore() {
		hasMore = true;
		listView.setLoadingDrawable(
				getResources().getDrawable(R.drawable.default_ptr_rotate),
				Mode.PULL_UP_TO_REFRESH);
		listView.setRefreshingLabel(getString(R.string.loading),
				Mode.PULL_UP_TO_REFRESH);
		listView.setReleaseLabel(getString(R.string.release_loadmore),
				Mode.PULL_UP_TO_REFRESH);
		listView.setPullLabel(getString(R.string.pull_loadmore),
				Mode.PULL_UP_TO_REFRESH);
	}

	private class LiveItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The list counts header rows in position; subtracting them gives the channel index,
			// e.g. position 1 with one header is channel 0.
			position -= listView.getRefreshableView()
					.getHeaderViewsCount();
			LiveChannel liveItem = liveInfo.getmChannels().get(position);
			VideoPlayInfo liveData = new VideoPlayInfo();
			liveData.setmLiveId(liveItem.getId());
			liveData.setLiveStreams(liveItem.getStreams());
			liveData.setmViewName(liveItem.getName());
			Bundle data = new Bundle();
			// The channel id, streams and name travel as one Serializable under "play_data".
			data.putSerializable("play_data", liveData);
			Intent intent = new Intent();
			intent.setClass(LiveInfoFragment.this.getActivity(), PlayActivityLive.class);
			intent.putExtras(data);
			LiveInfoFragment.this.getActivity().startActivity(intent);
		}
	}

	@Override
	public boolean onRequestFailed() {
		// Stops the spinner without advancing page, so the next pull-up asks for the same page
		// again.
		listView.onRefreshComplete();
		 return false;
	}

	/**
	 * Page 1 replaces liveInfo with the response, so later pages append into that object's channel
	 * list; requestId is not read.
	 */
	public void onInfoLoaded(int requestId, ChannelCategory result) {
		if (page == 1) {
			liveInfo = result;
			liveAdapter = new LiveInfoAdapter(getActivity(), result);
			listView.setAdapter(liveAdapter);
			loadLayout.finishLoading();
		} else {
			liveInfo.getmChannels().addAll(result.getmChannels());
			liveAdapter.notifyDataSetChanged();
		}

		// Only an empty page disables load-more; a short page, e.g. 4 of 10, leaves it on.
		if (result.getmChannels().size() == 0) {
			disableLoadMore();
		}
		// E.g. after page 1 loads, page becomes 2, which the next pull-up requests.
		page = page + 1;
		listView.onRefreshComplete();
	}

	private class LiveRefreshListener extends LoadMoreRefreshListener {

		@Override
		protected void onLoadMoreData() {
			liveInfoRequest.setPageIndex(page);
			liveInfoRequest.setPageSize(10);
			liveInfoRequest.start();
		}

		@Override
		protected void onRefreshData() {
			// Re-enables load-more and restarts from page 1, whose response replaces the adapter
			// and data.
			enableLoadMore();
			page = 1;
			liveInfoRequest.setPageIndex(page);
			liveInfoRequest.setPageSize(10);
			liveInfoRequest.start();
		}

	}	  
		
}
