/*
 * Base for screens with a shared top bar. onCreate inflates a fixed frame, asks the subclass for
 * its body through createContentView, and adds that body into the frame's layout_base container at
 * full size. It then wires the back icon and pushes the activity onto the application's activity
 * stack. The back key finishes the screen. Between onResume and onStop a connectivity receiver is
 * registered; each broadcast hands the last stored network state to NetworkUtils and saves the
 * returned state in the "priornetstate" preferences.
 */
package com.belviza.infinitemovies.ui.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;

public abstract class BaseActivity extends Activity {

    private String tag = "BaseActivity";
    private ImageView backButton;
    private TextView titleView;


    private NetStateReceiver netStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseactivity);
        // createContentView runs inside this onCreate, before the subclass's own onCreate body
        // continues, so it cannot rely on fields that body sets.
        initTopBar();
        bindListeners();
        MoviesApplication.getInstance().pushActivity(this);
    }

    private void initTopBar() {
        titleView = (TextView) findViewById(R.id.base_topbar_title);
        backButton = (ImageView) findViewById(R.id.base_topbar_back);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout parent = (LinearLayout) findViewById(R.id.layout_base);
        View contentView = createContentView();
        parent.addView(contentView, params);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Initialised when the object is constructed, so the listener already exists by the time
     * onCreate calls bindListeners.
     */
    private View.OnClickListener backClickListener = new BaseBackClickListener(this);


    protected abstract View createContentView();

    protected void onViewReady() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Checking for a repeat count of zero makes a held-down back key finish the screen once.
        // Every other key returns false and is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result = true;
        }

        return result;
    }

    protected void setTopTitle(String title) {
        // findViewById returns null when the id is missing from the layout, so the title is only
        // set when the view exists.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTopTitle(int titleRsId) {
        if (titleView != null) {
            titleView.setText(titleRsId);
        }
    }


    protected void registerNetReceiver() {
        // Unregistering first means repeated onResume calls, which can happen without an onStop
        // between them, never leave more than one receiver registered.
        unregisterNetReceiver();
        netStateReceiver = new NetStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, intentFilter);
    }

    protected void unregisterNetReceiver() {
        if (netStateReceiver != null) {
            try {
                unregisterReceiver(netStateReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is logged and ignored; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    LogUtil.e(tag, "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
                } else {
                    throw e;
                }
            }
            // Clearing the field makes a second unregister call do nothing.
            netStateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetReceiver();
    }

    class NetStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                SharedPreferences sp = getSharedPreferences("priornetstate", MODE_PRIVATE);
                // When nothing has been stored yet, 2 is passed as the prior state. The result of
                // each broadcast becomes the prior state for the next one.
                int priorState = sp.getInt("netstate", 2);
                int currState = NetworkUtils.handleConnectivityChange(intent, priorState);
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("netstate", currState);
                // commit writes synchronously on the main thread, so the stored value is current
                // before the next broadcast arrives.
                edit.commit();
            }

        }
    }
}
