package com.belviza.infinitemovies.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.CategoryPagerAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.CatalogData;
import com.belviza.infinitemovies.bean.CodeMessage;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.bean.FavoriteRecord;
import com.belviza.infinitemovies.bean.HotAppConfig;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CodeMsgParser;
import com.belviza.infinitemovies.push.PushStats;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.CatalogRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.request.TopListRequest;
import com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity;
import com.belviza.infinitemovies.ui.fragment.MenuFragment;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.view.SideMenu;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the category pager, the side menu and the action bar entries. It routes the
 * jump and push extras it is started with and asks before the app exits.
 */
public class MainActivity extends ActionBarActivity {

    private static final String TAG = "MainActivity";
    private static final String APPSTORE_URL_KEY = "appstoreUrl";

    public interface LocationCallback {
        void onLocated(String city);

        void onLocateFailed();
    }

    Menu menu;
    ViewPager viewPager;
    public SideMenu sideMenu;
    Dialog exitDialog;
    NativeResponse nativeAd;
    Context appContext;
    SpreadHandler spreadHandler;
    ArrayList<FavoriteRecord> syncList;
    List<CollectionItem> favoriteList;
    List<PlayRecord> playRecords;
    FavoriteSyncTask syncTask;

    private MenuFragment menuFragment;
    private ActionBarDrawerToggle drawerToggle;
    private LocationHelper locationHelper;
    private HotAppConfig hotAppConfig;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = this;
        MoviesApplication.getInstance().pushActivity(this);
        MoviesApplication.getInstance().setReenter(true);
        sideMenu = (SideMenu) findViewById(R.id.side_menu);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), this));
        menuFragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
        drawerToggle = new ActionBarDrawerToggle(this, sideMenu, R.string.start_drawer_open,
                R.string.start_drawer_close);
        sideMenu.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spreadHandler = new SpreadHandler();

        // A tap on the splash ad opens its page once the main screen is up.
        String adUrl = getIntent().getStringExtra(SplashActivity.AD_URL_KEY);
        if (getIntent().getBooleanExtra(SplashActivity.AD_CLICK_KEY, false) && !TextUtils.isEmpty(adUrl)) {
            ActionUtils.openWebPage(this, adUrl, "");
        }
        routeIntent();

        TopListRequest spreadRequest = new TopListRequest(this);
        spreadRequest.setListener(new MainRequestCallback(this));
        spreadRequest.start();
        CatalogRequest catalogRequest = new CatalogRequest(this);
        catalogRequest.setListener(new CatalogCallback());
        catalogRequest.start();
        requestExitAd();
        new MainCacheThread(this).start();
        locationHelper = new LocationHelper(this, new CityCallback());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeIntent();
    }

    private void routeIntent() {
        PushStats.reportPushOnce(getIntent().getExtras(), "main");
        handler.post(new MainJumpRunnable(this));
        handler.post(new MainPushNotificationRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDownloadIcon();
        // Right after a login the local favourites and play records may be merged into the account.
        if (MoviesApplication.featureFlag) {
            MoviesApplication.featureFlag = false;
            favoriteList = new FavoriteDao(this).getAll();
            playRecords = new PlayRecordDao(this).getUnuploaded();
            if (favoriteList.size() > 0 || (playRecords != null && playRecords.size() > 0)) {
                new AlertDialog.Builder(this).setMessage(R.string.start_sync_message)
                        .setPositiveButton(R.string.start_sync_yes, new MainSyncDialogListener(this))
                        .setNegativeButton(R.string.start_sync_no, new MainDismissDialogListener(this))
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        locationHelper.stopLocating();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        bindActionView(menu.findItem(R.id.menu_download), new ActionViewClickListener(menu.findItem(R.id.menu_download)));
        bindActionView(menu.findItem(R.id.action_appstore), new ActionViewClickListener(menu.findItem(R.id.action_appstore)));
        bindActionView(menu.findItem(R.id.menu_more), new MainMoreClickListener(this));
        updateDownloadIcon();
        updateAppStore();
        return true;
    }

    private void bindActionView(MenuItem item, View.OnClickListener listener) {
        View actionView = MenuItemCompat.getActionView(item);
        ((ImageView) actionView.findViewById(R.id.action_icon)).setImageDrawable(item.getIcon());
        ((TextView) actionView.findViewById(R.id.action_title)).setText(item.getTitle());
        actionView.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_search:
                SearchActivity.launch(this);
                return true;
            case R.id.menu_history:
                PlayHistoryActivity.start(this);
                return true;
            case R.id.menu_download:
                startActivity(new Intent(this, DownloadActivity.class));
                return true;
            case R.id.action_appstore:
                openAppStore();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class ActionViewClickListener implements View.OnClickListener {
        private final MenuItem item;

        ActionViewClickListener(MenuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            onOptionsItemSelected(item);
        }
    }

    /**
     * The download entry turns red while downloads are queued.
     */
    private void updateDownloadIcon() {
        boolean downloading = MoviesApplication.getInstance().getDownloadManager().getQueuedDownloads().size() > 0;
        Looper.myQueue().addIdleHandler(new MainDownloadIconIdler(this, downloading));
    }

    /**
     * The app store entry shows when the catalog says so, red until its current page was opened.
     */
    private void updateAppStore() {
        boolean visible = hotAppConfig != null && "1".equals(hotAppConfig.getDisplay())
                && !TextUtils.isEmpty(hotAppConfig.getUrl());
        Looper.myQueue().addIdleHandler(new MainAppStoreVisibilityIdler(this, visible));
        if (visible) {
            boolean unseen = !hotAppConfig.getUrl().equals(PrefsUtils.getString(this, APPSTORE_URL_KEY, ""));
            Looper.myQueue().addIdleHandler(new MainAppStoreIconIdler(this, unseen));
        }
    }

    private void openAppStore() {
        if (hotAppConfig == null || TextUtils.isEmpty(hotAppConfig.getUrl())) {
            return;
        }
        PrefsUtils.putString(this, APPSTORE_URL_KEY, hotAppConfig.getUrl());
        AlbumData data = new AlbumData();
        data.setName(hotAppConfig.getSource());
        data.setPlayUrl(hotAppConfig.getUrl());
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("channeldata", data);
        intent.putExtra("from", "appstore");
        startActivity(intent);
        updateAppStore();
    }

    private class CatalogCallback implements RequestListener<CatalogData> {

        @Override
        public void onPreRequest() {
        }

        @Override
        public boolean onRequestFailed() {
            LogUtil.e(TAG, "catalog request failed");
            return false;
        }

        @Override
        public void onRequestSuccess(int statusCode, CatalogData data) {
            hotAppConfig = data != null ? data.getHotAppConfig() : null;
            updateAppStore();
        }
    }

    /**
     * The exit dialog carries a native ad when the start config named an exit ad place.
     */
    private void requestExitAd() {
        String exitAdId = PrefsUtils.getString(this, "exitAdId", "");
        if (!TextUtils.isEmpty(exitAdId)) {
            BaiduNative baiduNative = new BaiduNative(this, exitAdId, new MainNativeAdListener(this));
            baiduNative.makeRequest(new RequestParameters.Builder().confirmDownloading(true).build());
        }
    }

    void showNativeAd(NativeResponse response) {
        View adView = LayoutInflater.from(this).inflate(R.layout.main_exit_ad_dialog, null);
        ImageView adImage = (ImageView) adView.findViewById(R.id.exit_ad_image);
        ImageLoader.getInstance().displayImage(response.getImageUrl(), adImage);
        adImage.setOnClickListener(new MainAdClickListener(this, response));
        adView.findViewById(R.id.exit_ad_yes).setOnClickListener(new MainExitYesClickListener(this));
        exitDialog = new AlertDialog.Builder(this).setView(adView).create();
    }

    @Override
    public void onBackPressed() {
        if (sideMenu.isDrawerOpen(GravityCompat.START)) {
            sideMenu.close();
            return;
        }
        if (nativeAd != null) {
            exitDialog.show();
            nativeAd.recordImpression(exitDialog.getWindow().getDecorView());
        } else {
            exitDialog = new AlertDialog.Builder(this).setMessage(R.string.start_exit_message)
                    .setPositiveButton(R.string.start_exit_yes, new MainExitDialogYesListener(this))
                    .setNegativeButton(R.string.start_exit_no, new MainExitNoClickListener(this))
                    .show();
        }
    }

    /**
     * LocationHelper stores the city for the next start; here the outcome is only logged.
     */
    private class CityCallback implements LocationCallback {
        @Override
        public void onLocated(String city) {
            LogUtil.e(TAG, "located in " + city);
        }

        @Override
        public void onLocateFailed() {
            LogUtil.e(TAG, "location failed, the last city stays");
        }
    }

    /**
     * Hands the spread (lottery) data to the side menu.
     */
    class SpreadHandler {
        void handle(SpreadData spreadData) {
            if (spreadData != null && menuFragment.isAdded()) {
                menuFragment.showLotteryInfo(spreadData);
            }
        }
    }

    /**
     * Uploads the local favourites to the signed-in account.
     */
    class FavoriteSyncTask extends BaseRequest {
        private List<FavoriteRecord> records;

        FavoriteSyncTask(Context context, List<FavoriteRecord> records) {
            super(context);
            this.records = records;
        }

        @Override
        public ApiResult<CodeMessage> doInBackground() {
            return MoviesHttpApi.requestBatchCollection(new CodeMsgParser(), records);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse response) {
            CodeMessage result = (CodeMessage) response;
            if (result != null && "200".equals(result.getCode())) {
                ToastUtils.showToast(MainActivity.this, R.string.start_sync_done);
            } else {
                LogUtil.e(TAG, "favorite sync failed");
            }
        }
    }
}
