/*
 * Runs the launch screen. With a network, it starts an IP lookup and a start-config request for
 * the saved city; without one, it shows the built-in image and leaves after SPLASH_DELAY_MS. On a
 * config reply it shows the remote or default launch image, saves the exit-ad id and report
 * setting, and sets the lite-app switch. It then runs SplashTaskRunnable after the same delay.
 * Every delayed step is posted on countdownHandler, so the removeCallbacksAndMessages(null) in
 * jumpToMain cancels them all before MainActivity starts with the ad URL and click flag.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.SplashAd;
import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.LaunchImageData;
import com.belviza.infinitemovies.database.AppPreferences;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.StartConfigParser;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.IpLookupRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.ToastUtils;
import com.belviza.infinitemovies.utils.YsdqLog;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;

public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * Serves both as the time the launch image is held and as the gap between countdown ticks.
     */
    private static int SPLASH_DELAY_MS = 2000;
    /**
     * When this extra is true, jumpToMain forwards the original intent to MainActivity and does
     * not build a fresh one.
     */
    private static String START_FROM_NOTIFICATION_KEY = "start_from_notification";
    /**
     * Extra keys that jumpToMain puts on the MainActivity intent.
     */
    public static String AD_CLICK_KEY = "isadclick";
    public static String AD_URL_KEY = "adurl";
    private String cityInfo;
    String TAG = "SplashActivity";
    ImageView defaultLaunchImage;
    ImageView launchImage;
    /**
     * 广告相关
     */
    RelativeLayout adLayout;
    private ImageView adImage;
    LinearLayout directToMainLayout;
    TextView adTimeText;
    private TextView adText;
    private Handler countdownHandler;
    private Context appContext;
    /**
     * Set in onPause; the next onResume then goes straight to MainActivity.
     */
    boolean paused;
    private boolean counting;
    private Runnable countdownRunnable;
    /**
     * Both flags start true and are passed to updateShowAdFlag as its two gating flags.
     */
    private boolean adEnabled = true;
    private boolean adTypeEnabled = true;
    private boolean showAd;
    private String adImageUrl;
    private String adUrl;
    /**
     * Countdown length in ticks; it is replaced by the config's adTime when that is present.
     */
    private int adCountdownSeconds = 3;
    private boolean adClicked;
    boolean skipClicked;
    private int remainingSeconds;
    int exitPressCount = 0;
    private RelativeLayout baiduAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MoviesApplication.enabled = true;
        // The window feature must be requested before any content is set, hence before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        bindClicks();
        initCityAndLaunch();
    }
    private void initViews()
    {
        appContext=this;
        defaultLaunchImage=(ImageView)findViewById(R.id.default_launch_image);
        launchImage=(ImageView)findViewById(R.id.launch_image);
        adLayout=(RelativeLayout)findViewById(R.id.ad_layout);
        adImage=(ImageView)findViewById(R.id.ad_image);
        directToMainLayout=(LinearLayout)findViewById(R.id.direct_to_main_ll);
        adTimeText=(TextView)findViewById(R.id.ad_text_time);
        adText=(TextView)findViewById(R.id.ad_text);
        baiduAdLayout=(RelativeLayout)findViewById(R.id.baidu_ad_layout);
        countdownHandler= new Handler();
    }
    private void bindClicks() {
        directToMainLayout.setOnClickListener(this);
        adText.setOnClickListener(this);
        adImage.setOnClickListener(this);
    }

    private void initCityAndLaunch() {
        // Null when no city has been saved; it is sent to the start request as it is.
        cityInfo=PrefsUtils.getString(appContext,LocationHelper.CITY_KEY,null);
        LogUtil.error(TAG, "1-->launch cityInfo is " + cityInfo);
        LogUtil.error("MyLocationManager", "launch cityInfo is " + cityInfo);
        requestLaunchData();
    }

    /**
     * 发请求获取
     */
    private void requestLaunchData() {
        if (NetworkUtils.isNetworkAvailable()) {
            IpLookupRequest ipLookupTask = new IpLookupRequest(this);
            ipLookupTask.start();
            // The IP lookup and the launch request run independently; only the launch request
            // drives what the screen does next.
            LaunchDataTask launchTask = new LaunchDataTask(this, cityInfo, new LaunchDataCallback());
            launchTask.start();
        } else {
            LogUtil.error(TAG, "net is err");
            showDefaultThenJump();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.direct_to_main_ll:
            case R.id.ad_text:
                // The skip row and the ad text both leave at once.
                skipClicked = true;
                jumpToMain();
                break;
            case R.id.ad_image:
                // The click flag is recorded even with no ad URL, but the screen leaves and
                // reports the click only when a URL exists.
                adClicked = true;
                if (!TextUtils.isEmpty(adUrl)) {
                    jumpToMain();
                    StatsRequests.reportAction("0", "ad_start_click", this);
                    StatisticsUtils.reportEvent("ad_start_click");
                }
                break;
        }
    }
    /**
     * Types 2 and 3 show the ad only when both flags are true, and type 1 or any other value hides
     * it. For example, type 2 with adEnable true and noWifiCloseAd false gives false.
     */
    private void updateShowAdFlag(int adType, boolean adEnable, boolean noWifiCloseAd) {
        switch (adType) {
            case 1:// no ad
                showAd = false;
                break;
            case 2:
                showAd = (true & adEnable & noWifiCloseAd);
                break;
            case 3:
                showAd = (true & adEnable & noWifiCloseAd);
                break;
            default:
                showAd = false;
                break;
        }
    }
    /**
     * 展示接口内容
     */
    class LaunchDataCallback implements RequestListener<LaunchImageData> {
        private LaunchDataCallback() {
        }

        @Override
        public void onRequestSuccess(int code, LaunchImageData result) {
            handleLaunchData(code, result);
        }
        @Override
        public boolean onRequestFailed() {
            LogUtil.error(TAG, "请求失败");
            showDefaultThenJump();
            return false;
        }

        @Override
        public void onPreRequest() {
        }

        public void handleLaunchData(int code, LaunchImageData data) {
            LogUtil.error(TAG, "2-->LaunchImageData：" + data);
            // A null result counts as a parse failure and takes the same fallback as a failed
            // request.
            if (data != null) {
                String launchImageUrl;
                if (!TextUtils.isEmpty(data.getDefaultImage())) {
                   launchImageUrl = data.getDefaultImage();/**
				    * 显示启动页面
				    */
                    LogUtil.error(TAG, "3-->request launch_image url is " + launchImageUrl);
                    showLaunchImage(launchImageUrl);
                } else {
                    showDefaultImage();
                }
                PrefsUtils.putString(appContext,"exitAdId",data.getExitAdId());
                AppPreferences.getInstance().setReport(data.getReport());
                // The hand-off is posted on countdownHandler, so a skip or back press that clears
                // the handler cancels it.
                countdownHandler.postDelayed(new SplashTaskRunnable(this, data),SPLASH_DELAY_MS);
                //解析liteAppSwitch,liteAppSwitch 为1,打开轻应用
                if (!TextUtils.isEmpty(data.getLiteAppSwitch())&&data.getLiteAppSwitch().equals("1")){
                    LiteAppManager.getInstance().setEnabled(true);
                } else {
                    LiteAppManager.getInstance().setEnabled(false);
                }
                LiteAppManager.getInstance().checkAndDownloadAsync(appContext);
            } else {
                LogUtil.error(TAG, "parser fail");
                showDefaultThenJump();
            }
        }
        /**
         * Empty fields keep the earlier adImageUrl, adUrl and countdown values. adTime must be
         * numeric, or Integer.valueOf throws.
         */
        final void handleAdData(LaunchImageData data) {
            if (!TextUtils.isEmpty(data.getExtendImage())) {
                String adImageUrl= data.getExtendImage();/**显示广告内页*/
                LogUtil.error(TAG, "4-->request ad_image url is " + adImageUrl);
                SplashActivity.this.adImageUrl = adImageUrl;
            }
            int adType = data.getAdType();
            updateShowAdFlag(adType, adEnabled, adTypeEnabled);
            // With no ad image, the ad stays hidden whatever the type says.
            if (TextUtils.isEmpty(SplashActivity.this.adImageUrl)) {
                showAd = false;
            }
            if (!TextUtils.isEmpty(data.getAdUrl())) {
                adUrl = data.getAdUrl();
            }
            if (!TextUtils.isEmpty(data.getAdTime())) {
                adCountdownSeconds = Integer.valueOf(data.getAdTime());
            }
            showAd=false;
            LogUtil.error(TAG, "isShowAd is " + showAd);
            if (showAd) {
                showAdImage();
            } else {
                jumpToMain();
            }
        }

    }
    private void showLaunchImage(String url) {
        defaultLaunchImage.setVisibility(View.GONE);
        launchImage.setVisibility(View.VISIBLE);
        LogUtil.error(TAG, "show request image");
        ImageLoader.getInstance().displayImage(url, launchImage);
    }

    private void showDefaultImage() {
        defaultLaunchImage.setVisibility(View.VISIBLE);
        launchImage.setVisibility(View.GONE);
        LogUtil.error(TAG, "show default image");
    }

    private void showAdImage() {
        // The start time is handed to the listener together with this activity.
        final long imgLoadingStartTime = System.currentTimeMillis();
        LogUtil.error(TAG, "5-->on showAdImage and adImageUrl is " + adImageUrl);
        ImageLoader.getInstance().displayImage(adImageUrl, adImage,
                new SplashAdLoadingListener(this, imgLoadingStartTime));
    }

    /**
     * 倒计时
     */
    public void startCountdown() {
        // Copies the configured length, so each start counts from the full value, and the first
        // tick runs at once.
        remainingSeconds = adCountdownSeconds;
        counting = true;
        countdownTick();
    }
    /**
     * Shows the current number, decrements it, and schedules SplashRunnable for the next tick
     * after SPLASH_DELAY_MS. With a length of 3 it shows 3, 2, 1 and 0, one every 2000 ms. On the
     * tick that shows 0, decrementCountdown finds zero and calls jumpToMain.
     */
    public void countdownTick() {
        if (counting) {
            adTimeText.setText(String.valueOf(remainingSeconds));
            decrementCountdown();
            countdownHandler.postDelayed(countdownRunnable= new SplashRunnable(this), SPLASH_DELAY_MS);
        } else {
            jumpToMain();
        }
    }
    private void decrementCountdown() {
        // Zero ends the count and leaves; any other value only decrements.
        if (remainingSeconds == 0) {
            counting = false;
            jumpToMain();
        } else {
            remainingSeconds--;
        }
    }

    /**
     * 跳转到主页
     */
    final void jumpToMain() {
        // Pending ticks and delayed hand-offs are cancelled first, so they cannot call jumpToMain
        // again after this activity has left.
        countdownHandler.removeCallbacksAndMessages(null);
        Intent i;
        if (getIntent().getBooleanExtra(START_FROM_NOTIFICATION_KEY, false)) {
            // Copying the launching intent keeps its extras and data, and only the target class
            // changes.
            i = new Intent(getIntent());
            i.setClass(this, MainActivity.class);
        } else {
            i = new Intent(this, MainActivity.class);
        }
        i.putExtra(AD_URL_KEY, adUrl);
        i.putExtra(AD_CLICK_KEY, adClicked);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back goes to handleBackPressed instead of super.onKeyDown; every other key keeps the
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void handleBackPressed() {
        // The first press shows the exit tip, and SplashTimerTask runs after 2000 ms. A press
        // while the count is at least 1 cancels the countdown and pending hand-offs and finishes
        // without opening MainActivity.
        if (exitPressCount < 1) {
            exitPressCount = 1;
            ToastUtils.showToast(R.string.exit_tip);
            new Timer().schedule(new SplashTimerTask(this), 2000L);
        } else {
            countdownHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    private void showBaiduAd(String id) {
        SplashAdListener2 listener = new SplashAdListener2(this);
        baiduAdLayout.setVisibility(View.VISIBLE);
        new SplashAd(this, baiduAdLayout, listener, id, true);
    }

    private void showDefaultThenJump() {
        // Clears the ad flag and posts SplashDismissRunnable on countdownHandler, so a later
        // jumpToMain cancels it.
        showAd = false;
        showDefaultImage();
        countdownHandler.postDelayed(new SplashDismissRunnable(this), SPLASH_DELAY_MS);
    }
    @Override
    protected void onPause() {
        YsdqLog.error(TAG, "onPause");
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        LogUtil.error(TAG, "onResume");
        super.onResume();
        // Returning after any pause skips the rest of the splash. The flag is cleared after the
        // jump starts.
        if (paused) {
            jumpToMain();
            paused = false;
        }
    }

    /**
     * Runs the start-config request for the given city and turns each outcome into a single
     * listener call. Success passes the parsed LaunchImageData, which may be null. A network
     * error, no network or empty data each call onRequestFailed after the base handling.
     */
    private class LaunchDataTask extends BaseRequest {

        private String cityParam;
        private RequestListener<LaunchImageData> callback;

        public LaunchDataTask(Context context, String cityParam,
                              RequestListener<LaunchImageData> callback) {
            super(context);
            this.cityParam = cityParam;
            this.callback = callback;
        }

        @Override
        public ApiResult<LaunchImageData> doInBackground() {
            // StartConfigParser turns the reply into the LaunchImageData that onPostExecute casts
            // back.
            ApiResult<LaunchImageData> apiResult = MoviesHttpApi.requestStart(new StartConfigParser(),
                    cityParam);
            return apiResult;
        }

        @Override
        public void onPostExecute(int code, ApiResponse result) {
            onLaunchResult(code, (LaunchImageData) result);
        }

        public void onLaunchResult(int code, LaunchImageData launchImageData) {
            if (callback != null) {
                callback.onRequestSuccess(code, launchImageData);
            }
        }

        @Override
        public void netErr(int errCode, String errMsg) {
            super.netErr(errCode, errMsg);
            LogUtil.error(SplashActivity.this.TAG, "网络异常和数据错误!!! and errMsg is " + errMsg);
            if (callback != null) {
                callback.onRequestFailed();
            }
        }

        @Override
        public void netNull() {
            super.netNull();
            LogUtil.error(SplashActivity.this.TAG, "没有网络");
            if (callback != null) {
                callback.onRequestFailed();
            }
        }

        @Override
        public void dataNull(int code, String msg) {
            super.dataNull(code, msg);
            LogUtil.error(SplashActivity.this.TAG, "数据为空!!! and errMsg is " + msg);
            if (callback != null) {
                callback.onRequestFailed();
            }
        }

    }
}
