/*
 * Shows a rank grid beneath a switchable banner slot. The inner RankDataTask fetches the rank data
 * the first time the page becomes visible; on success it fills a RankGridAdapter, and on failure
 * it puts the shared PublicLoadLayout into an error state with a retry listener that starts a new
 * task. The banner config is requested through the application lifecycle helper and cached in
 * adData. Its adType then picks which banner view is shown (image, Baidu, Google, Mediav or none)
 * and hides the others, and onResume repeats that choice while the page is visible. Fields such as
 * dataTask, loadLayout and nativeAds are package-visible so the separate listener classes can
 * reach them.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.mobads.AppActivity;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.RankGridAdapter;
import com.belviza.infinitemovies.ads.GoogleAdListener;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.bean.RankDataBean;
import com.belviza.infinitemovies.bean.VMediaAdNativeBean;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.net.parser.RankParser;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.view.NoScrollGridView;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 排行fragment
 * 
 */
public class RankFragment extends Fragment implements View.OnClickListener {

	private static final String logTag = "RankFrag";
	private NoScrollGridView rankGrid;
	private RankDataBean rankData;
	private RankGridAdapter rankAdapter;
	/**
	 * Root view built in onCreate and returned from onCreateView. Every child view is looked up
	 * inside it, and the retry and task callbacks switch it between the loading, error and
	 * finished states.
	 */
	PublicLoadLayout loadLayout;
	private int rankIndex;

	// 广告条相关
	private ImageView adImageView;
	private String adImageUrl;
	private String adClickUrl;
	private String adType;
	private String adId;
	private com.baidu.mobads.AdView baiduAdView;
	private LinearLayout baiduAdContainer;
	private AdView googleAdView;
	/**
	 * Set by BannerAdListener when a Google banner loads and cleared when one fails. While it is
	 * true, showBannerByType does not request another Google banner.
	 */
	private boolean googleAdLoaded;
	private AdDataBean adData;
	/**
	 * Mirrors the last setUserVisibleHint value, so onResume refreshes the banner only while this
	 * page is the visible one.
	 */
	private boolean visibleToUser;
	private ScrollView scrollView;
	private LinearLayout mediavAdContainer;
	/**
	 * Filled by NativeAdLoadListener2 and read at index 0 by showNativeAd and AdClickListener.
	 */
	ArrayList<IMvNativeAd> nativeAds = new ArrayList<>();//原生广告集合
	private ImageView placeholderImage;//占位图

