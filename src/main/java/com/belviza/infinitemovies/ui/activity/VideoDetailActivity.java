package com.belviza.infinitemovies.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.PlaySrcAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.CodeDataResult;
import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.PlaySource;
import com.belviza.infinitemovies.bean.PlaySrcList;
import com.belviza.infinitemovies.bean.VMediaAdNativeBean;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.config.ImageLoaderManager;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.download.ContainSizeManager;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CodeDataParser;
import com.belviza.infinitemovies.parser.CodeMsgParser;
import com.belviza.infinitemovies.parser.EpisodeListParser;
import com.belviza.infinitemovies.parser.SimpleDetailParser;
import com.belviza.infinitemovies.push.PushStats;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.service.DownloadService;
import com.belviza.infinitemovies.share.SharePopupWindow;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityFroWebView;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.ui.fragment.EpisodeListFragment;
import com.belviza.infinitemovies.ui.fragment.RelationsFragment;
import com.belviza.infinitemovies.ui.fragment.VideoIntroFragment;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The page of one album: its play sources, its episodes page by page, its description and related
 * albums, with play, favourite, share, report and download entries.
 */
public class VideoDetailActivity extends ActionBarActivity implements View.OnClickListener {

    private static final String TAG = "VideoDetailActivity";

    static ContainSizeManager downloadSizeManager;

    public VideoInfo videoDetail;
    public PlaySrcList srcList;
    String albumId;
    String videoName;
    private String videoSrc;

    DetailLoadTask detailLoadTask;
    PlaySrcTask playSrcTask;
    EpisodeLoadTask episodeTask;
    boolean episodeLoading;
    int pageNum = 1;
    // the player's page size (PlayMediaController.PAGESIZE): the list handed to it is its page 1
    int pageSize = 100;

    PullToRefreshScrollView refreshScrollView;
    ProgressBar playSrcProgress;
    View clarityChoiceBar;
    View shareGuideView;
    boolean isGuideHandled;
    ArrayList<IMvNativeAd> nativeAds;

    DownloadManager downloadManager;
    int downloadId;
    String currClarity = "252009";
    MediaTaskManager settingUtils;
    SharedPreferences.Editor settingPrefsEditor;
    private SharedPreferences settingPrefs;

    private boolean mobileNetPlay;
    private boolean favorite;
    private PlayRecord watchHistory;
    private FavoriteDao favoriteDao;
    private PlayRecordDao playRecordDao;
    private SharedPreferences loginPrefs;
    private Handler handler = new VideoDetailHandler(this);

    private View loadingView;
    private View failedView;
    private TextView titleView;
    private TextView nameView;
    private TextView infoView;
    private TextView creditsView;
    private ImageView posterView;
    private TextView favoriteButton;
    private ImageView srcLogoView;
    private TextView srcNameView;
    private NoScrollListView srcListView;
    private PlaySrcAdapter srcAdapter;
    private TextView fluencyButton;
    private TextView commonButton;
    private TextView highClearButton;
    private TextView episodesTab;
    private TextView introTab;
    private TextView relationsTab;
    private ImageView nativeAdView;
    private LinearLayout bannerContainer;
    private AdView baiduAdView;
    private EpisodeListFragment episodeFragment;

    public static void launch(Context context, String albumId, String videoType, String name,
            String src, String themeId) {
        AlbumData albumData = new AlbumData();
        albumData.setAid(albumId);
        albumData.setVt(videoType);
        albumData.setName(name);
        albumData.setSrc(src);
        albumData.setThemeid(themeId);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("album_data", albumData);
        context.startActivity(intent);
    }

    public static void start(Context context, String albumId, String videoType, String name,
            String src, String themeId) {
        launch(context, albumId, videoType, name, src, themeId);
    }

