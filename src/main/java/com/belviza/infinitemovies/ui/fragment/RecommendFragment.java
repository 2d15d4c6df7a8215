/*
 * Runs the recommend page. When the page first becomes visible it fetches home data in a request,
 * then builds a paged focus gallery with one dot indicator per item. Taps on gallery items are
 * routed by each item's display type to a play, topic, web, spread or live screen. Ad settings
 * come from a separate request and are kept in adData; they decide whether the layer image ad is
 * shown and which provider fills the banner slot of the first recommend group. Automatic paging is
 * driven by messages to refreshHandler through startCarousel and stopCarousel, which follow
 * visibility, resume/pause and user dragging. A Timer posts SCROLL messages to timerHandler from
 * the moment home data arrives until stopTimer runs, which happens on each banner bind and in
 * onDestroy.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.LiveListAdapter;
import com.belviza.infinitemovies.adapter.LoopPagerAdapter;
import com.belviza.infinitemovies.adapter.RecommendGridAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.ads.GoogleAdListener;
import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.HomeData;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.RecommendGroup;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.bean.VMediaAdBean;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.HomeDataParser;
import com.belviza.infinitemovies.report.BigDataStats;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.ui.activity.ChannelDetailActivity;
import com.belviza.infinitemovies.ui.activity.SpreadActivity;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityLive;
import com.belviza.infinitemovies.ui.activity.play.VRPlayActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.belviza.infinitemovies.view.NoScrollGridView;
import com.belviza.infinitemovies.view.NoScrollListView;
import com.belviza.infinitemovies.view.PublicLoadLayout;
import com.belviza.infinitemovies.widget.SelfAdaptionViewPager;
import com.google.android.gms.ads.AdRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RecommendFragment extends Fragment {

    /**
     * Tag used by most log calls in this fragment; a few timer and lifecycle lines log under their
     * own tags.
     */
    private final String logTag = "RecommendFragment";

    /**
     * Root view of the page. It is created once in onCreate and returned by every onCreateView
     * call, and it switches between the loading, error and finished states.
     */
    PublicLoadLayout loadLayout;
    private Context context;
    /**
     * Last value passed to setUserVisibleHint; onResume restarts the carousel and layer ad only
     * while this is true.
     */
    private boolean visibleToUser;
    private HomeDataParser homeRequest;
    /**
     * Stays null until the first non-null home response; setUserVisibleHint uses null to choose
     * between starting a fetch and only restarting the carousel.
     */
    HomeData homeData;
    /**
     * 推荐部分的View
     */
    private LinearLayout recommendLayout;
    /**
     * 滑动条的容器
     */
    private RelativeLayout galleryBody;
    /**
     * Focus items of the gallery. The tag on each gallery image is an index into this list, so the
     * list must be replaced in step with a gallery rebuild.
     */
    private ArrayList<VideoItem> galleryItems;
    private LayoutInflater inflater;
    /**
     * Section views keyed by group name (or the live label), so a later render re-adds the same
     * view instead of inflating a new one.
     */
    private HashMap<String, View> viewCache;
    /**
     * View Pager
     */
    public SelfAdaptionViewPager headerPager;
    /**
     * One dot per gallery item, filled by buildGallery; buildFocusGallery returns early while this
     * is null.
     */
    private ArrayList<ImageView> indicatorViews;
    /**
     * One page view per gallery item, in the same order as galleryItems and indicatorViews.
     */
    private ArrayList<View> galleryViews;
    /**
     * Gallery 小圆点的容器
     */
    public LinearLayout indicatorLayout;
    /**
     * Request currently loading home data; restartDataTask cancels it before starting a
     * replacement.
     */
    HomeDataTask dataTask;
    /**
     * 下拉刷新容器
     */
    PullToRefreshScrollView refreshScrollView;
    /**
     * Layout inflated by buildFocusGallery each time it runs.
     */
    View focusAdView;
    /**
     * 广告类型
     */
    private String bannerAdType;
    /**
     * 百度广告
     */
    private AdView baiduBanner;
    /**
     * Container inside the first group's view that receives the Baidu banner when that banner is
     * created.
     */
    private LinearLayout baiduAdContainer;
    /**
     * 浮层广告
     */
    private ImageView layerAdView;
    /**
     * V+广告
     */
    private ImageView vmediaAdView;
    private int scrollIndex;

    /**
     * Set together with scrollTimer in startTimer and cleared together with it in stopTimer.
     */
    private MessageTimerTask refreshTimer;
    /**
     * Timer that runs refreshTimer; a cancelled Timer cannot be reused, so startTimer always
     * builds a new one.
     */
    private Timer scrollTimer;
    /**
     * banner 广告图片地址
     */
    private String bannerAdImage;
    /**
     * banner 广告点击跳转地址
     */
    private String bannerAdUrl;
    /**
     * 浮层广告图片
     */
    private String layerAdImage;
    /**
     * 浮层广告跳转地址
     */
    private String layerAdUrl;
    /**
     * 浮层广告类型
     */
    private String layerAdType;
    /**
     * 百度和谷歌广告ID
     */
    private String adId;
    /**
     * 页面总数
     */
    private int pageCount;
    private int lastPosition;
    /**
     * What code of the message that startCarousel posts to refreshHandler.
     */
    private static final int ITEM_RUNNING = 2;
    /**
     * 消息处理
     */
    public RecommendCarouselHandler refreshHandler = new RecommendCarouselHandler(
            new WeakReference<>(this));
    /**
     * 广告数据Bean
     */
    private AdDataBean adData;
    /**
     * 广告数据加载是否成功
     */
    boolean adLoaded;

    /**
     * What code of the timer ticks; stopTimer also removes queued ticks carrying this code.
     */
    private final static int SCROLL = 666;

    int currentIndex = 0;
    /**
     * 轮播的滑动标识
     */
    private boolean isPageDragging = false;

    /**
     * Native ads for the V+ slot; showVMediaAd reads only the first element.
     */
    ArrayList<IMvNativeAd> nativeAds = new ArrayList<>();

    /**
     * Installed on the pull-to-refresh scroll view by bindViews.
     */
    PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullRefreshListener(this);

    /**
     * Receives the SCROLL messages posted by MessageTimerTask.
     */
    private Handler timerHandler = new RecommendTimerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the layout here rather than in onCreateView keeps one instance for the
        // fragment's life, so view lookups in bindViews always target the same tree; loading is
        // shown at once.
        loadLayout = ScreenUtils.createLoadLayout(getActivity(), R.layout.fragment_recommend);
        loadLayout.showLoading(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on every view creation and also refreshes context from the current
        // activity.
        bindViews(loadLayout);
        return loadLayout;
    }

    private void bindViews(View view) {
        // context stays null until the first onCreateView; HomeDataTask creation and click
        // handling both use it.
        context = getActivity();
        // 浮层广告
        layerAdView = (ImageView) view.findViewById(R.id.home_layer_ad);
        // The layer ad shares the ItemClickListener that dispatches on view id, like the gallery
        // images and the more and banner views.
        ItemClickListener listener = new ItemClickListener();
        layerAdView.setOnClickListener(listener);

        vmediaAdView = (ImageView) view.findViewById(R.id.iv_layer_vmedia_ad);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_indicator);
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.recommend_scrollview);
        refreshScrollView.setOnRefreshListener(refreshListener);
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommendlayout);
        //焦点图
        headerPager = (SelfAdaptionViewPager) view
                .findViewById(R.id.header_viewpager);
        galleryBody = (RelativeLayout) view.findViewById(R.id.gallery_body);
    }

    /**
     * 初始化数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inflater and parser must exist before any data callback, because buildGallery and
        // renderRecommendList inflate through inflater.
        initData();
    }

    private void initData() {
        inflater = LayoutInflater.from(getActivity());
        viewCache = new HashMap<String, View>();
        homeRequest = new HomeDataParser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e(logTag, "!!!!!!setUserVisibleHint!!!!!!!"
                + isVisibleToUser);
        LogUtil.e("lifeCircle",
                "#######################setUserVisibleHint called and isVisibleToUser is "
                        + isVisibleToUser);
        // A page becoming visible fetches only on the first time (homeData null); later it just
        // restarts paging. Ads are requested on every visible transition, and requestAds reuses
        // stored ad data when it already has a type.
        if (isVisibleToUser) {
            this.visibleToUser = true;
            if (homeData == null) {
                dataTask = new HomeDataTask(context);
                dataTask.start();
            } else {
                startCarousel();
            }
            LogUtil.e(logTag, "on Resume request addata !!!!prepare!!!!");
            requestAds();
            BigDataStats.reportEnvironment();
        } else {
            // Hiding the page stops automatic paging but leaves the timer and any running request
            // alone.
            this.visibleToUser = false;
            stopCarousel();
        }
    }

    /**
     * TimerTask that, on each run, posts a fresh message with the given what code to the given
     * handler, handing each tick from the Timer thread to that handler.
     */
    public class MessageTimerTask extends TimerTask {
        int messageWhat = 0;
        Handler targetHandler = null;

        public MessageTimerTask(Handler parentHandler, int whatMessage) {
            super();
            this.messageWhat = whatMessage;
            this.targetHandler = parentHandler;
        }

        @Override
        public void run() {
            // A new Message is built per tick, because a Message already sent to a handler may not
            // be sent again.
            Message loadcontrol = new Message();
            loadcontrol.what = messageWhat;
            targetHandler.sendMessage(loadcontrol);
        }

    }

    /**
     * Single click listener for the gallery images, the layer ad, the group "more" buttons and the
     * banner image, dispatching on the view's id.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageView1:
                    // buildGallery set the tag to the item's index; tapping the third image gives
                    // position 2 and reports "ad_home_focus_3_click", since stats names count from
                    // 1.
                    int position = (Integer) v.getTag();
                    LogUtil.e(logTag, "!!!!用户点击位置!!position!!!!!!!!!"
                            + position);
                    if (galleryItems != null) {
                        VideoItem videoItem = galleryItems.get(position);
                        String adProperty = "ad_home_focus_" + String.valueOf(position + 1) + "_click";
                        StatsRequests.reportAction("0", adProperty, getActivity());
                        StatisticsUtils.reportEvent(adProperty);
                        StatisticsUtils.reportFocusClick(position + 1, videoItem
                                .getDisplay(), videoItem.getName());
                        String type = videoItem.getDisplay();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        AlbumData mGalleryData = new AlbumData();
                        mGalleryData.setName(videoItem.getName());
                        // Album opens VRPlayActivity with play URL and name; topic opens
                        // TopicDetailActivity; "link" opens the web view with playurl; "activity"
                        // launches SpreadActivity directly with id 99 and returns before the
                        // shared startActivity; "live" opens PlayActivityLive; any other type
                        // returns without opening a screen, though its click stats were already
                        // reported.
                        if (ActionUtils.DISPLAY_ALBUM
                                .equals(type)) {// 用户点击的是专辑视频
                            mGalleryData.setAid(videoItem.getAid());
                            mGalleryData.setName(videoItem.getName());
                            intent.setClass(context,
                                    VRPlayActivity.class);
                            intent.putExtra(
                                    "PLAYURL",
                                    videoItem.getPlayurl());
                            intent.putExtra(
                                    "NAME",
                                    videoItem.getName());
                            bundle.putSerializable("album_data", mGalleryData);
                            bundle.putSerializable("channeldata", mGalleryData);
                        } else if (ActionUtils.DISPLAY_TOPIC
                                .equals(type)) {// 用户点击的是专题
                            mGalleryData
                                    .setThemeid(videoItem.getThemeid());
                            intent.setClass(context,
                                    TopicDetailActivity.class);
                            bundle.putSerializable("theme_data", mGalleryData);
                            bundle.putSerializable("channeldata", mGalleryData);
                        } else if ("link".equals(type)) {// 用户点击的是WEB
                            mGalleryData.setPlayUrl(videoItem
                                    .getPlayurl());
                            intent.setClass(context,
                                    CommonWebViewActivity.class);
                            bundle.putSerializable("channeldata", mGalleryData);
                        } else if ("activity".equals(type)) {
                            SpreadData data = new SpreadData();
                            data.setUrl(videoItem.getPlayurl());
                            data.setId(99);
                            SpreadActivity.launch(context, data);
                            return;
                        } else if ("live".equals(type)) {//用户点击的是直播
                            intent.setClass(context,
                                    PlayActivityLive.class);
                            VideoPlayInfo playInfo = new VideoPlayInfo();
                            playInfo.setmViewName(videoItem.getName());
                            playInfo.setLiveStreams(videoItem.getStreams());
                            bundle.putSerializable("play_data", playInfo);
                        } else {
                            return;
                        }
                        // Each branch has filled the same Bundle under its own keys; all share
                        // this one start call.
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                // The web page opens only when a URL is set, but the click event is reported in
                // either case.
                case R.id.home_layer_ad:
                    if (!TextUtils.isEmpty(layerAdUrl)) {
                        ActionUtils.openWebPage(context, layerAdUrl, "");
                    }
                    String adProperty = "ad_home_post_click";
                    StatsRequests.reportAction("0", adProperty, getActivity());
                    StatisticsUtils.reportEvent(adProperty);
                    break;
                // The tag is the AlbumData that renderRecommendList built from the group's vt,
                // area, category and sort.
                case R.id.more:// Home界面推荐更多
                    FragmentActivity activity = getActivity();
                    AlbumData data = (AlbumData) v.getTag();
                    Intent intent = new Intent(activity, ChannelDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channeldata", data);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                // Same pattern as the layer ad: the page opens only for a non-empty URL, while the
                // click is always reported.
                case R.id.home_banner_ad:
                    if (!TextUtils.isEmpty(bannerAdUrl)) {
                        ActionUtils.openWebPage(context, bannerAdUrl, "");
                    }
                    String bannerProperty = "ad_home_banner_click";
                    StatsRequests.reportAction("0", bannerProperty, getActivity());
                    StatisticsUtils.reportEvent(bannerProperty);
                    break;
            }
        }
    }

    /**
     * Keeps its own dot list so buildFocusGallery can attach a list that has one more dot than the
     * gallery has pages.
     */
    private class IndicatorPageListener implements ViewPager.OnPageChangeListener {
        private ArrayList<ImageView> indicatorViews = null;

        public IndicatorPageListener(ArrayList<ImageView> views) {
            indicatorViews = views;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // A user drag stops automatic paging; reaching idle restarts it only when a drag
            // preceded it, so settling after a programmatic page change does not restart paging.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isPageDragging = true;
                    stopCarousel();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (isPageDragging) {
                        startCarousel();
                        isPageDragging = false;
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Redraws the dot container on every scroll frame.
            if (indicatorLayout != null) {
                indicatorLayout.invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (indicatorViews != null) {
                int count = indicatorViews.size();
                for (int i = 0; i < count; i++) {
                    // The modulo maps an adapter position onto a dot: with 5 dots, position 500
                    // selects dot 0 and 503 selects dot 3.
                    if (i == position % indicatorViews.size()) {
                        indicatorViews.get(i).setSelected(true);
                    } else {
                        indicatorViews.get(i).setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Loads home data: doInBackground returns the result of MoviesHttpApi.requestPage,
     * onPostExecute hands it to onHomeDataReceived, and each of the three error hooks shows the
     * error view.
     */
    class HomeDataTask extends BaseRequest {

        private Context context;

        public HomeDataTask(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public ApiResult<HomeData> doInBackground() {
            // setUserVisibleHint can start this task before onActivityCreated has created the
            // parser, so it is built here when missing.
            if (homeRequest == null) {
                homeRequest = new HomeDataParser();
            }

            return MoviesHttpApi.requestPage(homeRequest);
        }

        @Override
        public void onPostExecute(int result, ApiResponse homeData) {
            // The response is cast to HomeData, the type returned by doInBackground.
            onHomeDataReceived(result, (HomeData) homeData);
        }

        @Override
        public void netNull() {
            super.netNull();
            LogUtil.e(logTag, "!!!!请求首页数据出错!!!!");
            // Stops any pull refresh and switches the page to its error state with a retry hook.
            showDataError();
        }

        @Override
        public void netErr(int code, String message) {
            super.netErr(code, message);
            LogUtil.e(logTag, "!!!!请求首页数据出错!!!!");
            showDataError();
        }

        @Override
        public void dataNull(int uuid, String key) {
            super.dataNull(uuid, key);
            LogUtil.e(logTag, "!!!!请求首页数据出错!!!!");
            showDataError();
        }

        /**
         * Ends the pull refresh first, so the spinner stops even when the data is null. A null
         * response returns early, leaving the loading state and any earlier data in place;
         * otherwise the data is stored, the gallery is rebuilt, the timer is started and loading
         * finishes.
         */
        public void onHomeDataReceived(int result, HomeData homeData) {
            LogUtil.e(logTag, "!!!!请求首页数据成功!!!!");
            completeRefresh();
            if (homeData == null) {
                return;
            }
            RecommendFragment.this.homeData = homeData;
            // The previous list is cleared and dropped before the new list is taken from the
            // response.
            if (galleryItems != null) {
                galleryItems.clear();
                galleryItems = null;
            }
            galleryItems = homeData.getmGralleryDatas();
            // The gallery is rebuilt only when the new data has items; otherwise the pager keeps
            // its previous views.
            if (galleryItems != null
                    && galleryItems.size() > 0) {
                buildGallery(galleryItems);
            }
            LogUtil.e("RecFrgTimer", "start timer");
            // Starts the timer again after each successful response; startTimer stops any running
            // timer first.
            startTimer();
            loadLayout.finishLoading();
        }

        /**
         * Builds one dot and one page per item and sets pageCount to the item count. Dot 0 starts
         * selected, and each image gets its index as tag plus a click listener. It ends by
         * attaching a new adapter and page listener and starting the carousel.
         */
        private void buildGallery(ArrayList<VideoItem> galleryItems) {
            if (galleryItems == null
                    || galleryItems.size() <= 0
                    || getActivity() == null) {
                return;
            }
            final int size = galleryItems.size();
            pageCount = size;
            indicatorViews = new ArrayList<ImageView>();
            galleryViews = new ArrayList<View>();
            // Dots and pages are built only when the dot container exists; without it the adapter
            // receives an empty list.
            if (indicatorLayout != null) {
                indicatorLayout.removeAllViews();
                for (int i = 0; i < size; i++) {
                    ImageView imageView = (ImageView) inflater.inflate(R.layout.
                                    indicator_item, indicatorLayout,
                            false);
                    if (i == 0) {
                        imageView.setSelected(true);
                    }
                    indicatorLayout.addView(imageView);
                    indicatorViews.add(imageView);
                    View view = inflater.inflate(R.layout.
                            channel_main_gallery_mode, null);
                    ImageView imagePic = (ImageView) view
                            .findViewById(R.id.imageView1);
                    imagePic.setTag(Integer.valueOf(i));
                    ImageLoader.getInstance().displayImage(galleryItems.get(i).getPic(),
                            imagePic);
                    ItemClickListener listener = new ItemClickListener();
                    imagePic.setOnClickListener(listener);
                    galleryViews.add(view);
                }
            }
            final LoopPagerAdapter mAdapter = new LoopPagerAdapter(galleryViews);
            headerPager.setAdapter(mAdapter);
            // The start position is a multiple of the item count, so the modulo in
            // IndicatorPageListener maps it to dot 0: with 4 items it starts at 400, and 400 % 4
            // is 0.
            headerPager.setCurrentItem(galleryViews.size() * 100);
            IndicatorPageListener pageListener = new IndicatorPageListener(indicatorViews);
            headerPager.setOnPageChangeListener(pageListener);
            startCarousel();
        }
    }

    /**
     * Asks for "home" ad settings when none are stored or the stored ones have an empty type.
     * Otherwise it copies the stored fields into this fragment and shows the layer ad without a
     * request.
     */
    final void requestAds() {
        if (adData == null) {
            MoviesApplication
                    .getInstance()
                    .getLifecycleHelper()
                    .requestAd("home", new AdDataCallback());
            LogUtil.e(logTag, "request addata !!!!end!!!!");
        } else {
            if (TextUtils.isEmpty(adData.getAdType())) {
                MoviesApplication
                        .getInstance()
                        .getLifecycleHelper()
                        .requestAd("home", new AdDataCallback());
                LogUtil.e(logTag, "modify backdata request addata !!!!end!!!!");
            } else {
                // Same field copy as AdDataCallback.onAdDataReceived, so both paths leave the same
                // ad state behind.
                bannerAdImage = adData.getAdImage();
                bannerAdUrl = adData.getAdUrl();
                bannerAdType = adData.getAdType();
                layerAdImage = adData.getLayerAdImage();
                layerAdUrl = adData.getLayerAdUrl();
                layerAdType = adData.getLayerAdType();
                adId = adData.getAdId();
                showLayerAd();
                LogUtil.e(logTag, "---------------onResume called and no need ad request");
            }
        }
    }

    /**
     * Receives the ad settings response; a failure hides the ads and returns false from
     * onRequestFailed.
     */
    private class AdDataCallback implements RequestListener {

        @Override
        public void onRequestSuccess(int requestId, ApiResponse bean) {
            onAdDataReceived(requestId, (AdDataBean) bean);
        }

        @Override
        public boolean onRequestFailed() {
            LogUtil.e(logTag, "!!!!!!!!!!!!!!请求广告数据失败!!!!!!!!!!!!!!");
            onAdRequestFailed();
            return false;
        }

        @Override
        public void onPreRequest() {
        }

        /**
         * A non-null bean is stored in adData, so later requestAds calls reuse it. A null bean
         * only clears adLoaded and leaves the ad views as they were.
         */
        public void onAdDataReceived(int result, AdDataBean adDataBean) {
            LogUtil.e(logTag, "!!!!!!!!!!!!!!AdDataBean：" + adDataBean);
            if (adDataBean != null) {
                adLoaded = true;
                LogUtil.e(logTag, "!!!!请求广告数据成功!!!!");
                adData = adDataBean;
                bannerAdImage = adData.getAdImage();
                bannerAdUrl = adData.getAdUrl();
                bannerAdType = adData.getAdType();
                layerAdImage = adData.getLayerAdImage();
                layerAdUrl = adData.getLayerAdUrl();
                layerAdType = adData.getLayerAdType();
                adId = adData.getAdId();

                showLayerAd();
            } else {
                adLoaded = false;
            }
        }
    }

    /**
     * With an empty adId the setAdUnitId call is skipped and the view keeps the unit id it already
     * has. The request is issued before the listener that reports show and click events is
     * attached.
     */
    private void loadGoogleBanner(com.google.android.gms.ads.AdView googleAdView) {
        if (!TextUtils.isEmpty(adId)) {
            googleAdView.setAdUnitId(adId);
        }
        googleAdView.setVisibility(View.VISIBLE);
        AdRequest request = new AdRequest.Builder().build();
        googleAdView.loadAd(request);
        GoogleAdListener googleListener = new GoogleAdListener(getActivity(), "ad_home_banner_click",
                "ad_home_banner_show");

        googleAdView.setAdListener(googleListener);
    }

    /**
     * Types "5", "2" and "3" all load the layer image and hide the V+ view; "1" hides both views;
     * every other non-empty type reports the "ad_home_post_show" event. An empty type is handled
     * like a failed ad request.
     */
    private void showLayerAd() {
        LogUtil.e(logTag, "!!!!!!!!!!!mLayerAdType is " + layerAdType);
        if (!TextUtils.isEmpty(layerAdType)) {
            if ("5".equalsIgnoreCase(layerAdType)) {
                if (vmediaAdView != null) {
                    vmediaAdView.setVisibility(View.GONE);
                }
                layerAdView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(layerAdImage, layerAdView);
            }
            if ("2".equalsIgnoreCase(layerAdType)) {
                if (vmediaAdView != null) {
                    vmediaAdView.setVisibility(View.GONE);
                }
                layerAdView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(layerAdImage, layerAdView);
            }
            if ("3".equalsIgnoreCase(layerAdType)) {
                if (vmediaAdView != null) {
                    vmediaAdView.setVisibility(View.GONE);
                }
                layerAdView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(layerAdImage, layerAdView);
            }
            if ("1".equalsIgnoreCase(layerAdType)) {
                // 不展示广告
                hideLayerAd();
            } else {
                String adProperty = "ad_home_post_show";
                StatsRequests.reportAction("41", adProperty, getActivity());
                StatisticsUtils.reportEvent(adProperty);
            }
        } else {
            onAdRequestFailed();
        }
    }

    /**
     * Hides both layer views and marks the ads as not loaded.
     */
    private void onAdRequestFailed() {
        hideLayerAd();
        adLoaded = false;
        LogUtil.e(logTag, "Frag!!!!!!!!!!!requestAdDataFailed!!!!!!!!!!!");
    }

    /**
     * layerAdView is used without a null check, so bindViews must have run before this is called.
     */
    private void hideLayerAd() {
        LogUtil.e(logTag, "!!!!!!!!!!!hideLayerAd!!!!!!!!!!!");
        layerAdView.setVisibility(View.GONE);
        if (vmediaAdView != null) {
            vmediaAdView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示请求数据错误
     */
    private void showDataError() {
        // Stops the pull refresh and shows the error state, installing a LoadRetryListener as the
        // layout's refresh callback.
        completeRefresh();
        if (loadLayout != null) {
            loadLayout.showError(false, false);
            loadLayout.setmRefreshData(new LoadRetryListener(this));
        }
    }

    /**
     * Loads the native ad image into iv_main through AQuery, records an impression on the view and
     * routes taps to a NativeClickListener.
     */
    public void bindNativeAd(final NativeResponse nativeResponse, View view) {
        com.androidquery.AQuery androidQuery = new com.androidquery.AQuery(view);

        androidQuery.id(R.id.iv_main).image(nativeResponse.getImageUrl());

        nativeResponse.recordImpression(view);

        view.setOnClickListener(new NativeClickListener(RecommendFragment.this, nativeResponse));
    }

    /**
     * Rebuilds recommendLayout: nothing changes when the group list is empty or the layout is
     * missing, so live data alone is never shown. The live section comes first when present, then
     * one grid section per group in list order.
     */
    void renderRecommendList(ArrayList<RecommendGroup> listData,
                                     ArrayList<LiveChannel> liveData) {
        if (listData == null || listData.size() <= 0 || recommendLayout == null) {
            return;
        }
        // Removing every child first lets cached views be added again, because a view that still
        // has a parent cannot be added to another.
        recommendLayout.removeAllViews();

        if (liveData != null && liveData.size() > 0) {
            if (viewCache == null) {
                viewCache = new HashMap<String, View>();
            }
            View liveView;
            // The live section is cached under the localized "living" string as its key.
            String liveName = getString(R.string.living);
            liveView = viewCache.get(liveName);
            if (liveView == null) {
                liveView = inflater.inflate(R.layout.recommend_home_live_list, null);
                viewCache.put(liveName, liveView);
            }
            NoScrollListView listView = (NoScrollListView) liveView
                    .findViewById(R.id.recommend_live_list);
            LiveListAdapter liveListAdapter = new LiveListAdapter(
                    getActivity(), liveData);
            listView.setAdapter(liveListAdapter);
            recommendLayout.addView(liveView);
        }
        final int size = listData.size();
        for (int i = 0; i < size; i++) {
            RecommendGroup recommendGroup = listData.get(i);
            if (viewCache == null) {
                viewCache = new HashMap<String, View>();
            }
            RecommendGridAdapter adapter;
            View view;
            String recname = recommendGroup.getRecname();
            // Unnamed groups are inflated fresh on each render and never cached.
            if (!TextUtils.isEmpty(recname)) {
                view = viewCache.get(recname);
                if (view == null) {
                    view = inflater.inflate(R.layout.recommend_home_grid, null);
                    viewCache.put(recname, view);
                }
            } else {
                view = inflater.inflate(R.layout.recommend_home_grid, null);
            }
            TextView headerTextView = (TextView) view
                    .findViewById(R.id.recommend_grid_header_title);
            LinearLayout moreImageView = (LinearLayout) view
                    .findViewById(R.id.more);
            if (!TextUtils.isEmpty(recname)) {
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText(recname);
            } else {
                headerTextView.setVisibility(View.GONE);
            }
            String vt = recommendGroup.getVt();
            // The "more" button appears only when the group has a vt; its tag carries the query
            // that ItemClickListener opens in ChannelDetailActivity.
            if (!TextUtils.isEmpty(vt)) {
                AlbumData mDataInfo = new AlbumData();
                mDataInfo.setVt(vt);
                mDataInfo.setAreaid(recommendGroup.getAreaid());
                mDataInfo.setCategoryid(recommendGroup.getCategoryid());
                mDataInfo.setSort(recommendGroup.getSort());
                moreImageView.setTag(mDataInfo);
                moreImageView.setVisibility(View.VISIBLE);

                ItemClickListener listener = new ItemClickListener();
                moreImageView.setOnClickListener(listener);
            } else {
                moreImageView.setVisibility(View.GONE);
            }
            ArrayList recommendDatas = recommendGroup
                    .getRecommendDataLists();
            // A grid adapter is set only when the group has items; the group index is passed to
            // the adapter along with the name.
            if (recommendDatas != null
                    && recommendDatas.size() > 0) {
                adapter = new RecommendGridAdapter(getActivity(),
                        recommendDatas, recname, i);
                NoScrollGridView recommendGridView = (NoScrollGridView) view
                        .findViewById(R.id.recommend_home_grid);
                String picsize = recommendGroup.getPicsize();
                if (!TextUtils.isEmpty(picsize)) {
                    // A picsize of "34" gives 2 columns; any other or empty value gives 3, and the
                    // same picsize is handed to the adapter as its type.
                    if (picsize.equals("34")) {
                        recommendGridView.setNumColumns(2);
                    } else {
                        recommendGridView.setNumColumns(3);
                    }
                } else {
                    recommendGridView.setNumColumns(3);
                }
                adapter.setType(picsize);
                recommendGridView.setAdapter(adapter);
            }
            // Every group's view goes through the banner binding, but only index 0 gets ad
            // content; the others have their banner views hidden.
            bindBannerAd(i, view);
            recommendLayout.addView(view);
            // Show events are reported for the first group only, one per item: 6 items report
            // ad_home_hot_1_show through ad_home_hot_6_show.
            if (i == 0) {
                int hotSize = recommendDatas != null ? recommendDatas.size() : 0;
                reportHotAdShows(hotSize);
            }
        }
    }

    private void reportHotAdShows(int hotSize) {
        // A size of 0 reports nothing.
        if (hotSize != 0) {
            String adProperty;
            for (int i = 1; i <= hotSize; i++) {
                adProperty = "ad_home_hot_" + i + "_show";
                StatsRequests.reportAction("41", adProperty, getActivity());
                StatisticsUtils.reportEvent(adProperty);
            }
        }
    }

    /**
     * For each group view this may rebuild the focus gallery with a Baidu ad, then finds the
     * banner views and, for index 0 only, picks the banner provider from bannerAdType. It ends by
     * stopping the timer that onHomeDataReceived started.
     */
    private void bindBannerAd(int i, View v) {
        ImageView bannerView = null;
        com.google.android.gms.ads.AdView googleAdView = null;
        LinearLayout vmediaAdLayout = null;
        String adProperty = "";
        // This check runs on every call, not just for index 0, so with focus type "5" each group
        // rendered rebuilds the focus gallery and sends a new Baidu request.
        if (adData != null) {
            if (!TextUtils.isEmpty(adData.getFocusAdId())) {
                if ("5".equals(adData.getFocusType())) {
                    buildFocusGallery(adData.getFocusAdId(), adData.getFocusAdIndex());
                }
            }
        }
        bannerView = (ImageView) v.findViewById(R.id.home_banner_ad);
        googleAdView = (com.google.android.gms.ads.AdView) v.findViewById(R.id.home_banner_adView);
        vmediaAdLayout = (LinearLayout) v.findViewById(R.id.iv_recommend_vmedia_ad);

        // The banner image gets the shared click listener whatever type is chosen.
        ItemClickListener listener = new ItemClickListener();
        bannerView.setOnClickListener(listener);

        if (i == 0) {
            LogUtil.e(logTag, "!!!!!!!!!!!mBannerAdType is " + bannerAdType);
            if (!TextUtils.isEmpty(bannerAdType)) {
                // Type "5" is the Baidu banner. It is created only while baiduBanner is null, so
                // later renders keep the first instance in the container it was first added to and
                // only hide the other banner views.
                if ("5".equalsIgnoreCase(bannerAdType)) {
                    // 展示百度Banner广告
                    if (googleAdView != null) {
                        googleAdView.setVisibility(View.GONE);
                    }
                    if (bannerView != null) {
                        bannerView.setVisibility(View.GONE);
                    }
                    if (vmediaAdLayout != null) {
                        vmediaAdLayout.setVisibility(View.GONE);
                    }
                    // Sets the action bar theme that the Baidu SDK's AppActivity uses.
                    AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
                    if (baiduBanner == null) {
                        // 清空Google控件
                        if (googleAdView != null) {
                            googleAdView.setVisibility(View.GONE);
                        }
                        if (bannerView != null) {
                            bannerView.setVisibility(View.GONE);
                        }
                        if (vmediaAdLayout != null) {
                            vmediaAdLayout.setVisibility(View.GONE);
                        }
                        // The Baidu place id comes from adId when one is set.
                        if (!TextUtils.isEmpty(adId)) {
                            baiduBanner = new AdView(context, adId);
                        } else {
                            baiduBanner = new AdView(context, "YOUR_BAIDU_AD_PLACE_ID");
                        }
                        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout
                                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        baiduBanner.setVisibility(View.VISIBLE);
                        baiduAdContainer = (LinearLayout) v.findViewById(R.id.linear_layout_recommend);
                        baiduAdContainer.addView(baiduBanner, param);
                        baiduBanner.setListener(new RecommendAdViewListener(RecommendFragment.this));
                    }
                }
                // Type "2" shows this app's own banner image and reports its show event; the
                // separate if blocks never overlap because each compares a different value.
                if ("2".equalsIgnoreCase(bannerAdType)) {
                    // 展示首页普通广告
                    if (baiduBanner != null) {
                        baiduBanner.setVisibility(View.GONE);
                    }
                    googleAdView.setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    if (vmediaAdLayout != null) {
                        vmediaAdLayout.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().displayImage(bannerAdImage, bannerView);
                    adProperty = "ad_home_banner_show";
                    StatsRequests.reportAction("41", adProperty, getActivity());
                    StatisticsUtils.reportEvent(adProperty);
                }

                // Type "3" hides the other banners and loads the Google banner with adId as its
                // unit id.
                if ("3".equalsIgnoreCase(bannerAdType)) {
                    // 展示Google广告
                    if (baiduBanner != null) {
                        baiduBanner.setVisibility(View.GONE);
                    }
                    bannerView.setVisibility(View.GONE);
                    if (vmediaAdLayout != null) {
                        vmediaAdLayout.setVisibility(View.GONE);
                    }
                    loadGoogleBanner(googleAdView);
                }

                // Type "4" fills the V+ container with an Mvad banner after widening the container
                // to the full screen width.
                if ("4".equalsIgnoreCase(bannerAdType)) {
                    // 展示VMedia广告
                    if (baiduBanner != null) {
                        baiduBanner.setVisibility(View.GONE);
                    }
                    googleAdView.setVisibility(View.GONE);
                    bannerView.setVisibility(View.GONE);
                    if (vmediaAdLayout != null) {
                        vmediaAdLayout.setVisibility(View.VISIBLE);
                        vmediaAdLayout.removeAllViews();

                        ViewGroup.LayoutParams lp = vmediaAdLayout.getLayoutParams();
                        lp.width = ScreenUtils.getScreenWidth();
                        vmediaAdLayout.setLayoutParams(lp);
                    }
                    Mvad.showBanner(vmediaAdLayout, getActivity(), "YOUR_MVAD_BANNER_ID", false);
                }

                // Type "1" hides every banner view, including an existing Baidu banner.
                if ("1".equalsIgnoreCase(bannerAdType)) {
                    // 不展示广告
                    if (baiduBanner != null) {
                        baiduBanner.setVisibility(View.GONE);
                    }
                    bannerView.setVisibility(View.GONE);
                    googleAdView.setVisibility(View.GONE);
                    if (vmediaAdLayout != null) {
                        vmediaAdLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // An empty banner type hides the image, Google and V+ views; an existing Baidu
                // banner is left as it is.
                LogUtil.e(logTag, "!!!!!!!!!!!!!!!!!!!!!!!maybe server exception or 地域策略屏蔽当前城市");
                bannerView.setVisibility(View.GONE);
                googleAdView.setVisibility(View.GONE);
                if (vmediaAdLayout != null) {
                    vmediaAdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Groups after the first show no banner.
            bannerView.setVisibility(View.GONE);
            googleAdView.setVisibility(View.GONE);
            if (vmediaAdLayout != null) {
                vmediaAdLayout.setVisibility(View.GONE);
            }
        }
        LogUtil.e("RecFrgTimer", "stop timer");
        // Any group render stops the timer, so the 100 ms ticks run only from the data response
        // until the first banner bind.
        stopTimer();
    }

    /**
     * Starts an Mvad native ad load whose listener is given the image view to fill.
     */
    private void loadNativeAd(ImageView imageView, String id) {
        Mvad.initNativeAdLoader(getActivity(), id, new MvNativeAdListener(this, imageView), false).loadAds();
    }

    /**
     * Parses the first native ad's content as JSON into a VMediaAdBean and shows its image with a
     * click listener, only when imageUrl is not empty.
     */
    void showVMediaAd(ImageView imageView) {
        if (nativeAds != null && nativeAds.size() > 0) {
            VMediaAdBean mVMediaADNativeBean = StringUtils.fromJson(VMediaAdBean.class, nativeAds.get(0).getContent());
            if (mVMediaADNativeBean != null) {
                LogUtil.e("adlog", "vMediaADNativeBean.toString():" + mVMediaADNativeBean.toString());
                if (!TextUtils.isEmpty(mVMediaADNativeBean.imageUrl)) {
                    ImageLoader.getInstance().displayImage(mVMediaADNativeBean.imageUrl, imageView);
                    imageView.setOnClickListener(new NativeAdClickListener(this));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the fragment goes away, so no further ticks are posted for
        // it.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paging stops whenever the host pauses, whether or not this page is visible.
        stopCarousel();
        LogUtil.e(logTag, "!!!!!!onPause!!!!!!!");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting only for the visible page keeps pages hidden in the host from paging on
        // resume.
        if (visibleToUser) {
            startCarousel();
            showLayerAd();
        }
        LogUtil.e(logTag, "!!!!!!onResume!!!!!!!");
        LogUtil.e("lifeCircle",
                "#######################onResume called#######################");
    }

    /**
     * A running task is cancelled before a new one starts, so at most one home request started
     * here is active; the activity is passed as the task's context.
     */
    final void restartDataTask() {
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel();
            dataTask = null;
        }
        dataTask = new HomeDataTask(getActivity());
        dataTask.start();
    }

    /**
     * refreshScrollView is dereferenced directly, so bindViews must have run before any data or
     * error callback.
     */
    private void completeRefresh() {
        LogUtil.e(logTag, "!!!!!!isRefreshing!!!!!!!!!!!!"
                + refreshScrollView.isRefreshing());
        if (refreshScrollView.isRefreshing()) {
            refreshScrollView.onRefreshComplete();
        }
    }

    /**
     * Resets the handler's state: auto scroll on, exposure flag cleared, index 0. Any pending
     * ITEM_RUNNING message is removed before one is sent, so at most one is queued after this
     * call.
     */
    private void startCarousel() {
        if (refreshHandler != null) {
            refreshHandler.setAutoScroll(true);
            refreshHandler.setExposureDone(false);
            refreshHandler.setCurrentIndex(0);
            if (refreshHandler.hasMessages(ITEM_RUNNING)) {
                refreshHandler.removeMessages(ITEM_RUNNING);
            }
            refreshHandler.sendEmptyMessage(ITEM_RUNNING);
        } else {
            LogUtil.e(logTag, "mHandler is null");
        }
    }

    /**
     * Turns auto scroll off and marks the exposure as done, then removes pending messages with
     * what code 1.
     */
    final void stopCarousel() {
        if (refreshHandler != null) {
            refreshHandler.setAutoScroll(false);
            refreshHandler.setExposureDone(true);
            if (refreshHandler.hasMessages(1)) {
                refreshHandler.removeMessages(1);
            }
        }
    }

    /**
     * Returns the field itself, so callers see later clears and replacements of the gallery list.
     */
    public ArrayList<VideoItem> getGalleryItems() {
        return galleryItems;
    }

    /**
     * 建立焦点图，显示百度焦点图广告
     *
     * @param adId
     * @param adIndex
     */
    private void buildFocusGallery(String adId, int adIndex) {
        // Does nothing until buildGallery has created the dot and page lists.
        if (indicatorLayout == null || indicatorViews == null
                || galleryViews == null) {
            return;
        }
        focusAdView = inflater.inflate(R.layout.home_focus_baidu_ad_item, null, false);
        ArrayList<View> list = new ArrayList<>();
        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        indicatorLayout.removeAllViews();
        // Adds one dot per page plus one extra dot just before the page at adIndex. With 4 pages
        // and adIndex 1, the dots are page 0, extra, page 1, page 2 and page 3, which is 5 dots
        // for 4 pages. An adIndex outside 0 to 3 adds no extra dot.
        for (int i = 0; i < galleryViews.size(); i++) {
            // 在广告位置额外插入一个指示点
            if (i == adIndex) {
                ImageView indicator = (ImageView) inflater.inflate(R.layout.indicator_item, indicatorLayout, false);
                indicatorLayout.addView(indicator);
                imageViews.add(indicator);
            }
            ImageView indicator = (ImageView) inflater.inflate(R.layout.
                    indicator_item, indicatorLayout, false);
            if (i == 0) {
                indicator.setSelected(true);
            }
            indicatorLayout.addView(indicator);
            imageViews.add(indicator);

            // The page list repeats galleryViews unchanged; focusAdView is not added to it here.
            list.add(galleryViews.get(i));
        }
        LoopPagerAdapter mListAdapter = new LoopPagerAdapter(list);
        headerPager.setAdapter(mListAdapter);
        // The start is a multiple of the dot count: with 5 dots it is 500, and 500 % 5 maps to dot
        // 0.
        headerPager.setCurrentItem(imageViews.size() * 100);
        IndicatorPageListener pageListener = new IndicatorPageListener(imageViews);
        headerPager.setOnPageChangeListener(pageListener);
        startCarousel();
        // Requests a Baidu native ad for the given id, with download confirmation enabled;
        // RecommendBaiduListener handles the response.
        BaiduNative baiduNative = new BaiduNative(context, adId,
                new RecommendBaiduListener(this));
        RequestParameters requestParameters = new RequestParameters.Builder().confirmDownloading(true).build();
        baiduNative.makeRequest(requestParameters);
    }

    private void startTimer() {
        // stopTimer leaves refreshTimer null, so the block below always runs and only one timer
        // exists at a time.
        stopTimer();
        if (refreshTimer == null) {
            refreshTimer = new MessageTimerTask(timerHandler, SCROLL);
            // The first tick fires at once, then one tick every 100 ms. Each call creates a new
            // Timer thread. The task and its Timer are cancelled by stopTimer, which runs at the
            // end of every bindBannerAd call and in onDestroy.
            scrollTimer = new Timer();
            scrollTimer.schedule(refreshTimer, 0, 100);
        }
    }

    /**
     * Cancels the task and its Timer, then drops any SCROLL messages already queued on
     * timerHandler, since cancelling the Timer does not remove messages it already posted. Any
     * exception is printed and swallowed.
     */
    private void stopTimer() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
            if (scrollTimer != null) {
                scrollTimer.cancel();
                scrollTimer = null;
            }

            if (timerHandler != null && timerHandler.hasMessages(SCROLL)) {
                timerHandler.removeMessages(SCROLL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
