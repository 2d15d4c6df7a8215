/*
 * Loads the list of live channel tabs through ChannelRequest2, with this activity as its listener.
 * A successful response is turned into a ChannelPagerAdapter on the ViewPager, and the tab strip
 * is linked to that pager. A null or empty tab list is treated the same as a failed request. The
 * loading, retry and content hooks from BaseLoadingActivity only hide or show the live_content
 * view around these states.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.ChannelPagerAdapter;
import com.belviza.infinitemovies.bean.TabInfoList;
import com.belviza.infinitemovies.request.ChannelRequest2;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.view.PagerSlidingTabStrip;
import com.letv.http.model.ApiResponse;

public class LiveActivity extends BaseLoadingActivity implements RequestListener {
	private final int startPage = 1;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private ChannelPagerAdapter pagerAdapter;
	private ChannelRequest2 presenter;
	@Override
	public void onRequestSuccess(int requestType, ApiResponse response) {
		showTabs(requestType,(TabInfoList)response);
	}

	/**
	 * The views are bound before the request starts, so they exist when the response arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceContent(R.layout.activity_live);
		initViews();
		presenter = new ChannelRequest2(this);
		presenter.setListener(this);
		loadData();
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void loadData() {
		presenter.start();
	}

	private void initViews() {
		bindTabViews();
	}
	
	private void bindTabViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.live_tabs);
		viewPager = (ViewPager) findViewById(R.id.live_pager);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
	}
	
	@Override
	public void onPreRequest() {
		
	}
	
	@Override
	public boolean onRequestFailed() {
		showFailed();
		return false;
	}
	
	/**
	 * The tab strip is linked only after the pager has its adapter, because the strip reads its
	 * tabs from the pager.
	 */
	public void showTabs(int requestType, TabInfoList tabInfos) {
		if (tabInfos == null || tabInfos.getAllInfos().size() <= 0) {
			showFailed();
			return;
		}
		pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), this, tabInfos);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		showContent();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home goes back, and the item is still passed on to the superclass.
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onLoadData() {
		loadData();
	}

	@Override
	protected void onLoading() {
		findViewById(R.id.live_content).setVisibility(View.GONE);
	}

	@Override
	protected void onRetry() {
		findViewById(R.id.live_content).setVisibility(View.GONE);
	}

	@Override
	protected void onContentShown() {
		findViewById(R.id.live_content).setVisibility(View.VISIBLE);
	}
}
