/*
 * Base screen that swaps between a loading view, a failed view and the subclass's own layout, all
 * held in one container inflated from activity_base_loading. Subclasses add their layout with
 * replaceContent. showLoading, showFailed and showContent toggle the two state views and then call
 * the matching abstract hook. From onResume to onStop a receiver listens for connectivity changes
 * and a custom storage-full action. A connectivity change updates the stored net state the same
 * way as BaseActivity, and the storage-full action opens a no-space dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ScreenUtils;

/**
 * 如果要使用此类,使用如下方法代替:
 * {@link BaseLoadingActivity#setContentView(int)} -> {@link BaseLoadingActivity#replaceContent(int)}
 * 并在第一行方法中调用onLoadData()
 *
 */
public abstract class BaseLoadingActivity extends ActionBarActivity {
    public ActionBar actionBar;

    @Override
    public void setContentView(int layoutResID) {
        // A later call with a layout id would replace the whole container, loading and failed
        // views included, which is why subclasses go through replaceContent instead.
        super.setContentView(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentContainer = (ViewGroup) ScreenUtils.inflate(this, R.layout.activity_base_loading, null);
        // This calls the View overload, so it does not pass through the int override above.
        setContentView(contentContainer);
        actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.actionbar_ic_detail);
        actionBar.setDisplayOptions(14);
        // The state-view lookups rely on contentContainer having been inflated a few lines
        // earlier.
        initStateViews();
        MoviesApplication.getInstance().pushActivity(this);
    }

    protected void replaceContent(int layoutId) {
        // Inflates the subclass layout with contentContainer as its parent, so it lives beside the
        // loading and failed views.
        ScreenUtils.inflate(this, layoutId, contentContainer);
    }

    protected void initStateViews() {
        loadingView = contentContainer.findViewById(R.id.base_loading_loading);
        failedView = contentContainer.findViewById(R.id.base_loading_failed);
        // The retry button is first looked up inside the loading view; showFailed looks it up
        // again inside the failed view before attaching a listener.
        refreshButton = (Button) loadingView.findViewById(R.id.bn_refresh);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen but still falls through to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call attaches a fresh retry listener and then calls onRetry straight away, not only
     * when the button is pressed.
     */
    protected void showFailed() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
        refreshButton = (Button) failedView.findViewById(R.id.bn_refresh);
        refreshButton.setOnClickListener(new LoadingRetryClickListener(this));
        onRetry();
    }

    protected abstract void onLoadData();

    protected abstract void onLoading();

    protected abstract void onRetry();

    protected abstract void onContentShown();

    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        onLoading();
    }

    protected void showContent() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        onContentShown();
    }

    private Button refreshButton;
    private ViewGroup contentContainer;
    private View loadingView;
    private View failedView;
    private String tag = "BaseLoadingActivity";

    /**
     * Unlike BaseActivity, this does not unregister a previous receiver first; callers must make
     * sure stateReceiver is null, as onResume does.
     */
    protected void registerNetReceiver() {
        stateReceiver = new StateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Second action handled by the same receiver: it opens the no-space dialog.
        intentFilter.addAction("com.kuaikan.SDCARDNOSPACE");
        registerReceiver(stateReceiver, intentFilter);
    }

    protected void unregisterNetReceiver() {
        if (stateReceiver != null) {
            try {
                unregisterReceiver(stateReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    LogUtil.e(tag, "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
                } else {
                    throw e;
                }
            }
            // Reset to null so the null check in onResume registers a fresh receiver next time.
            stateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume unless already registered, and unregistered in onStop.
        if (stateReceiver == null) {
            registerNetReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetReceiver();
    }

    private StateChangeReceiver stateReceiver;

    class StateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // 网络状态变化
                if (intent.getAction().equals(
                        ConnectivityManager.CONNECTIVITY_ACTION)) {
                    SharedPreferences sp = getSharedPreferences("priornetstate", MODE_PRIVATE);
                    // Same scheme as BaseActivity: the prior state defaults to 2 and the state
                    // returned by NetworkUtils is stored for the next broadcast.
                    int priorState = sp.getInt("netstate", 2);
                    int currState = NetworkUtils.handleConnectivityChange(intent, priorState);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putInt("netstate", currState);
                    edit.commit();

                }
                // SD卡空间不足
                if (intent.getAction().equals("com.kuaikan.SDCARDNOSPACE")) {

                    // The dialog helper is obtained for this activity instance, so the dialog
                    // appears over the screen that received the broadcast.
                    DialogUtils.getInstance(BaseLoadingActivity.this).showNoSpaceDialog();
                }

            }
        }
    }
}