    public static void startVideoDetail(Context context, String albumId, String videoType,
            String name, String src, String themeId) {
        launch(context, albumId, videoType, name, src, themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushStats.reportPushOnce(getIntent().getExtras(), "album");
        setContentView(R.layout.activity_video_detail);
        getSupportActionBar().hide();
        MoviesApplication.getInstance().setVideoDetailActivity(this);
        MoviesApplication.getInstance().pushActivity(this);
        AlbumData albumData = (AlbumData) getIntent().getSerializableExtra("album_data");
        albumId = albumData.getAid();
        videoName = albumData.getName();
        videoSrc = albumData.getSrc();
        downloadManager = MoviesApplication.getInstance().getDownloadManager();
        downloadSizeManager = new ContainSizeManager();
        settingUtils = new MediaTaskManager(this);
        settingPrefs = getSharedPreferences(MediaTaskManager.PREFS_NAME, Context.MODE_PRIVATE);
        settingPrefsEditor = settingPrefs.edit();
        loginPrefs = getSharedPreferences("login_info", Context.MODE_PRIVATE);
        favoriteDao = new FavoriteDao(this);
        playRecordDao = new PlayRecordDao(this);
        initViews();
        titleView.setText(videoName);
        detailLoadTask = new DetailLoadTask(this);
        detailLoadTask.start();
        loadAdData();
        showLoading();
    }

    private void initViews() {
        loadingView = findViewById(R.id.detail_loading);
        failedView = findViewById(R.id.detail_failed);
        titleView = (TextView) findViewById(R.id.detail_title);
        nameView = (TextView) findViewById(R.id.detail_name);
        infoView = (TextView) findViewById(R.id.detail_info);
        creditsView = (TextView) findViewById(R.id.detail_credits);
        posterView = (ImageView) findViewById(R.id.detail_poster);
        favoriteButton = (TextView) findViewById(R.id.detail_favorite);
        srcLogoView = (ImageView) findViewById(R.id.detail_src_logo);
        srcNameView = (TextView) findViewById(R.id.detail_src_name);
        playSrcProgress = (ProgressBar) findViewById(R.id.detail_src_progress);
        srcListView = (NoScrollListView) findViewById(R.id.detail_src_list);
        clarityChoiceBar = findViewById(R.id.download_definition_bar);
        fluencyButton = (TextView) findViewById(R.id.download_definition_fluency);
        commonButton = (TextView) findViewById(R.id.download_definition_common);
        highClearButton = (TextView) findViewById(R.id.download_definition_highclear);
        episodesTab = (TextView) findViewById(R.id.detail_tab_episodes);
        introTab = (TextView) findViewById(R.id.detail_tab_intro);
        relationsTab = (TextView) findViewById(R.id.detail_tab_relations);
        nativeAdView = (ImageView) findViewById(R.id.detail_native_ad);
        bannerContainer = (LinearLayout) findViewById(R.id.detail_banner_container);
        shareGuideView = findViewById(R.id.detail_share_guide);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.detail_scroll);
        refreshScrollView.getRefreshableView().setFillViewport(true);
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshScrollView.setOnRefreshListener(new VideoDetailRefreshListener(this));

        findViewById(R.id.detail_back).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.detail_refresh).setOnClickListener(new VideoRefreshClickListener(this));
        findViewById(R.id.detail_download).setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.detail_report).setOnClickListener(new ReportClickListener(this));
        View.OnClickListener definitionListener = new DefinitionClickListener(this);
        fluencyButton.setOnClickListener(definitionListener);
        commonButton.setOnClickListener(definitionListener);
        highClearButton.setOnClickListener(definitionListener);
        srcListView.setOnItemClickListener(new VideoSiteItemClickListener(this));
        findViewById(R.id.detail_play).setOnClickListener(this);
        findViewById(R.id.detail_share).setOnClickListener(this);
        findViewById(R.id.detail_src_layout).setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        episodesTab.setOnClickListener(this);
        introTab.setOnClickListener(this);
        relationsTab.setOnClickListener(this);
        shareGuideView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        watchHistory = playRecordDao.findByAid(albumId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        if (detailLoadTask != null) {
            detailLoadTask.cancel();
        }
        if (playSrcTask != null) {
            playSrcTask.cancel();
        }
        if (episodeTask != null) {
            episodeTask.cancel();
        }
        if (MoviesApplication.getInstance().getVideoDetailActivity() == this) {
            MoviesApplication.getInstance().setVideoDetailActivity(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_play:
                onPlayClick();
                break;
            case R.id.detail_favorite:
                onFavoriteClick();
                break;
            case R.id.detail_share:
                if (videoDetail != null) {
                    hideShareGuide();
                    SharePopupWindow sharePopup = new SharePopupWindow(this);
                    sharePopup.setImageUrl(videoDetail.getPoster());
                    sharePopup.createPopup()
                            .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.detail_src_layout:
                srcListView.setVisibility(srcListView.isShown() ? View.GONE : View.VISIBLE);
                break;
            case R.id.detail_tab_episodes:
                showTab(episodesTab);
                break;
            case R.id.detail_tab_intro:
                showTab(introTab);
                break;
            case R.id.detail_tab_relations:
                showTab(relationsTab);
                break;
            case R.id.detail_share_guide:
                hideShareGuide();
                break;
            default:
                break;
        }
    }

    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        refreshScrollView.setVisibility(View.GONE);
    }

    private void showFailed() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        refreshScrollView.setVisibility(View.GONE);
    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        refreshScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loaded detail and starts loading the first page of its default source.
     */
    final void onDetailLoaded(VideoInfo video) {
        videoDetail = video;
        srcList = video.getSrcList();
        videoName = video.getName();
        video.setEpisodeList(new ArrayList<Episode>());
        titleView.setText(videoName);
        nameView.setText(videoName);
        infoView.setText(getString(R.string.detail_episodes_info, video.getNowepisodes()));
        creditsView.setText(getString(R.string.detail_credits, video.getRating(), video.getDirectory(), video.getStarringname()));
        ImageLoaderManager.getImageLoader().displayImage(video.getPoster(), posterView);
        srcAdapter = new PlaySrcAdapter(this, srcList);
        srcListView.setAdapter(srcAdapter);
        showPlaySource();
        showContent();
        showTab(episodesTab);
        checkFavorite();
        showShareGuide();
        pageNum = 1;
        episodeLoading = true;
        episodeTask = new EpisodeLoadTask(this);
        episodeTask.start();
    }

    private void showPlaySource() {
        PlaySource source = videoDetail.getPlaySrcBean();
        if (source == null) {
            return;
        }
        srcNameView.setText(source.getSitename());
        playSrcProgress.setVisibility(View.VISIBLE);
        ImageLoaderManager.getImageLoader().displayImage(source.getLogo(), srcLogoView,
                new VideoImageLoadingListener(this));
    }

    private void showTab(TextView tab) {
        episodesTab.setSelected(tab == episodesTab);
        introTab.setSelected(tab == introTab);
        relationsTab.setSelected(tab == relationsTab);
        Fragment fragment;
        if (tab == introTab) {
            fragment = new VideoIntroFragment();
            episodeFragment = null;
        } else if (tab == relationsTab) {
            fragment = new RelationsFragment();
            Bundle args = new Bundle();
            args.putString(RelationsFragment.SRC_ARG, videoDetail.getSrc());
            args.putString(RelationsFragment.CID_ARG, videoDetail.getCategory());
            args.putString(RelationsFragment.AID_ARG, albumId);
            fragment.setArguments(args);
            episodeFragment = null;
        } else {
            episodeFragment = new EpisodeListFragment();
            fragment = episodeFragment;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_tab_content, fragment).commitAllowingStateLoss();
    }

    private void refreshEpisodes() {
        if (episodeFragment != null && episodeFragment.getView() != null) {
            try {
                episodeFragment.refreshEpisodes();
            } catch (Exception e) {
                LogUtil.e(TAG, "refresh episodes failed", e);
            }
        }
    }

    final void onEpisodesLoaded(EpisodeList episodes) {
        if (episodes != null && episodes.getmEpisodes() != null) {
            videoDetail.getEpisodeList().addAll(episodes.getmEpisodes());
        }
        onEpisodeTaskDone();
    }

    private void onEpisodeTaskDone() {
        episodeLoading = false;
        refreshScrollView.onRefreshComplete();
        refreshEpisodes();
    }

    /**
     * A new source replaces the episodes with its own and becomes the one played and downloaded.
     */
    final void onSourceLoaded(String site, EpisodeList episodes) {
        for (PlaySource source : srcList.getPlaySrcList()) {
            if (site.equals(source.getSite())) {
                videoDetail.setPlaySrcBean(source);
                videoDetail.setSitename(source.getSitename());
            }
        }
        videoDetail.setSubsrc(site);
        videoDetail.setEpisodeList(episodes.getmEpisodes());
        pageNum = (episodes.getmEpisodes().size() + pageSize - 1) / pageSize;
        srcListView.setVisibility(View.GONE);
        showPlaySource();
        refreshEpisodes();
    }

    public VideoInfo getVideoDetail() {
        return videoDetail;
    }

    public PlayRecord getWatchHistory() {
        return watchHistory != null ? watchHistory : newPlayRecord(videoDetail.getEpisodeList().get(0));
    }

    private PlayRecord newPlayRecord(Episode episode) {
        PlayRecord playRecord = new PlayRecord(videoDetail.getName(), episode.getPlay_url(), albumId,
                episode.getPorder(), videoDetail.getVt(), videoDetail.getCategory(), 0,
                PlayRecord.TYPE_DETAIL, videoDetail.getSubsrc());
        playRecord.setPorder(episode.getPorder());
        playRecord.setRequestType(PlayRecord.TYPE_DETAIL);
        return playRecord;
    }

    public boolean isMobileNetPlay() {
        return mobileNetPlay;
    }

    public void setMobileNetPlay(boolean mobileNetPlay) {
        this.mobileNetPlay = mobileNetPlay;
    }

    public String getAlbumName() {
        return videoDetail != null ? videoDetail.getName() : videoName;
    }

    /**
     * The page of the first episode on its site.
     */
    public String getShareLink() {
        return videoDetail.getEpisodeList().get(0).getPlay_url();
    }

    private void onPlayClick() {
        if (videoDetail == null || videoDetail.getEpisodeList() == null
                || videoDetail.getEpisodeList().isEmpty()) {
            ToastUtils.show(this, R.string.no_palydata_txt);
            return;
        }
        switch (NetworkUtils.getNetworkType2()) {
            case 0:
                ToastUtils.show(this, R.string.neterror);
                break;
            case 1:
                if (videoDetail.getPlaySrcBean() != null
                        ? "2".equals(videoDetail.getPlaySrcBean().getOpenway())
                        : srcList != null && srcList.getPlaySrcList() != null
                        && srcList.getPlaySrcList().size() > 0
                        && "2".equals(srcList.getPlaySrcList().get(0).getOpenway())) {
                    playWebView();
                } else if (!LiteAppManager.getInstance().tryPlay(this, videoDetail, 0, true)) {
                    playEpisode();
                }
                break;
            case 2:
            case 3:
                DialogUtils.getInstance(this).showMobileNetPlayDialog(this);
                break;
            default:
                break;
        }
    }

    public void playWebView() {
        Intent intent = new Intent(this, PlayActivityFroWebView.class);
        intent.putExtra("url", videoDetail.getEpisodeList().get(0).getPlay_url());
        intent.putExtra("title", videoDetail.getName());
        startActivity(intent);
    }

    /**
     * Plays the episode watched last on this source, else the first one from its start.
     */
    public void playEpisode() {
        Episode episode = videoDetail.getEpisodeList().get(0);
        PlayRecord playRecord = watchHistory;
        if (playRecord != null && videoDetail.getSubsrc().equals(playRecord.getSite())) {
            for (Episode item : videoDetail.getEpisodeList()) {
                if (item.getPorder().equals(playRecord.getPorder())) {
                    episode = item;
                }
            }
        }
        if (playRecord != null && (!episode.getPorder().equals(playRecord.getPorder())
                || !videoDetail.getSubsrc().equals(playRecord.getSite()))) {
            playRecord.setSeekHistory(0L);
            playRecord.setPorder(episode.getPorder());
            playRecord.setSite(videoDetail.getSubsrc());
        }
        if (playRecord == null) {
            playRecord = newPlayRecord(episode);
        }
        Intent intent = new Intent(this, PlayActivitySelfOwn.class);
        Bundle bundle = new Bundle();
        VideoPlayInfo playInfo = new VideoPlayInfo(videoDetail, episode.getPorder(), playRecord, "history");
        playInfo.setmPorderLists(videoDetail.getmPorderLists());
        playInfo.setSrc(videoDetail.getSrc());
        bundle.putSerializable("play_data", playInfo);
        bundle.putBoolean("3G_play", mobileNetPlay);
        intent.putExtras(bundle);
        startActivity(intent);
        mobileNetPlay = false;
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(loginPrefs.getString("token", ""));
    }

    private void checkFavorite() {
        if (isLoggedIn()) {
            new FavoriteCheckTask(this).start();
        } else {
            showFavorite(favoriteDao.isFavorite(albumId));
        }
    }

    private void showFavorite(boolean isFavorite) {
        favorite = isFavorite;
        favoriteButton.setSelected(isFavorite);
        favoriteButton.setText(isFavorite ? R.string.detail_favorited : R.string.detail_favorite);
    }

    private void onFavoriteClick() {
        if (videoDetail == null) {
            return;
        }
        if (isLoggedIn()) {
            new FavoriteChangeTask(this, !favorite).start();
        } else if (favorite) {
            favoriteDao.deleteByAid(albumId);
            showFavorite(false);
            ToastUtils.show(this, R.string.detail_favorite_removed);
        } else {
            CollectionItem item = new CollectionItem();
            item.setAid(albumId);
            item.setName(videoDetail.getName());
            item.setSrc(videoDetail.getSrc());
            item.setVt(videoDetail.getVt());
            item.setDesc(videoDetail.getShortdesc());
            item.setNowEpisode(videoDetail.getNowepisodes());
            item.setIsend(videoDetail.getIsend());
            favoriteDao.insert(item);
            showFavorite(true);
            ToastUtils.show(this, R.string.detail_favorite_added);
        }
    }

    /**
     * Points at the share button the first time a detail is shown.
     */
    private void showShareGuide() {
        if (!PrefsUtils.getBoolean(this, "detail_share_guide")) {
            PrefsUtils.putBoolean(this, "detail_share_guide", true);
            shareGuideView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    final void hideShareGuide() {
        if (shareGuideView.getVisibility() == View.VISIBLE && !isGuideHandled) {
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            animation.setAnimationListener(new VideoAnimationListener(this));
            shareGuideView.startAnimation(animation);
        }
    }

    final void loadAdData() {
        MoviesApplication.getInstance().getLifecycleHelper()
                .requestAd(MoviesHttpApi.DETAIL_PAGE, new DetailAdCallback());
    }

    private void showAd(AdDataBean adData) {
        if ("5".equals(adData.getAdType()) && baiduAdView == null) {
            baiduAdView = new AdView(this, adData.getAdId());
            bannerContainer.addView(baiduAdView);
            baiduAdView.setListener(new VideoDetailAdListener(this));
        } else if ("4".equals(adData.getAdType())) {
            Mvad.initNativeAdLoader(this, adData.getAdId(),
                    new VideoDetailNativeAdListener(this, nativeAdView), false).loadAds();
        }
    }

    final void showNativeAd(ImageView imageView) {
        if (nativeAds != null && nativeAds.size() > 0) {
            VMediaAdNativeBean bean = StringUtils.fromJson(VMediaAdNativeBean.class,
                    nativeAds.get(0).getContent());
            if (bean != null && !TextUtils.isEmpty(bean.imageUrl)) {
                ImageLoader.getInstance().displayImage(bean.imageUrl, imageView);
                imageView.setOnClickListener(new NativeAdClickListener(this));
            }
        }
    }

    final boolean isDownloadOn3G() {
        return settingPrefs.getBoolean("is_downloadcan_3g", false);
    }

    /**
     * Marks the button of the definition a film is downloaded in.
     */
    final void updateDownloadButtons() {
        fluencyButton.setSelected("252009".equals(currClarity));
        commonButton.setSelected("252021".equals(currClarity));
        highClearButton.setSelected("252022".equals(currClarity));
    }

    final void reportNetsVideoStop() {
        StatisticsUtils.reportEvent(getAlbumName(), "clouddownload");
    }

    final void showWirelessTipDialog(int episodeIndex, SparseArray sparseArray, String name,
            Episode episode, String source, int downloadId) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.download_mobile_net_tip)
                .setPositiveButton(R.string.ok, new DownloadConfirmListener(this, episodeIndex,
                        sparseArray, name, episode, source, downloadId))
                .setNegativeButton(R.string.cancel, new DialogDismissListener3(this))
                .setOnKeyListener(new DialogKeyListener(this))
                .create().show();
    }

    /**
     * Hands the episode to DownloadService in the chosen definition; name is the album id.
     */
    @SuppressWarnings("unchecked")
    final void onDownloadItemAdd(int episodeIndex, SparseArray sparseArray, String name,
            Episode episode, String source, int downloadId) {
        DownloadService.addEpisode(this, videoDetail, name, episode, episodeIndex, source, downloadId,
                currClarity, videoDetail.getName());
        if (sparseArray != null) {
            sparseArray.put(episodeIndex, episode);
        }
    }

    final void showDownloadResult(int episodeIndex) {
        Episode episode = videoDetail.getEpisodeList().get(episodeIndex);
        ToastUtils.show(this, getString(R.string.download_added, episode.getName()));
    }

    private class DetailAdCallback implements RequestListener<AdDataBean> {
        @Override
        public void onPreRequest() {
        }

        @Override
        public boolean onRequestFailed() {
            return false;
        }

        @Override
        public void onRequestSuccess(int statusCode, AdDataBean adData) {
            if (adData != null) {
                showAd(adData);
            }
        }
    }

    /**
     * Loads the album's detail; any failure shows the refresh button.
     */
    class DetailLoadTask extends BaseRequest {

        DetailLoadTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<VideoInfo> doInBackground() {
            return MoviesHttpApi.requestSimpleDetail(new SimpleDetailParser(), albumId, videoSrc);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            if (data == null) {
                showFailed();
            } else {
                onDetailLoaded((VideoInfo) data);
            }
        }

        @Override
        public void netNull() {
            super.netNull();
            showFailed();
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            showFailed();
        }

        @Override
        public void dataNull(int statusCode, String message) {
            super.dataNull(statusCode, message);
            showFailed();
        }
    }

    /**
     * Loads page pageNum of the current source's episodes and adds it to the list.
     */
    class EpisodeLoadTask extends BaseRequest {

        EpisodeLoadTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<EpisodeList> doInBackground() {
            return MoviesHttpApi.requestWebsitePaging(new EpisodeListParser(null,
                    videoDetail.getSubsrc(), "end"), videoDetail.getSubsrc(), albumId, pageNum, pageSize);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            onEpisodesLoaded((EpisodeList) data);
        }

        @Override
        public void netNull() {
            super.netNull();
            onLoadFailed(R.string.neterror);
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            onLoadFailed(R.string.neterror);
        }

        @Override
        public void dataNull(int statusCode, String message) {
            super.dataNull(statusCode, message);
            onLoadFailed(R.string.havenomore);
        }

        /**
         * The page is asked for again on the next pull.
         */
        private void onLoadFailed(int tip) {
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtils.show(VideoDetailActivity.this, tip);
            onEpisodeTaskDone();
        }
    }

    /**
     * Loads the episodes of another play source.
     */
    class PlaySrcTask extends BaseRequest {
        private final String site;

        PlaySrcTask(Context context, String site) {
            super(context);
            this.site = site;
        }

        @Override
        public ApiResult<EpisodeList> doInBackground() {
            return MoviesHttpApi.requestWebsite(new EpisodeListParser(null, site, "end"),
                    videoDetail.getSrc(), site, albumId);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            if (data != null) {
                onSourceLoaded(site, (EpisodeList) data);
            }
        }

        @Override
        public void netNull() {
            super.netNull();
            ToastUtils.show(VideoDetailActivity.this, R.string.neterror);
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            ToastUtils.show(VideoDetailActivity.this, R.string.neterror);
        }

        @Override
        public void dataNull(int statusCode, String message) {
            super.dataNull(statusCode, message);
            ToastUtils.show(VideoDetailActivity.this, R.string.no_palydata_txt);
        }
    }

    /**
     * Asks the signed-in account whether the album is a favourite.
     */
    class FavoriteCheckTask extends BaseRequest {

        FavoriteCheckTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<CodeDataResult> doInBackground() {
            return MoviesHttpApi.requestCheckCollection(new CodeDataParser(), albumId, videoDetail.getVt());
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            CodeDataResult result = (CodeDataResult) data;
            if (result != null && "200".equals(result.getCode())) {
                showFavorite("1".equals(result.getData()));
            }
        }
    }

    /**
     * Adds the album to the signed-in account's favourites or removes it.
     */
    class FavoriteChangeTask extends BaseRequest {
        private final boolean add;

        FavoriteChangeTask(Context context, boolean add) {
            super(context);
            this.add = add;
        }

        @Override
        public ApiResult<CodeMessage> doInBackground() {
            if (add) {
                return MoviesHttpApi.requestAddCollection(new CodeMsgParser(), albumId,
                        videoDetail.getVt(), videoDetail.getSrc());
            }
            return MoviesHttpApi.requestRemoveCollection(new CodeMsgParser(), albumId, videoDetail.getVt());
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse data) {
            CodeMessage result = (CodeMessage) data;
            if (result != null && "200".equals(result.getCode())) {
                showFavorite(add);
                ToastUtils.show(VideoDetailActivity.this,
                        add ? R.string.detail_favorite_added : R.string.detail_favorite_removed);
            } else {
                ToastUtils.show(VideoDetailActivity.this, R.string.detail_favorite_failed);
            }
        }

        @Override
        public void netNull() {
            super.netNull();
            ToastUtils.show(VideoDetailActivity.this, R.string.neterror);
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            ToastUtils.show(VideoDetailActivity.this, R.string.detail_favorite_failed);
        }
    }
}
