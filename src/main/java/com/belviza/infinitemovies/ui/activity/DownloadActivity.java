/*
 * Runs the download screen: a ViewPager of download tabs whose only page is the download list
 * fragment, two tab labels, an edit mode for deleting completed downloads, and a connectivity
 * receiver. The static currentTab is shared by tab selection, page swipes, the back key and the
 * click handler, and each branches on it. The edit menu item's visibility comes from
 * hasCompletedDownloads, which setMenuEditable sets before invalidating the menu so
 * onCreateOptionsMenu runs again with it. The connectivity receiver is registered in onResume and
 * unregistered in onStop, and each broadcast's result is stored in shared preferences for the next
 * one.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.DownloadPagerAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.ContainSizeManager;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.ui.fragment.DownloadListFragment;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends ActionBarActivity implements
        View.OnClickListener {

    private static final String TAG = "DownloadActivity";
    /**
     * Static, so the selected tab is shared by every instance; onCreate resets it to 0 and
     * selectTab and onPageSelected update it.
     */
    public static int currentTab = 0;

    private TextView localVideoTab;

    private TextView downloadTab;

    private ViewPager viewPager;

    private DownloadPagerAdapter pagerAdapter;

    private ArrayList<android.support.v4.app.Fragment> fragments;

    private ImageView selectImage;

    private ImageView leftButton;
    /**
     * Null whenever no receiver is registered; registerNetworkReceiver and
     * unregisterNetworkReceiver use that null check to stay paired.
     */
    private DownloadActivity.NetworkChangeReceiver networkReceiver;

    /**
     * Set only by initSelectImage to half the screen width; until then it stays 0.
     */
    private int tabWidth;
    /**
     * Static and replaced by a new manager on every onCreate, so it always refers to the newest
     * activity's manager.
     */
    public static ContainSizeManager sizeManager;

    public TextView editView;
    DownloadListFragment downloadFragment;
    private PopupWindow popupWindow;
    private RelativeLayout checkTabLayout;
    private TextView checkAllText;
    LinearLayout bottomLayout;
    TextView confirmDeleteButton;
    TextView allSelectView;
    private TextView middleTitle;
    private String title;
    /**
     * Read by onCreateOptionsMenu to show or hide the edit item; change it through setMenuEditable
     * so the menu is rebuilt.
     */
    public boolean hasCompletedDownloads;
    public ActionBar actionBar;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home finishes the activity, but the item is still passed to super so the default
                // handling runs too.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_detail, menu);
        MenuItem modifyItem = menu.findItem(R.id.edit);
        editView = (TextView) MenuItemCompat.getActionView(modifyItem);
        editView.setText("\u7f16\u8f91");
        // Runs again after each supportInvalidateOptionsMenu call, so the item follows the latest
        // hasCompletedDownloads value.
        modifyItem.setVisible(hasCompletedDownloads);
        editView.setOnClickListener(new DownloadEditClickListener(this));
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.navi_text_download);
        actionBar.setIcon(R.drawable.button_title_download_detail);
        actionBar.setDisplayOptions(14);
        // Reset because the field is static and may still hold the tab from an earlier instance.
        currentTab = 0;

        middleTitle = (TextView) this.findViewById(R.id.download_middle_title);
        allSelectView = (TextView) findViewById(R.id.allselect);
        allSelectView.setOnClickListener(this);
        deleteLayout = (LinearLayout) findViewById(R.id.delete_layout);
        downloadTab = (TextView) findViewById(R.id.download_tv);
        localVideoTab = (TextView) findViewById(R.id.localvideo_tv);
        downloadTab.setOnClickListener(tabClickListener);
        localVideoTab.setOnClickListener(tabClickListener);
        leftButton = (ImageView) findViewById(R.id.leftButtonLayout);
        leftButton.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
        confirmDeleteButton = (TextView) findViewById(R.id.confirm_delete);
        confirmDeleteButton.setOnClickListener(this);
        // Must run after the tab views are found, since selectTab inside it recolours those views
        // and reads the download fragment.
        initViewPager();
        title = (String) getIntent().getSerializableExtra("title");
        initPopupWindow();
        sizeManager = new ContainSizeManager(this);
        sizeManager.ansynHandlerSdcardSize();
        MoviesApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        registerNetworkReceiver();
        if (currentTab == 0) {
            // Only the download tab has an edit menu, so the completed-download count is rechecked
            // each time the screen returns.
            refreshEditMenu();
        } else if (currentTab == 1) {
        }
    }

    private void initSelectImage() {
        selectImage = (ImageView) findViewById(R.id.select_image);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab takes half the width; on a 1080-pixel screen the indicator is 540 pixels wide.
        tabWidth = dm.widthPixels / 2;
        ViewGroup.LayoutParams lp = selectImage.getLayoutParams();
        lp.width = tabWidth;
        selectImage.setLayoutParams(lp);
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        selectImage.setImageMatrix(matrix);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vpager);
        fragments = new ArrayList<android.support.v4.app.Fragment>(2);
        downloadFragment = new DownloadListFragment();
        fragments.add(downloadFragment);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager(),
                fragments);
        // Called before the adapter is attached, so its colour and edit-menu work runs while the
        // pager has no pages.
        selectTab(currentTab);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    void selectTab(int position) {
        // Runs before currentTab changes, so updateTabColors still sees the old value of the field
        // if it reads it.
        updateTabColors(position);
        currentTab = position;
        viewPager.setCurrentItem(position);
    }

    private void updateTabColors(int position) {
        switch (position) {
            case 0:
                // Leaving the list for the download tab rechecks completed downloads and closes
                // any open edit mode, but only when the adapter exists, is in edit mode and has
                // items.
                refreshEditMenu();
                downloadTab.setTextColor(getResources()
                        .getColor(R.color.black));
                localVideoTab
                        .setTextColor(getResources().getColor(R.color.download_manager_textcolor));
                setEditMode(false);
                if (downloadFragment.adapter != null) {
                    if (downloadFragment.adapter.isEditMode() && downloadFragment.adapter.getCount() > 0) {
                        downloadFragment.cancelEditMode();
                    }
                }
                break;

            case 1:
                localVideoTab
                        .setTextColor(getResources().getColor(R.color.black));
                downloadTab.setTextColor(getResources().getColor(R.color.download_manager_textcolor));
                setEditMode(false);
                break;
            default:
                break;
        }
    }

    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        /**
         * Computed once when the listener is created in initViewPager, so a later tabWidth or
         * tabOffset change does not move the indicator.
         */
        int offset = tabWidth + tabOffset * 2;
        @Override
        public void onPageSelected(int position) {
            // Built before currentTab is updated so it slides from the old tab to the new one;
            // with offset 540, moving from tab 0 to tab 1 slides from 0 to 540 pixels.
            Animation animation = new TranslateAnimation(offset * currentTab,
                    offset * position, 0, 0);
            currentTab = position;
            selectTab(currentTab);
            animation.setFillAfter(true);
            animation.setDuration(300);
            // The indicator is found only in initSelectImage, so the animation is skipped while it
            // is still null.
            if (selectImage != null) {
                selectImage.startAnimation(animation);
            }
            onTabSwitched();
        }
    }

    private int tabOffset = 0;

    private LinearLayout deleteLayout;

    View.OnClickListener tabClickListener = new DownloadTabClickListener(this);

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            SharedPreferences preference = DownloadActivity.this.getSharedPreferences("priornetstate",
                    Context.MODE_PRIVATE);
            // A missing stored state defaults to 2; the helper gets the previous state and returns
            // the one to store for the next broadcast.
            int oldState = preference.getInt("netstate", 2);
            int curState = NetworkUtils.handleConnectivityChange(intent,
                    oldState);

            SharedPreferences.Editor editor = preference.edit();
            editor.putInt("netstate", curState);
            // commit writes synchronously, so the next broadcast reads the state saved here.
            editor.commit();
        }
    }

    private void onTabSwitched() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = false;
        // Only the first back event is taken over; repeated events from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            exitEditMode();
            isDone = true;
        } else {
            isDone = super.onKeyDown(keyCode, event);
        }
        return isDone;
    }

    private void exitEditMode() {
        // On the download tab, a back press first leaves an open, non-empty edit mode and returns;
        // in any other case it finishes the activity.
        if (currentTab == 0) {
            if (downloadFragment.adapter != null) {
                if (downloadFragment.adapter.isEditMode() && downloadFragment.adapter.getCount() > 0) {
                    setEditMode(false);
                    editView.setText(getResources().getString(R.string.edit));
                    bottomLayout.setVisibility(View.GONE);
                    downloadFragment.cancelEditMode();
                    return;
                }
            }
        } else if (currentTab == 1) {
        }
        finish();
    }

    private void setEditMode(boolean editMode) {

    }

    private void setAllSelectText(boolean isAllSelect) {
        // True shows the check_all text and false shows the deselect_all text.
        if (isAllSelect) {
            allSelectView.setText(R.string.check_all);
        } else {
            allSelectView.setText(R.string.deselect_all);
        }
    }

    public void showEditBar() {
        middleTitle.setVisibility(View.VISIBLE);
        confirmDeleteButton.setText(R.string.delete_up);
        confirmDeleteButton.setTextColor(getResources().getColor(R.color.all_select));
        if (downloadFragment.adapter != null) {
            if (downloadFragment.adapter.getCount() > 0) {
            }
        }
    }

    public void updateDeleteCount(int count) {
        // The count goes in brackets after the delete label, so a count of 3 shows the label
        // followed by "(3)".
        String result = getString(R.string.delete_up) + "(" + count + ")";
        confirmDeleteButton.setText(result);
        confirmDeleteButton.setTextColor(getResources().getColor(R.color.confirm_delete_color));
    }

    /**
     * call this to refresh the select/deselect text based on the state
     */
    private void refreshAllSelectText() {
        if (downloadFragment.adapter != null) {
            // Everything counts as selected only when the adapter's selected count equals the
            // fragment's remaining count.
            boolean isAllSelected = downloadFragment.adapter.selectedCount == downloadFragment.getRemainingCount();
            setAllSelectText(isAllSelected);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.allselect:
                if (currentTab == 0) {
                    // The label is refreshed before the toggle, so it is based on the selection as
                    // it was before this click.
                    refreshAllSelectText();
                    downloadFragment.toggleSelectAll();
                } else if (currentTab == 1) {
                }
                break;

            case R.id.confirm_delete:
                if (currentTab == 0) {
                    downloadFragment.onDeleteButtonClick(bottomLayout);
                } else if (currentTab == 1) {
                }
                break;

            case R.id.leftButtonLayout:
                exitEditMode();
                break;

            case R.id.delete_layout:
                if (currentTab == 0) {
                    ArrayList<DownloadJob> discoverList = MoviesApplication
                            .getInstance().getDownloadManager().getProvider()
                            .getCompletedDownloads();
                    // Edit mode opens only when completed downloads exist; the label and delete
                    // button are reset to their starting state.
                    if (null != discoverList && discoverList.size() > 0) {
                        // 进入编辑模式
                        downloadFragment.toggleEditMode(bottomLayout);
                        allSelectView.setText(R.string.check_all);
                        confirmDeleteButton.setText(R.string.delete_up);
                        confirmDeleteButton.setTextColor(getResources()
                                .getColor(R.color.all_select));
                    }
                } else if (currentTab == 1) {
                }
                break;
            default:
                break;
        }
    }

    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.user_checkall_tab, null);
        if (null != popupView) {
            // popupHeight is an instance field, so its initializer has already run when onCreate
            // reaches this, even though it is declared further down.
            popupWindow = new PopupWindow(popupView,
                    232,
                    popupHeight);
            popupWindow.setFocusable(true);

            // A background drawable is set on the focusable popup so it has a background to draw
            // and handle outside touches with.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            initCheckTab(popupView);
        }
    }

    private int popupHeight = 77;

    private void initCheckTab(View popupView) {
        checkTabLayout = (RelativeLayout) popupView.findViewById(R.id.check_tab_layout);
        checkAllText = (TextView) popupView.findViewById(R.id.user_checkall_tv);
        checkTabLayout.setOnClickListener(this);
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 以下用于网络状态监听
    protected void registerNetworkReceiver() {
        // A new receiver is registered on resume unless one is still held, and removed in onStop,
        // so registration must stay paired with that unregister to avoid stacking receivers.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 网络状态变化
        registerReceiver(networkReceiver, intentFilter);
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver == null) {
            return;
        }

        try {
            unregisterReceiver(networkReceiver);
        } catch (IllegalArgumentException ex) {
            // Only the not-registered case is logged and ignored; any other
            // IllegalArgumentException is rethrown before the field is cleared.
            if (ex.getMessage().contains("Receiver not registered")) {
                // receiver was not registered; ignore
                LogUtil.e(TAG,
                        "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
            } else {
                // unexpected, re-throw
                throw ex;
            }
        }
        // Cleared so the next onResume registers a fresh receiver.
        networkReceiver = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so each visible period holds at most one
        // receiver.
        unregisterNetworkReceiver();
    }

    public void setMenuEditable(boolean isEditable) {
        hasCompletedDownloads = isEditable;
        // Invalidation makes onCreateOptionsMenu run again and read the new flag.
        supportInvalidateOptionsMenu();
    }

    private void refreshEditMenu() {
        List<DownloadJob> datas = MoviesApplication.getInstance()
                .getDownloadManager().getCompletedDownloads();
        // Any completed download, even one, makes the edit item visible; an empty list hides it.
        if (datas.size() > 0) {
            setMenuEditable(true);
        } else {
            setMenuEditable(false);
        }

    }
}