	public static RankFragment newInstance(int rankIndex) {
		RankFragment f = new RankFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The load layout is built here, before any view callback, so onCreateView reuses this
		// same instance. It stays in the loading state until RankDataTask finishes.
		loadLayout = ScreenUtils.createLoadLayout(getActivity(), R.layout.fragment_rank);
		loadLayout.showLoading(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are looked up each time a view is created, but always from the layout built in
		// onCreate.
		initViews(loadLayout);
		return loadLayout;
	}

	private void initViews(View v) {
		rankGrid = (NoScrollGridView) v.findViewById(R.id.rank_home_grid);
		// Only the image banner routes clicks through this fragment's onClick; the SDK banners use
		// their own listeners.
		adImageView = (ImageView) loadLayout.findViewById(R.id.rank_ad);
		adImageView.setOnClickListener(this);
		googleAdView = (AdView) loadLayout.findViewById(R.id.rank_adView);
		mediavAdContainer = (LinearLayout)loadLayout.findViewById(R.id.iv_rank_vmedia_ad);
		scrollView = (ScrollView) loadLayout.findViewById(R.id.rank_scrollView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rank_ad:
			// The web page opens only when a click URL was delivered, but the click statistics are
			// reported either way.
			if (!TextUtils.isEmpty(adClickUrl)) {
				ActionUtils.openWebPage(getActivity(), adClickUrl, "");
			}
			StatsRequests.reportAction("0", "ad_rank_banner_click",
					getActivity());
			// 广告条点击次数
			StatisticsUtils.onEvent("ad_rank_banner_click");
			break;
		default:
			break;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Data loading waits until the page is visible. A non-null rankData means an earlier task
		// succeeded, so revisiting the page does not fetch again.
		if (isVisibleToUser) {
			visibleToUser = true;
			if (rankData == null) {
				// 请求数据
				dataTask = new RankDataTask(getActivity());
				dataTask.start();
			}
			LogUtil.e("RankFrag",
					"on reResume request addata !!!!prepare!!!!");
			// The banner is re-evaluated on every transition to visible; loadAd goes to the
			// network only when no ad config is cached.
			loadAd();
			BigDataStats.reportEnvironment();
		} else {
			visibleToUser = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e("RankFrag", "onResume reload ad");
		if (visibleToUser) {
			// Re-applies the current adType. For type 2 this reloads the image and counts another
			// show each time the page resumes.
			showBannerByType();
		}
	}

	/**
	 * 加载广告条
	 */
	private void loadAd() {
		// Only a successful AdDataCallback sets adData, so after a failed or empty request the
		// next transition to visible asks again.
		if (adData == null) {
			// 请求广告数据
			MoviesApplication.getInstance().getLifecycleHelper()
					.requestAd("rank_banner", new AdDataCallback());
			LogUtil.e("RankFrag",
					"request addata !!!!end!!!!");
		} else {
			// The cached config is copied back into the individual fields before the banner view
			// is chosen.
			adImageUrl = adData.getAdImage();
			adClickUrl = adData.getAdUrl();
			adType = adData.getAdType();
			adId = adData.getAdId();
			showBannerByType();
		}
	}

	/**
	 * 广告数据请求失败时打点
	 */
	private void logAdRequestFailed() {
		LogUtil.e("RankFrag", "");
	}

	/**
	 * 加载谷歌广告条
	 */
	private void loadGoogleBanner() {
		// The unit id is overridden only when the config supplies one.
		if (!TextUtils.isEmpty(adId))
			googleAdView.setAdUnitId(adId);
		googleAdView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		googleAdView.loadAd(adRequest);
		// The listener sets googleAdLoaded on the load result and passes the rank-banner keys for
		// the click and show statistics.
		googleAdView.setAdListener(new BannerAdListener(getActivity(),
				"ad_rank_banner_click", "ad_rank_banner_show"));
	}

	/**
	 * 隐藏广告条
	 */
	private void hideBannerAds() {
		LogUtil.e("RankFrag",
				"!!!!!!!!!!!hideBannerAd!!!!!!!!!!!");
		// Hides every possible banner view. The Baidu view is null-checked because it exists only
		// after a type-5 config has been applied.
		adImageView.setVisibility(View.GONE);
		googleAdView.setVisibility(View.GONE);
		if (baiduAdView != null) {
			// 隐藏百度广告条
			baiduAdView.setVisibility(View.GONE);
		}
		if(mediavAdContainer != null){
			mediavAdContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据广告类型去显示广告
	 */
	private void showBannerByType() {
		LogUtil.e("RankFrag",
				"!!!!!!!!!!!mBannerAdType is "
						+ adType);

		// Each type check is independent. A non-empty type that matches none of them changes no
		// visibility, while an empty type hides everything. For example, adType "3" hides the
		// image, Baidu and Mediav views and loads a Google banner unless one has already loaded.
		if (!TextUtils.isEmpty(adType)) {
			// 百度广告
			if ("5".equalsIgnoreCase(adType)) {
				if (adImageView != null) {
					adImageView.setVisibility(View.GONE);
				}
				if (googleAdView != null) {
					googleAdView.setVisibility(View.GONE);
				}
				if(mediavAdContainer != null){
					mediavAdContainer.setVisibility(View.GONE);
				}
				AppActivity
						.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
				// The Baidu AdView is created and added to the container only once; later type-5
				// calls leave the existing view untouched.
				if (baiduAdView == null) {
					// 添加百度Banner广告
					if (!TextUtils.isEmpty(adId)) {
						baiduAdView = new com.baidu.mobads.AdView(
								getActivity(), adId);
					} else {
						baiduAdView = new com.baidu.mobads.AdView(
								getActivity(), "");
					}
					RelativeLayout.LayoutParams rllParam = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					rllParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					rllParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
					baiduAdView.setVisibility(View.VISIBLE);
					// The container is looked up on first use and cached for later calls.
					if (baiduAdContainer == null) {
						baiduAdContainer = (LinearLayout) loadLayout
								.findViewById(R.id.linear_layout_rank);
					}
					baiduAdContainer.addView(baiduAdView, rllParam);
					baiduAdView.setListener(new BaiduAdListener(this));
				}
			}
			// 图片广告
			if ("2".equalsIgnoreCase(adType)) {
				if (baiduAdView != null) {
					baiduAdView.setVisibility(View.GONE);
				}
				googleAdView.setVisibility(View.GONE);
				adImageView.setVisibility(View.VISIBLE);
				if(mediavAdContainer != null){
					mediavAdContainer.setVisibility(View.GONE);
				}
				// Each time type 2 is applied, the image is reloaded and a show event is reported
				// to both statistics sinks.
				ImageLoader.getInstance().displayImage(adImageUrl, adImageView);
				StatsRequests.reportAction("41", "ad_rank_banner_show",
						getActivity());
				StatisticsUtils.onEvent("ad_rank_banner_show");
			}
			// 谷歌广告
			if ("3".equalsIgnoreCase(adType)) {
				if (baiduAdView != null) {
					baiduAdView.setVisibility(View.GONE);
				}
				adImageView.setVisibility(View.GONE);
				if(mediavAdContainer != null){
					mediavAdContainer.setVisibility(View.GONE);
				}
				// googleAdLoaded is cleared again on a load failure, so a failed banner is
				// requested again on the next pass.
				if (!googleAdLoaded) {
					loadGoogleBanner();
				} else {
					LogUtil
							.e("RankFrag",
									"sdk ad has showed");
				}
			}
			//米达焦广告
			if("4".equalsIgnoreCase(adType)){
				if (baiduAdView != null) {
					baiduAdView.setVisibility(View.GONE);
				}
				googleAdView.setVisibility(View.GONE);
				adImageView.setVisibility(View.GONE);
				if(mediavAdContainer != null){
					mediavAdContainer.setVisibility(View.VISIBLE);
					// Old banner views are removed before showBanner adds a new one, and the
					// container is widened to the full screen width.
					mediavAdContainer.removeAllViews();
					// 调整米达焦广告的宽度，让其等于手机宽
					ViewGroup.LayoutParams params = mediavAdContainer.getLayoutParams();
					params.width = ScreenUtils.getScreenWidth();
					mediavAdContainer.setLayoutParams(params);
				}
				com.mediav.ads.sdk.adcore.Mvad.showBanner(mediavAdContainer,getActivity(),"",false);
			}
			// 屏蔽广告
			if ("1".equalsIgnoreCase(adType)) {
				hideBannerAds();
			}
		} else {
			hideBannerAds();
			LogUtil
					.e("RankFrag",
							"!!!!!!!!!!!!!!!!!!!!!!!maybe server exception or 地域策略屏蔽当前城市");
		}
	}

	/**
	 * 加载米达焦原生广告
	 * @param imageView
	 * @param adSetKey
	 */
	private void loadNativeAd(ImageView imageView,String adSetKey) {
		// The callback appends results to nativeAds and then calls showNativeAd with this same
		// image view.
		IMvNativeAdLoader nativeAdLoader = Mvad.initNativeAdLoader(getActivity(), adSetKey, new NativeAdLoadListener2(this, imageView), false);
		nativeAdLoader.loadAds();
	}


	/**
	 * 显示米达焦原生广告
	 * @param imageView
	 */
	void showNativeAd(ImageView imageView) {
		// Only the first ad is rendered. Its content string is parsed from JSON into
		// VMediaAdNativeBean, and nothing is shown if parsing returns null or the image URL is
		// empty. The click listener is attached only together with a displayed image, so
		// AdClickListener reaches index 0 only after the list has been filled.
		if(nativeAds != null && nativeAds.size()>0) {
			IMvNativeAd item = nativeAds.get(0);
			VMediaAdNativeBean vMediaADNativeBean = StringUtils.fromJson(VMediaAdNativeBean.class, item.getContent());
			if (vMediaADNativeBean != null) {
				LogUtil.e("fornia","vMediaADNativeBean.toString():"+vMediaADNativeBean.toString());
				//广告图
				if (!TextUtils.isEmpty(vMediaADNativeBean.imageUrl)) {
					ImageLoader.getInstance().displayImage(vMediaADNativeBean.imageUrl,imageView);
					imageView.setOnClickListener(new AdClickListener(this));
				}
			}
		}

	}

	/**
	 * Receives the rank_banner config from the lifecycle helper. A non-null result is cached in
	 * adData and applied at once; a null result or a failure leaves adData null, so the next
	 * transition to visible requests it again.
	 */
	private class AdDataCallback implements RequestListener {

		@Override
		public void onPreRequest() {
		}

		@Override
		public void onRequestSuccess(int page, ApiResponse dataResult) {
			// Casts the generic response to AdDataBean before applying it.
			onAdDataLoaded(page, (AdDataBean) dataResult);
		}

		public void onAdDataLoaded(int page, AdDataBean AdData) {
			LogUtil.e("RankFrag", "!!!!!!!!!!!!!!AdDataBean："
					+ AdData);
			if (AdData != null) {
				LogUtil.e("RankFrag",
						"!!!!请求广告数据成功!!!!");
				// The whole bean is cached so that loadAd can restore these fields later without a
				// new request.
				adData = AdData;
				adImageUrl = AdData.getAdImage();
				adClickUrl = AdData.getAdUrl();
				adType = AdData.getAdType();
				adId = AdData.getAdId();
				showBannerByType();
			}
		}

		@Override
		public boolean onRequestFailed() {
			// 请求数据出现异常时的打点
			LogUtil.e(logTag, "");
			logAdRequestFailed();
			return false;
		}
	}

	/**
	 * Keeps the shared Google listener's statistics behaviour and only records the load outcome in
	 * googleAdLoaded. This stops showBannerByType from reloading a banner that is already up,
	 * while a failure lets the next pass retry.
	 */
	public class BannerAdListener extends GoogleAdListener {

		public BannerAdListener(Context ctx, String clickKey, String showKey) {
			super(ctx, clickKey, showKey);
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			googleAdLoaded = false;
			LogUtil.e("google_ad", "Rank ad load failed");
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			googleAdLoaded = true;
			LogUtil.e("google_ad", "Rank ad load sucess");
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}

	}

	/**
	 * Current rank request. The retry listeners cancel it before replacing it; setUserVisibleHint
	 * replaces it, without cancelling, while rankData is still null.
	 */
	RankDataTask dataTask;

	class RankDataTask extends BaseRequest {

		/**
		 * 外部fragment引用,供重试监听类使用
		 */
		final RankFragment fragment = RankFragment.this;

		public RankDataTask(Context context) {
			super(context);
		}

		@Override
		public ApiResult<RankDataBean> doInBackground() {
			// Four rank keys are passed to requestRank together with the parser that builds the
			// RankDataBean.
			String[] ranks = new String[] { "", "", "", "" };
			return MoviesHttpApi.requestRank(new RankParser(), ranks);
		}

		@Override
		public void onPostExecute(int statusCode, ApiResponse data) {
			// Casts the generic response to RankDataBean and hands it to onDataLoaded.
			onDataLoaded(statusCode, (RankDataBean) data);
		}

		public void onDataLoaded(int statusCode, RankDataBean data) {
			// Storing the result is what stops setUserVisibleHint from starting another task.
			rankData = data;
			rankAdapter = new RankGridAdapter(getActivity(), rankData);
			rankGrid.setAdapter(rankAdapter);
			// Ends the loading state opened in onCreate or by DataNullRetryListener.
			loadLayout.finishLoading();
		}

		@Override
		public void netNull() {
			super.netNull();
			// Each failure path shows the error view and installs a retry listener that holds this
			// task. For example, with no network NetNullRetryListener is installed; its retry
			// cancels this task if it is not cancelled and starts a fresh one.
			loadLayout.showError(false, false);
			loadLayout
					.setmRefreshData(new NetNullRetryListener(this));
		}

		@Override
		public void netErr(int statusCode, String reasonPhrase) {
			super.netErr(statusCode, reasonPhrase);
			loadLayout.showError(false, false);
			loadLayout
					.setmRefreshData(new NetErrRetryListener(this));
		}

		@Override
		public void dataNull(int statusCode, String reasonPhrase) {
			// Here the error view and listener are set before the base handler runs, the reverse
			// of the order in the two network paths.
			loadLayout.showError(false, false);
			loadLayout
					.setmRefreshData(new DataNullRetryListener(this));
			super.dataNull(statusCode, reasonPhrase);
		}

	}
}
