/*
 * Plays a chosen video in a full-screen window through a PlayMediaController that receives the
 * VideoPlayInfo from the starting intent. Alongside the pause, resume, screen-state and
 * connectivity handling, it follows the orientation sensor to switch between landscape and reverse
 * landscape when system auto-rotate is on and the player's lock button is not selected, debouncing
 * the switch through a Handler. A static M3u8Httpd on port 8084, shared by every instance, is
 * started in onStart and stopped in onStop. Leaving through a back release runs the controller's
 * shutdown steps, files a one-time play-result report and finishes.
 */
package com.belviza.infinitemovies.ui.activity.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.UMengReport;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.httpd.M3u8Httpd;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetSpeedUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

@SuppressLint("NewApi") public class PlayActivitySelfOwn extends Activity implements View.OnClickListener {

    private static final String TAG = "PlayActivitySelfOwn";
    /**
     * These values double as the Handler message codes used in initData: 1 requests landscape and
     * 2 requests reverse landscape.
     */
    private static final int LANDSCAPE = 1;  
    private static final int LANDSCAPE_REVERSE = 2;  
    /**
     * Sensor angles from 20 to 160 inclusive queue reverse landscape, and angles from 201 to 339
     * queue landscape; every other reading, including the unknown value -1, changes nothing.
     */
    private static final int LANDSCAPE_MAX_DEGREE = 160;
    private static final int LANDSCAPE_MIN_DEGREE = 20;
    private static final int LANDSCAPE_REVERSE_MAX_DEGREE = 340;
    private static final int LANDSCAPE_REVERSE_MIN_DEGREE = 200;
    private static final int SCREEN_ROTATION_ON = 1;
    /**
     * True after onRestart and false again in onDestroy; public so other code can tell whether the
     * player came back from being stopped.
     */
    public Boolean fromBackground = false;
    private int mSysAPILevel = 0;
    private PlayMediaController mPlayMediaController;
    private VideoPlayerScreenListener mSceenListener;
    private OrientationEventListener mOrientationListener;
    Handler mHandler;
    private HandlerInterface mHandlerCallback;
    private NetworkCheckReceiver mCheckReceiver;
    private boolean mIsWifiTo3GFlag;
    private long mLandScapeTime;
    private long mReverseLandScapeTime;
    private Window mWindow;
    private ImageView mPlayBack;
    private VideoPlayInfo mPlayData;
    private boolean isClickBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        // Registers this instance with the application singleton first, before any view or
        // controller is created.
        MoviesApplication.getInstance().setPlayActivity(this);
        initView();
        initData();
    }

    private void initView() {
        mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mPlayBack = (ImageView) findViewById(R.id.videoplayer_playback_btn);
        mPlayBack.setOnClickListener(this);
    }
    private void initData() {
        mSysAPILevel = ActionUtils.getSdkVersion();
        initTrafficStats(mSysAPILevel);
        Intent startedIntent = getIntent();
        if (startedIntent != null) {
            boolean is3GPlay = startedIntent.getBooleanExtra("3G_play", false);
            setWifiTo3GFlag(is3GPlay);
        }
        // Created during onCreate, so it is bound to the main looper and setRequestedOrientation
        // runs on the UI thread.
        mHandler = new Handler() {
  			@Override
  			public void handleMessage(Message msg) {
  				switch (msg.what) {
  					case 1:
  						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  						break;
  					case 2:
  						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
  						break;
  				}
  				super.handleMessage(msg);
  			}
  		};

  		mOrientationListener = new OrientationEventListener(this){
				@Override
				public void onOrientationChanged(int orientation) {
					// Rotation follows the sensor only when the system auto-rotate setting equals
					// 1; a missing setting reads as 0 and turns this off.
					if (Settings.System.getInt(getContentResolver(),
			                Settings.System.ACCELEROMETER_ROTATION, 0) == SCREEN_ROTATION_ON) {
						// A selected lock-screen button freezes the orientation, and if that view
						// is absent from the layout nothing rotates either.
						if (findViewById(R.id.videoplayer_lockscreen) != null &&
								!findViewById(R.id.videoplayer_lockscreen).isSelected()) {
							// Example: a reading of 90 cancels any pending landscape request and
							// queues reverse landscape in 500 ms; a reading of 270 does the
							// opposite, so a quick swing cancels the earlier pending side and
							// applies the later one.
							if(orientation >= LANDSCAPE_MIN_DEGREE && orientation <= LANDSCAPE_MAX_DEGREE) {
								mHandler.removeMessages(LANDSCAPE);
								mHandler.sendEmptyMessageDelayed(LANDSCAPE_REVERSE, 500);
							}else if(orientation > LANDSCAPE_REVERSE_MIN_DEGREE && orientation < LANDSCAPE_REVERSE_MAX_DEGREE) {
								mHandler.removeMessages(LANDSCAPE_REVERSE);
								mHandler.sendEmptyMessageDelayed(LANDSCAPE, 500);
							}
						}
					}
				}
		 };
		 // Disabled again in onDestroy, where the pending Handler messages are also dropped.
		 mOrientationListener.enable();
        mSceenListener = new VideoPlayerScreenListener(this);
        mSceenListener.begin(new PlayerScreenSateListener());
        mHandlerCallback = new HandlerInterfaceImpl();
        registerCheckNetwork();
        mPlayMediaController = new PlayMediaController(this);
        if (startedIntent != null && startedIntent.getSerializableExtra("play_data") != null) {
        	mPlayData = (VideoPlayInfo) startedIntent.getSerializableExtra("play_data");
        	mPlayMediaController.setmPlayData(mPlayData);
        }
    }

    private void initTrafficStats(int a) {
        // Traffic statistics start only when the SDK level is 8 or higher.
        if (a >= 8) {
            NetSpeedUtils.startTrafficStats();
        }
    }

    /**
     * One static server on port 8084 is shared by every instance of this activity and lives as
     * long as the class is loaded.
     */
    private static M3u8Httpd m3u8Httpd = new M3u8Httpd(8084);

    @Override
    protected void onStart() {
        try {
            // isAlive keeps the server from being started twice when the activity comes back from
            // stopped; an IOException from start is only printed and the activity carries on.
            if (!m3u8Httpd.isAlive())
                m3u8Httpd.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stopping in every onStop means the server runs only between onStart and onStop; the next
        // onStart brings it back.
        m3u8Httpd.stop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "@@@@@@@@@@@@@@@@@@@@@");
        MobclickAgent.onResume(this);
        // While the keyguard is showing, the controller is not resumed here; onUserPresent handles
        // the later unlock.
        if (!ActionUtils.isScreenLocked()) {
            if (mPlayMediaController != null) {
                mPlayMediaController.onResume();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fromBackground = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        LogUtil.e(TAG, "!!!!!!!!!!!!!!!onPause");
        super.onPause();
        MobclickAgent.onPause(this);
        // The not-playing broadcast goes out before the controller itself pauses.
        PlayerUtils.sendNotPlayingBroadcast(this);
        if (mPlayMediaController != null) {
            mPlayMediaController.onPause();
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        LogUtil.e("PlayActivitySelfOwn","!!!!!player!!!!!onDestroy!!!!!!!");
        mSceenListener.unregisterListener();
        mOrientationListener.disable();
        // Drops any queued orientation messages so that none reaches setRequestedOrientation after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        setWifiTo3GFlag(false);
        unregisterCheckNetwork();
        fromBackground = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is handled on release in dispatchKeyEvent
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
    		isClickBack = true;
            return true;
    	}
        // Every other key, and repeated back events, are reported as unhandled without calling the
        // superclass.
        return false;
    }
    
    class NetworkCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Local videos, and playback already allowed on mobile data through the "3G_play"
            // extra, skip the network check.
            if (intent != null && !mPlayData.getIsLocalVideo() && !getWifiTo3GFlag()) {
                checkNetwork(intent);
            }
        }
    }

    protected void registerCheckNetwork() {
        mCheckReceiver = new NetworkCheckReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mCheckReceiver, intentFilter);
    }

    protected void unregisterCheckNetwork() {
        if (mCheckReceiver != null) {
            try {
                unregisterReceiver(mCheckReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is logged and ignored; any other
                // IllegalArgumentException is rethrown to the caller.
                if (e.getMessage().contains("Receiver not registered")) {
                    LogUtil.e(TAG,
                            "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
                } else {
                    throw e;
                }
            }
        }
    }

    protected void checkNetwork(Intent intent) {
        if (mHandlerCallback != null) {
            SharedPreferences prefStateSharedPreferences = getSharedPreferences(
                    "priornetstate",
                    Context.MODE_PRIVATE);
            // With no stored value the prior state is 2; the handler receives it with the new
            // broadcast and returns the state to store.
            int priorNetState = prefStateSharedPreferences.getInt(
                    "netstate", 2);
            DialogUtils usageUtils = DialogUtils.getInstance(this);
            int nextNetstate = mHandlerCallback.checkNetwork(this, intent, mPlayMediaController,
                    usageUtils, priorNetState);
            SharedPreferences.Editor editor = prefStateSharedPreferences.edit();
            editor.putInt("netstate", nextNetstate);
            // commit writes synchronously, so the next broadcast reads the state just stored, even
            // in a new instance of this activity.
            editor.commit();
        }
    }

    public class PlayerScreenSateListener implements VideoPlayerScreenListener.ScreenStateListener {
        @Override
        public void onScreenOn() {
        }

        @Override
        public void onScreenOff() {

        }

        @Override
        public void onUserPresent() {
            if (!ActionUtils.isScreenLocked()) {
                if (mPlayMediaController != null) {
                    PlayerUtils.sendPlayingBroadcast(PlayActivitySelfOwn.this);
                }
            }
        }

    }
    
    public void statusBarShow(boolean isShow){
	    Window window = getWindow();
    	if(isShow){
			WindowManager.LayoutParams params = window.getAttributes();  
			// Read-modify-write of the window attributes toggles only FLAG_FULLSCREEN and keeps
			// the flags set in initView.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setAttributes(params); 
    	}else{
			WindowManager.LayoutParams params = window.getAttributes();  
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
			window.setAttributes(params);  
    	}
    }

    private void reportUMengPlayer() {
        UMengReport umEngReport = mPlayMediaController.getmUMengReport();
        // Reports at most once for a given report object: the reported flag is set before sending,
        // so a second exit returns without a second report.
        if (!umEngReport.ismIsReported()) {
            umEngReport.setEndLoadingTime(System.currentTimeMillis());
            // The result is "30morecancel" when getIsMoreThan30 is true and "30cancel" otherwise,
            // and the current time is recorded as the end of loading.
            umEngReport.setPlayresult(umEngReport.getIsMoreThan30() ? "30morecancel"
                    : "30cancel");
            umEngReport.setmIsReported(true);
            StatisticsUtils.reportPlayResult(umEngReport);
        }

    }

    public int getmSysAPILevel() {
        return mSysAPILevel;
    }

    public Window getmWindow() {
        return mWindow;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
        	// While the selection panel is shown, back only closes it and consumes the event
        	// without finishing; isClickBack is cleared.
        	if(isClickBack){
                if (mPlayMediaController != null) {
                	LinearLayout mSelectLinearLayout = mPlayMediaController.getmSelectLinearLayout();
                    if(mSelectLinearLayout != null && mSelectLinearLayout.isShown()){
                    	mPlayMediaController.selectUiChange();
                    	isClickBack = false;
                    	return true;
                    }
                    // Shutdown order: report sniffing, pause the player, mark the user finish,
                    // then reset and release the play data, before the play-result report and
                    // finish.
                    mPlayMediaController.reportSniff();
                    mPlayMediaController.playerPause();
                    mPlayMediaController.onUserFinish();
                    mPlayMediaController.resetPlayData();
                    mPlayMediaController.releaseData();
                }
                reportUMengPlayer();
                finish();
                isClickBack = false;
        	}
        }
        // The release event is still passed to the superclass after the exit steps have run.
        return super.dispatchKeyEvent(event);
    }

    public void setWifiTo3GFlag(boolean flag) {
        mIsWifiTo3GFlag = flag;
    }

    public boolean getWifiTo3GFlag() {
        return mIsWifiTo3GFlag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.videoplayer_playback_btn:
            if (mPlayMediaController != null) {
            	LinearLayout mSelectLinearLayout = mPlayMediaController.getmSelectLinearLayout();
                if(mSelectLinearLayout != null && mSelectLinearLayout.isShown()){
                	mPlayMediaController.selectUiChange();
                } else {
                    // Runs the same shutdown steps, in the same order, as a back release.
                    mPlayMediaController.reportSniff();
                    mPlayMediaController.playerPause();
                    mPlayMediaController.onUserFinish();
                    mPlayMediaController.resetPlayData();
                    mPlayMediaController.releaseData();
                }
            }
            reportUMengPlayer();
            finish();
            break;
        }
    }

    /**
     * Returns the controller created in initData, or null if initData has not run yet.
     */
    public PlayMediaController getPlayMediaController() {
        return mPlayMediaController;
    }

}
