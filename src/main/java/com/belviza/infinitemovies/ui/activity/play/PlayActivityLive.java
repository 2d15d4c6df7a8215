/*
 * Hosts live-stream playback in a full-screen window that stays awake, handing the playback itself
 * to a PlayLiveController built in initData and given the VideoPlayInfo from the starting intent's
 * "play_data" extra. Lifecycle callbacks forward pause and resume to that controller and broadcast
 * the playing state. A connectivity receiver registered at creation passes network changes through
 * HandlerInterfaceImpl and keeps the last network state in shared preferences. The back key is
 * armed on press and acted on at release in dispatchKeyEvent; both it and the playback button end
 * in exitEvent, which tells the controller to exit normally and then finishes.
 */
package com.belviza.infinitemovies.ui.activity.play;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetSpeedUtils;
import com.umeng.analytics.MobclickAgent;

public class PlayActivityLive extends Activity implements View.OnClickListener {
    private static final String TAG = "PlayActivityLive";
    private PlayLiveController mLiveController = null;
    private NetworkCheckReceiver mCheckReceiver;
    private VideoPlayerScreenListener mSceenListener;
    private HandlerInterface mHandlerCallback;
    /**
     * Set from the "3G_play" extra; while true, NetworkCheckReceiver ignores every connectivity
     * broadcast. Cleared in onDestroy.
     */
    private boolean mIsWifiTo3GFlag;
    private Window mWindow;
    /**
     * Becomes true in onRestart, so only after the activity was stopped and shown again, and is
     * reset in onDestroy; it is public so other code can read it.
     */
    public boolean isFromBackground = false;
    private int mSysAPILevel = 0;
    private ImageView mPlayBack;
    private VideoPlayInfo mPlayData;
    /**
     * Armed by the first back press in onKeyDown and consumed by the next key release seen in
     * dispatchKeyEvent.
     */
    private boolean isClickBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveplayer);
        // Window flags are applied right after the content view is set and before the controller
        // exists, so the screen is kept on from the start.
        doNotLockScreen();
        initData();
    }

    private void doNotLockScreen() {
        mWindow = getWindow();
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initData() {
        mPlayBack = (ImageView) findViewById(R.id.videoplayer_playback_btn);
        mPlayBack.setOnClickListener(this);
        mSysAPILevel = ActionUtils.getSdkVersion();
        // Traffic statistics start only when the SDK level is 8 or higher; lower levels skip the
        // call.
        initTrafficStats(mSysAPILevel);
        Intent startedintent = getIntent();
        if (startedintent != null) {
            // A missing extra reads as false, so network checks stay active.
            boolean is3GPlay = startedintent.getBooleanExtra("3G_play", false);
            setWifiTo3GFlag(is3GPlay);
        }
        // The controller is built before the receiver is registered, so checkNetwork passes an
        // existing controller; the play data is attached to it afterwards.
        mLiveController = new PlayLiveController(this);
        mSceenListener = new VideoPlayerScreenListener(this);
        mSceenListener.begin(new PlayerScreenSateListener());
        mHandlerCallback = new HandlerInterfaceImpl();
        registerCheckNetwork();
        if (startedintent != null && startedintent.getSerializableExtra("play_data") != null) {
        	mPlayData = (VideoPlayInfo) startedintent.getSerializableExtra("play_data");
        	mLiveController.setmPlayData(mPlayData);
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
            // With no stored value the prior state is 2; the handler gets it together with the new
            // broadcast and returns the state to remember.
            int priorNetState = prefStateSharedPreferences.getInt(
                    "netstate", 2);
            DialogUtils usageUtils = DialogUtils.getInstance(this);
            int nextNetstate = mHandlerCallback.checkNetwork(this, intent, mLiveController,
                    usageUtils, priorNetState);
            SharedPreferences.Editor editor = prefStateSharedPreferences.edit();
            editor.putInt("netstate", nextNetstate);
            // commit writes synchronously, so the next broadcast, even one handled by a new
            // instance of this activity, reads the state just stored.
            editor.commit();
        }
    }
    
    public void statusBarShow(boolean isShow){
	    Window window = getWindow();
    	if(isShow){
			WindowManager.LayoutParams params = window.getAttributes();  
			// Read-modify-write of the window attributes toggles only FLAG_FULLSCREEN and leaves
			// the flags set in doNotLockScreen as they were.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setAttributes(params); 
    	}else{
			WindowManager.LayoutParams params = window.getAttributes();  
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
			window.setAttributes(params);  
    	}
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The not-playing broadcast goes out before the controller itself pauses.
        PlayerUtils.sendNotPlayingBroadcast(this);
        if (mLiveController != null) {
            mLiveController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // While the keyguard is showing, the controller is not resumed here; the later unlock
        // reaches onUserPresent, which only sends the playing broadcast.
        if (!ActionUtils.isScreenLocked()) {
            if (mLiveController != null) {
                mLiveController.onResume();
            }
        }
    }

    class NetworkCheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !getWifiTo3GFlag()) {
                checkNetwork(intent);
            }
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
            // The playing broadcast is sent only if the screen is no longer locked and a
            // controller exists.
            if (!ActionUtils.isScreenLocked()) {
                if (mLiveController != null) {
                    PlayerUtils.sendPlayingBroadcast(PlayActivityLive.this);
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isFromBackground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what initData set up: the screen listener, the mobile-data flag and the
        // connectivity receiver.
        mSceenListener.unregisterListener();
        setWifiTo3GFlag(false);
        unregisterCheckNetwork();
        isFromBackground = false;
    }

    private void initTrafficStats(int a) {
        if (a >= 8) {
            NetSpeedUtils.startTrafficStats();
        }
    }

    public void setWifiTo3GFlag(boolean flag) {
        mIsWifiTo3GFlag = flag;
    }

    public boolean getWifiTo3GFlag() {
        return mIsWifiTo3GFlag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled on release in dispatchKeyEvent
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            // Only the first down event arms the exit and is consumed; repeats from holding the
            // key fall through to return false.
            isClickBack = true;
            return true;
        }
        // Every other key, and repeated back events, are reported as unhandled without calling the
        // superclass.
        return false;
    }

    public int getmSysAPILevel() {
        return mSysAPILevel;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Any key release while armed triggers the exit, and the event is still passed to the
            // superclass afterwards.
            if (isClickBack) {
                LogUtil.e(TAG, "!!!!!!!!!!!dispatchKeyEvent!!!!!!!!");
                exitEvent();
                isClickBack = false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public Window getmWindow() {
        return mWindow;
    }

    private void exitEvent() {
        if (mLiveController != null) {
            // A controller that exists is told to exit normally before the activity finishes.
            mLiveController.exitNormal();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoplayer_playback_btn:
                exitEvent();
                break;
        }
    }
}
