/*
 * Finds the device's city: the constructor starts a timeout timer and then registers for Tencent
 * location updates. The first successful fix starts a background LocationCityTask that looks the
 * city up from the coordinates. The task saves the city string in preferences and reports it
 * through the MainActivity callback. Each lookup failure, and the timeout, calls onLocateFailed
 * instead. Every end path calls stopLocating, which removes the location listener and cancels the
 * timer. LocationTimeoutTask and TimeoutRunnable read the package-visible context, callback and
 * cityTask fields directly.
 */
package com.belviza.infinitemovies.utils;

import android.content.Context;

import com.belviza.infinitemovies.bean.CityInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CityParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.ui.activity.MainActivity;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 根据定位获取城市信息工具类
 */
public class LocationHelper implements TencentLocationListener {

    public static final String TAG = "MyLocationManager";
    private static String DEFAULT_LONGITUDE = "113.627427";
    private static String DEFAULT_LATITUDE = "34.762756";
    /**
     * Delay in milliseconds before LocationTimeoutTask fires; unless stopLocating cancels the
     * timer first, the helper then reports failure.
     */
    private static int TIMEOUT_MS = 3000;
    /**
     * Preference key under which handleCityInfo stores the looked-up city string.
     */
    public static String CITY_KEY = "locationKey";

    private TencentLocationManager locationManager;

    private Timer timer;
    MainActivity.LocationCallback callback;

    private boolean useDefaultCity = false;

    /**
     * Stays -1 until the constructor stores the code returned by requestLocationUpdates; it is
     * only logged.
     */
    private int registerResult = -1;

    Context context;
    /** 超时任务 */
    private TimerTask timeoutTask;
    /**
     * Left package-visible so TimeoutRunnable can cancel and clear a lookup that is still running
     * when the timeout fires.
     */
    LocationCityTask cityTask;

    /**
     * The timer starts before registration, so the timeout also covers a fix that never arrives;
     * the context must be an Activity, since LocationTimeoutTask casts it to one.
     */
    public LocationHelper(Context context, MainActivity.LocationCallback callback) {
        this.context = context;
        this.callback = callback;
        startTimer();
        locationManager = TencentLocationManager.getInstance(context);
        // 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create()
                // 设置定位level
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO)
                .setInterval(10)
                // 允许返回方向
                .setAllowDirection(true);

        // 注册位置监听器
        registerResult = locationManager.requestLocationUpdates(request, this);
        LogUtil.e(TAG, "location register status is " + registerResult);
    }

    /**
     * 启动超时定时器
     */
    private void startTimer() {
        LogUtil.e(TAG, "startTimer");
        timer = new Timer();
        // The Timer thread runs the task once, TIMEOUT_MS after scheduling.
        timeoutTask = new LocationTimeoutTask(this);
        timer.schedule(timeoutTask, TIMEOUT_MS);
    }

    /**
     * 取消超时定时器
     */
    private void cancelTimer() {
        // Fields are nulled after cancelling, so a second call finds them null and skips both
        // blocks.
        if (timeoutTask != null) {
            timeoutTask.cancel();
            LogUtil.e(TAG, "mTimerTask cancle");
            timeoutTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            LogUtil.e(TAG, "mTimer cancle");
            timer = null;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        LogUtil.e(TAG, "onLocationChanged called");
        // Any other error code only logs; the listener stays registered, so a later fix or the
        // timeout settles the outcome.
        if (TencentLocation.ERROR_OK == error) {
            String latitude = String.valueOf(tencentLocation.getLatitude());
            String longitude = String.valueOf(tencentLocation.getLongitude());

            if (useDefaultCity) {
                // 使用默认的城市定位（郑州）
                cityTask = new LocationCityTask(context, DEFAULT_LONGITUDE, DEFAULT_LATITUDE);
                LogUtil.e(TAG, "!!!!!!!!!!!default zhengzhou!!!!!!!!!!! longitude is "
                        + DEFAULT_LONGITUDE + " and latitude is " + DEFAULT_LATITUDE);
            } else {
                cityTask = new LocationCityTask(context, longitude, latitude);
                LogUtil.e(TAG, "!!!!!!!!!!!location!!!!!!!!!!! longitude is " + longitude
                        + " and latitude is " + latitude);
            }
            cityTask.start();

            // Unregistering right after starting the lookup means only the first good fix starts a
            // city request.
            locationManager.removeUpdates(this);
        } else {
            LogUtil.e(TAG, "onLocationChanged failed");
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Called from every success and failure path, including TimeoutRunnable.
     */
    public void stopLocating() {
        locationManager.removeUpdates(this);
        cancelTimer();
    }

    /**
     * 获取城市信息task
     */
    class LocationCityTask extends BaseRequest<CityInfo> {

        private String longitude;
        private String latitude;


        @Override
        public ApiResult<CityInfo> doInBackground() {
            // The query is latitude then longitude joined by a comma, e.g. latitude "30.5" and
            // longitude "114.3" give "30.5,114.3".
            return MoviesHttpApi.requestLocation(new CityParser(), latitude + "," + longitude);
        }

        @Override
        public void onPostExecute(int errorCode, ApiResponse response) {
            // The response is cast to CityInfo, the type the CityParser result is declared with.
            handleCityInfo(errorCode, (CityInfo) response);
        }

        public LocationCityTask(Context context, String longitude, String latitude) {
            super(context);
            // Also overwrites the outer helper's context with the one passed in.
            LocationHelper.this.context = context;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        @Override
        public void netNull() {
            super.netNull();
            LogUtil.e(TAG, "!!!!netNull 请求出错!!!!");
            callback.onLocateFailed();
            stopLocating();
        }

        @Override
        public void dataNull(int errorCode, String errorMsg) {
            super.dataNull(errorCode, errorMsg);
            LogUtil.e(TAG, "!!!!dataNull 请求出错!!!!");
            callback.onLocateFailed();
            stopLocating();
        }

        @Override
        public void netErr(int errorCode, String errorMsg) {
            super.netErr(errorCode, errorMsg);
            LogUtil.e(TAG, "!!!!netErr 请求出错!!!!");
            callback.onLocateFailed();
            stopLocating();
        }

        public void handleCityInfo(int errorCode, CityInfo cityInfo) {
            // The city is saved before onLocated runs, so it is already in preferences when the
            // callback reads it.
            PrefsUtils.putString(context, CITY_KEY, cityInfo.getCityinfo());
            callback.onLocated(cityInfo.getCityinfo());
            stopLocating();
        }


    };



}
