/*
 * Shows a list of channels and one banner ad, loading both only when setUserVisibleHint reports
 * the fragment visible. That call starts ChannelDataTask when no channel list is cached. The
 * task's result replaces the list adapter and ends the loading state, while network failures
 * switch the shared load layout to its error view with a retry listener. The same call runs
 * requestAd, which fetches "channel_banner" ad data once through the application's lifecycle
 * helper and afterwards reuses the cached bean. refreshBannerAd turns the ad type string into one
 * visible ad view, and onResume repeats it only while the fragment is visible.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AppActivity;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.ChannelListAdapter;
import com.belviza.infinitemovies.ads.GoogleAdListener;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.bean.ChannelItem;
import com.belviza.infinitemovies.bean.ChannelListResult;
import com.belviza.infinitemovies.bean.VMediaAdBean;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.ChannelListParser;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.ChannelDetailActivity;
import com.belviza.infinitemovies.ui.activity.LiveActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.belviza.infinitemovies.view.NoScrollListView;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.mediav.ads.sdk.interfaces.IMvNativeAdListener;
import com.mediav.ads.sdk.interfaces.IMvNativeAdLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Acts as its own banner click listener and list item listener; both are wired in onCreateView.
 */
public class ChannelFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String tag = "ChannelFrag";
    private NoScrollListView channelList;
    private ChannelListAdapter channelAdapter;
    /**
     * Request for the channel list; a new one is created on every visible transition while
     * channelData is still null.
     */
    ChannelDataTask channelTask;
    /**
     * Cached channel list, null until the first successful load. Once it is set, later visible
     * transitions skip the network request, onCreateView builds the adapter from it, and
     * onItemClick indexes into it.
     */
    private ChannelListResult channelData;
    /**
     * Built once in onCreate and returned from every onCreateView, so the same root view and its
     * loading or error state outlive view recreation; the retry listeners are installed on it.
     */
    PublicLoadLayout loadLayout;
    /**
     * Last value passed to setUserVisibleHint; onResume redraws the banner only while it is true.
     */
    private boolean visible;
    private int pendingRetries;
    /**
     * Looked up from the same channel_ad id as channelAdImage; clicks on it go to onClick, and the
     * type "2" banner image is drawn into it.
     */
    private ImageView bannerImage;
    private ImageView channelAdImage;
    private AdView googleAdView;
    /**
     * Created lazily on the first refresh with ad type "5" and added to linearLayout_channel; it
     * is null until then, hence the null checks wherever it is hidden.
     */
    private com.baidu.mobads.AdView baiduAdView;
    private LinearLayout baiduAdContainer;
    private LinearLayout vmediaAdLayout;
    /**
     * These four fields are copied from the current AdDataBean by requestAd or onAdDataLoaded, and
     * refreshBannerAd reads only these copies.
     */
    private String mBannerAdUrl;
    private String mBannerAdImage;
    private String mBannerAdType;
    private String mBannerAdId;
    /**
     * Last non-null ad response; once it is set, requestAd stops calling the lifecycle helper and
     * refreshes from this bean.
     */
    private AdDataBean mBannerAdData;
    /**
     * Set by ChannelAdListener when the Google banner loads or fails; while it is true, a type "3"
     * refresh does not call loadGoogleAd again.
     */
    private boolean adLoaded;

    public ChannelFragment() {
    }

    public static ChannelFragment newInstance(int sectionNumber) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate");
        // The load layout is created here rather than in onCreateView, so each new view reuses it.
        // It starts in the loading state, and only finishLoading or showError changes that.
        loadLayout = ScreenUtils.createLoadLayout(getActivity(), R.layout.fragment_channel);
        loadLayout.showLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(tag, "onCreateView");
        channelAdImage = (ImageView) loadLayout.findViewById(R.id.channel_ad);
        channelList = (NoScrollListView) loadLayout.findViewById(R.id.channel_home_list);
        // Until onChannelDataLoaded has run, this adapter starts with no data, so the list has no
        // rows until it is replaced. Once data is cached, the adapter is built from it.
        if (channelData != null) {
            channelAdapter = new ChannelListAdapter(getActivity().getApplicationContext(), channelData);
        } else {
            channelAdapter = new ChannelListAdapter(getActivity().getApplicationContext());
        }
        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener(this);
        bannerImage = (ImageView) loadLayout.findViewById(R.id.channel_ad);
        bannerImage.setOnClickListener(this);
        // googleAdView and vmediaAdLayout are looked up here so that hideBannerAd and
        // refreshBannerAd can toggle their visibility.
        googleAdView = (AdView) loadLayout.findViewById(R.id.channel_adView);
        vmediaAdLayout = (LinearLayout) loadLayout.findViewById(R.id.iv_channel_vmedia_ad);
        return loadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(tag, "onResume reload ad");
        // When visible is false nothing is redrawn here; the next setUserVisibleHint(true)
        // refreshes through requestAd instead.
        if (visible)
            refreshBannerAd();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i(tag, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(tag, "onDetach");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_ad:
                // An empty or null URL opens nothing, but the click below is still reported to
                // both stats channels.
                if (!TextUtils.isEmpty(mBannerAdUrl)) {
                    ActionUtils.openWebPage(getActivity(), mBannerAdUrl, "");
                }
                StatsRequests.reportAction("0", "ad_channel_banner_click", getActivity());
                StatisticsUtils.reportEvent("ad_channel_banner_click");
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes channelData directly, which holds because every row comes from an
        // adapter built over channelData. getVt() must not be null, because equals is called on
        // it.
        ChannelItem channelItem = channelData.getChannels().get(position);
        // vt "100" opens LiveActivity and reports the channel name; any other vt goes to
        // ChannelDetailActivity with the vt and the name.
        if (channelItem.getVt().equals("100")) { // 直播按钮
            StatisticsUtils.reportChannelClick(channelItem.getName());
            Intent liveIntent = new Intent(getActivity(), LiveActivity.class);
            startActivity(liveIntent);
        } else {
            ChannelDetailActivity.launch(getActivity(), channelItem.getVt(), channelItem.getName());
        }

    }
    /**
     * Each time the fragment becomes visible, it loads the list if none is cached and otherwise
     * just ends the loading state; in both cases it calls requestAd and reports the environment.
     * Example: on a second visit after a successful load, no list request is made, and requestAd
     * redraws from the cached ad bean without a network call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            Log.i(tag, "onDisplay?");
            if (channelData == null) {
                channelTask = new ChannelDataTask(getActivity());
                channelTask.start();
            } else {
                loadLayout.finishLoading();
            }
            LogUtil.e(tag, "on reResume request addata !!!!prepare!!!!");
            requestAd();
            BigDataStats.reportEnvironment();
        } else {
            visible = false;
        }
    }

    /**
     * Background request for the channel list. doInBackground runs the HTTP call with
     * ChannelListParser, and onPostExecute casts the response to ChannelListResult and passes it
     * to onChannelDataLoaded. The error callbacks leave channelData null, so the next visible
     * transition requests again.
     */
    class ChannelDataTask extends BaseRequest {
        final ChannelFragment channelFragment = ChannelFragment.this;

        public ChannelDataTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<ChannelListResult> doInBackground() {
            return MoviesHttpApi.requestChannel(new ChannelListParser());
        }

        @Override
        public void onPostExecute(int transactionId, ApiResponse result) {
            onChannelDataLoaded(transactionId, (ChannelListResult) result);
        }

        /**
         * Caches the result, replaces the adapter with one built over it and ends loading. It
         * calls getActivity(), so the fragment must still be attached when the result arrives.
         */
        public void onChannelDataLoaded(int transactionId, ChannelListResult result) {
            channelData = result;
            channelAdapter = new ChannelListAdapter(getActivity().getApplicationContext(), result);
            channelList.setAdapter(channelAdapter);
            loadLayout.finishLoading();
        }

        /**
         * With no network, this shows the error view and installs RetryListener, whereas a server
         * error installs RefreshRetryListener; both receive this task.
         */
        @Override
        public void netNull() {
            super.netNull();
            loadLayout.showError(false, false);
            loadLayout.setmRefreshData(new RetryListener(this));
        }

        @Override
        public void netErr(int transactionId, String errorMsg) {
            super.netErr(transactionId, errorMsg);
            loadLayout.showError(false, false);
            loadLayout.setmRefreshData(new RefreshRetryListener(this));
        }

        /**
         * Only the base handling runs, so the layout stays in whatever state it was already in.
         */
        @Override
        public void dataNull(int transactionId, String errorMsg) {
            super.dataNull(transactionId, errorMsg);
        }

    }

    /**
     * The first call asks the lifecycle helper for "channel_banner" data and draws nothing until
     * ChannelAdDataCallback receives it. Later calls copy the cached bean's fields and redraw
     * immediately.
     */
    private void requestAd() {
        if (mBannerAdData == null) {
            MoviesApplication.getInstance().getLifecycleHelper().requestAd("channel_banner", new ChannelAdDataCallback());
            LogUtil.e(tag, "request addata !!!!end!!!!");
        } else {
            mBannerAdImage = mBannerAdData.getAdImage();
            mBannerAdUrl = mBannerAdData.getAdUrl();
            mBannerAdType = mBannerAdData.getAdType();
            mBannerAdId = mBannerAdData.getAdId();
            refreshBannerAd();
        }
    }

    /**
     * Only logs; the banner views keep their current visibility and mBannerAdData stays null, so
     * the next requestAd asks again.
     */
    private void onAdDataFailed() {
        LogUtil.e(tag, "Frag!!!!!!!!!!!requestAdDataFailed!!!!!!!!!!!");
    }


    /**
     * The ad unit id is set only when non-empty; otherwise the view keeps whatever id it already
     * has. The view is made visible before loading, and ChannelAdListener reports clicks and shows
     * and updates adLoaded.
     */
    private void loadGoogleAd() {
        if (!TextUtils.isEmpty(mBannerAdId)) {
            googleAdView.setAdUnitId(mBannerAdId);
        }
        googleAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        googleAdView.setAdListener(new ChannelAdListener(this.getActivity(), "ad_channel_banner_click", "ad_channel_banner_show"));
    }

    /**
     * Hides every banner view. The Baidu and vmedia views are null-checked, because the Baidu view
     * exists only after a type "5" refresh.
     */
    private void hideBannerAd() {
        LogUtil.e(tag, "!!!!!!!!!!!hideBannerAd!!!!!!!!!!!");
        if (baiduAdView != null)
            baiduAdView.setVisibility(View.GONE);
        bannerImage.setVisibility(View.GONE);
        googleAdView.setVisibility(View.GONE);
        if (vmediaAdLayout != null) {
            vmediaAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the banner from mBannerAdType using separate if blocks, each of which hides the
     * other views: "5" shows the Baidu view, "2" the custom image, "3" the Google view, "4" the
     * Mvad banner, and "1" shows nothing. A non-empty type that matches none of them changes no
     * view, and a null or empty type hides all of them. Example: type "2" with an image URL shows
     * only bannerImage, loads the image and reports a show, and it does so again on every refresh
     * from onResume.
     */
    private void refreshBannerAd() {
        LogUtil.e(tag, "!!!!!!!!!!!mBannerAdType is " + mBannerAdType);
        if (!TextUtils.isEmpty(mBannerAdType)) {
            if ("5".equalsIgnoreCase(mBannerAdType)) {//baidu banner
                if (bannerImage != null) {
                    bannerImage.setVisibility(View.GONE);
                }

                if (googleAdView != null) {
                    googleAdView.setVisibility(View.GONE);
                }
                if (vmediaAdLayout != null) {
                    vmediaAdLayout.setVisibility(View.GONE);
                }
                // This is a static setting on the Baidu SDK's AppActivity, not a setting on this
                // view.
                AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
                // The Baidu view is built and added to the container only once, and later type "5"
                // refreshes reuse it. Adding it again would throw, since a view can have only one
                // parent.
                if (baiduAdView == null) {
                    if (!TextUtils.isEmpty(mBannerAdId)) {
                        baiduAdView = new com.baidu.mobads.AdView(getActivity(), mBannerAdId);
                    } else {
                        baiduAdView = new com.baidu.mobads.AdView(getActivity(), "BAIDU_BANNER_AD_ID");
                    }
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    baiduAdView.setVisibility(View.VISIBLE);
                    if (baiduAdContainer == null) {
                        baiduAdContainer = (LinearLayout) loadLayout.findViewById(R.id.linearLayout_channel);
                    }
                    baiduAdContainer.addView(baiduAdView, rllp);
                    baiduAdView.setListener(new BannerAdListener(this));
                }
            }
            if ("2".equalsIgnoreCase(mBannerAdType)) {//custom banner
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                googleAdView.setVisibility(View.GONE);
                bannerImage.setVisibility(View.VISIBLE);
                if (vmediaAdLayout != null) {
                    vmediaAdLayout.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(mBannerAdImage, bannerImage);
                StatsRequests.reportAction("41", "ad_channel_banner_show", getActivity());
                StatisticsUtils.reportEvent("ad_channel_banner_show");
            }
            if ("3".equalsIgnoreCase(mBannerAdType)) {//google banner
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                bannerImage.setVisibility(View.GONE);
                if (vmediaAdLayout != null) {
                    vmediaAdLayout.setVisibility(View.GONE);
                }
                // A loaded Google ad is kept as it is; a failed load resets adLoaded, so the next
                // refresh loads again.
                if (!adLoaded) {
                    loadGoogleAd();
                } else
                    LogUtil.e(tag, "sdk ad has showed");
            }
            if ("4".equalsIgnoreCase(mBannerAdType)) {
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                googleAdView.setVisibility(View.GONE);
                bannerImage.setVisibility(View.GONE);

                if (vmediaAdLayout != null) {
                    vmediaAdLayout.setVisibility(View.VISIBLE);
                    // Old banner views are removed before showBanner adds a new one, and the
                    // container is widened to the screen width.
                    vmediaAdLayout.removeAllViews();
                    ViewGroup.LayoutParams linearParams = vmediaAdLayout.getLayoutParams();
                    linearParams.width = ScreenUtils.getScreenWidth();
                    vmediaAdLayout.setLayoutParams(linearParams);
                }
                Mvad.showBanner(vmediaAdLayout, getActivity(), "MVAD_BANNER_AD_ID", false);
            }
            if ("1".equalsIgnoreCase(mBannerAdType)) {//not display
                hideBannerAd();
            }
        } else {
            hideBannerAd();
            LogUtil.e(tag, "!!!!!!!!!!!!!!!!!!!!!!!maybe server exception or 地域策略屏蔽当前城市");
        }
    }
    /**
     * Google banner listener that passes the click and show event names to GoogleAdListener and
     * records load success or failure in adLoaded.
     */
    public class ChannelAdListener extends GoogleAdListener {
        public ChannelAdListener(Context context, String openAdName, String LoadAdName) {
            super(context, openAdName, LoadAdName);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            adLoaded = false;
            LogUtil.e("google_ad", "Channel ad load failed");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adLoaded = true;
            LogUtil.e("google_ad", "Channel ad load sucess");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

    }

    /**
     * Receives the result of the lifecycle helper's "channel_banner" request and fills the banner
     * fields.
     */
    private class ChannelAdDataCallback implements RequestListener {

        @Override
        public void onPreRequest() {

        }

        @Override
        public void onRequestSuccess(int transactionId, ApiResponse result) {
            onAdDataLoaded(transactionId, (AdDataBean) result);
        }

        @Override
        public boolean onRequestFailed() {
            LogUtil.e(tag, "!!!!!!!!!!!!!!请求广告数据失败!!!!!!!!!!!!!!");
            onAdDataFailed();
            return false;
        }

        /**
         * A null bean is ignored, which leaves the earlier fields untouched. A non-null bean is
         * cached in mBannerAdData, so later requestAd calls skip the request, and it is drawn at
         * once.
         */
        public void onAdDataLoaded(int transactionId, AdDataBean data) {
            LogUtil.e(tag, "!!!!!!!!!!!!!!AdDataBean：" + data);
            if (data != null) {
                LogUtil.e(tag, "!!!!请求广告数据成功!!!!");
                mBannerAdData = data;
                mBannerAdImage = data.getAdImage();
                mBannerAdUrl = data.getAdUrl();
                mBannerAdType = data.getAdType();
                mBannerAdId = data.getAdId();
                refreshBannerAd();
            }
        }
    }
    /**
     * Native ads from every successful load, appended in order; bindNativeAd reads only the first
     * one, so the first ad received stays the one shown.
     */
    ArrayList<IMvNativeAd> nativeAds = new ArrayList<IMvNativeAd>();

    /**
     * 加载VMEDIA原生广告
     */
    private void loadNativeAd(final ImageView vMediaImage, String channelName) {
        // Loads native ads for the slot named by channelName. A non-empty result is appended to
        // nativeAds, makes the image visible and is bound; a failure only logs.
        IMvNativeAdLoader loader = Mvad.initNativeAdLoader(getActivity(), channelName, new IMvNativeAdListener() {
            //获取原生广告失败
            @Override
            public void onNativeAdLoadFailed() {
                LogUtil.e("quill", "原生广告请求失败");
            }

            //获取原生广告成功，数据已封装成ImvNativeAd对象
            @Override
            public void onNativeAdLoadSucceeded(ArrayList<IMvNativeAd> adList) {
                LogUtil.e("quill", "原生广告请求成功");
                if (nativeAds == null) {
                    nativeAds = new ArrayList<IMvNativeAd>();
                }
                // A null or empty list leaves the image view untouched.
                if (adList != null && adList.size() > 0) {
                    nativeAds.addAll(adList);
                    if (vMediaImage != null) {
                        vMediaImage.setVisibility(View.VISIBLE);
                    }
                    bindNativeAd(vMediaImage);
                }
            }
        }, false);
        loader.loadAds();
    }

    /**
     * Parses the first ad's content JSON into VMediaAdBean. When the bean has an image URL, the
     * image is loaded into the view and a click listener is attached; otherwise the view stays as
     * loadNativeAd left it.
     */
    void bindNativeAd(ImageView vMediaImage) {
        if (nativeAds != null && nativeAds.size() > 0) {
            VMediaAdBean vMediaADNativeBean = StringUtils.fromJson(VMediaAdBean.class, nativeAds.get(0).getContent());
            if (vMediaADNativeBean != null) {
                LogUtil.e("quill", "vMediaADNativeBean.toString():" + vMediaADNativeBean.toString());
                if (!TextUtils.isEmpty(vMediaADNativeBean.imageUrl)) {
                    ImageLoader.getInstance().displayImage(vMediaADNativeBean.imageUrl, vMediaImage);
                    vMediaImage.setOnClickListener(new NativeAdClickListener2(this));
                }
            }
        }
    }

}
