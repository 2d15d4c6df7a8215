/*
 * Runs the settings screen: it shows the image cache size, a push switch, a Wi-Fi-only download
 * switch and the current download path, and sends taps to MediaTaskManager and helper classes.
 * initViews must run before initData, because initData sets the toggle states on views that
 * initViews looks up. The chosen download path is stored as a string index under DOWNLOAD_PATH_KEY
 * in the "setting_relative_sharepreference" preferences. The label shown for it is the first line
 * of the matching DownloadHelper item. A receiver built in initData is registered in onResume and
 * unregistered in onPause, and refreshes that label when its broadcast arrives.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.utils.FormatUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class SettingActivity extends BaseSecondaryActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RelativeLayout pushSwitchLayout = null;
    RelativeLayout cleanCacheLayout = null;
    private RelativeLayout envHttpSwitchLayout;
    private ToggleButton pushSwitchToggle = null;
    private MediaTaskManager settingsManager;
    private SharedPreferences prefs;
    private ToggleButton downloadOnlyWifiCheckbox;
    private RelativeLayout downloadOnlyWifiLayout;
    /**
     * Shared editor that toggleWithPrefs writes through; showDownloadPathDialog replaces it with a
     * fresh edit() before the path dialog opens.
     */
    SharedPreferences.Editor prefsEditor;
    TextView clearCacheText;
    TextView downloadPathTip;

    /**
     * Path entries from DownloadHelper, also used as the dialog choices; the label shown is each
     * entry's text before its first newline.
     */
    SpannableStringBuilder[] downloadItems;
    /**
     * Saved path index kept as text, since it is stored as a string preference and parsed with
     * Integer.parseInt where it is used.
     */
    private String downloadPathIndex;
    protected static final int DEFAULT_INDEX = 0;
    private Dialog pathDialog = null;

    private SettingReceiver settingReceiver = null;
    private IntentFilter receiverFilter = null;

    Handler handler = new SettingClearHandler(this);

    private static final String TAG = "SettingActivity";

    public static final String DOWNLOAD_PATH_KEY = "download_path";

    class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && context != null) {
                // Only the one action also used in initReceiver's filter triggers a reload of the
                // path row.
                if ("com.funshion.video.sdchange".equals(intent.getAction())) {
                    refreshDownloadPath();
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        actionBar.setTitle("设置");
        actionBar.setIcon(R.drawable.actionbar_ic_settings);
        initViews();
        initData();
        MoviesApplication.getInstance().pushActivity(this);
    }

    private void initViews() {
        envHttpSwitchLayout = (RelativeLayout) findViewById(R.id.env_http_switch);
        pushSwitchLayout = (RelativeLayout) findViewById(R.id.set_layout_new_push_switch_layout);
        cleanCacheLayout = (RelativeLayout) findViewById(R.id.set_clean_cache_layout);
        pushSwitchToggle = (ToggleButton) findViewById(R.id.set_layout_new_push_switch_tb);
        downloadOnlyWifiLayout = (RelativeLayout) findViewById(R.id.set_download_only_wifi_layout);
        downloadOnlyWifiCheckbox = (ToggleButton) findViewById(R.id.set_download_only_wifi_checkbox);
        clearCacheText = (TextView)findViewById(R.id.clear_cache_text);

        // The cache folder is sized here, while the screen is being created, so the label shows
        // the size at the moment the screen opens.
        File cacheDir = StorageUtils.getCacheDirectory(this.getApplicationContext());
        FormatUtils formatUtils = new FormatUtils();
        long cacheSize = formatUtils.getDirectorySize(cacheDir);
        clearCacheText.setText(FormatUtils.formatFileSize(cacheSize));

        envHttpSwitchLayout.setOnClickListener(this);
        pushSwitchLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        downloadOnlyWifiLayout.setOnClickListener(this);
        // Only the Wi-Fi checkbox gets a checked-change listener, so flipping it reaches
        // onCheckedChanged and the settings manager.
        downloadOnlyWifiCheckbox.setOnCheckedChangeListener(this);
    }

    private void initData() {
        settingsManager = new MediaTaskManager(this);
        pushSwitchToggle.setChecked(settingsManager.isPushEnabled());
        prefs = this.getSharedPreferences("setting_relative_sharepreference", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Reads the same "is_downloadcan_3g" key that the row tap writes through toggleWithPrefs;
        // it is false when the key has never been saved.
        downloadOnlyWifiCheckbox.setChecked(prefs.getBoolean("is_downloadcan_3g", false));
        initReceiver();
        refreshDownloadPath();
    }
    /**
     * Reports the "setting" page view before the activity is started.
     */
    public static void start3(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        //埋点code
        StatisticsUtils.reportPage("setting");
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.env_http_switch:
                EnvironmentSwitchActivity.start(this);
                break;
            case R.id.set_layout_new_push_switch_layout:
                settingsManager.toggleSwitch(pushSwitchToggle);
                break;
            case R.id.set_download_only_wifi_layout:
                // A tap on the row flips the checkbox and persists it under "is_downloadcan_3g";
                // the flip also fires onCheckedChanged.
                settingsManager.toggleWithPrefs(downloadOnlyWifiCheckbox, prefsEditor, "is_downloadcan_3g");
                break;
            case R.id.set_clean_cache_layout:
                // Every tap starts a new SettingCacheClearThread, and nothing here blocks repeated
                // taps.
                new SettingCacheClearThread(this).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache row is re-enabled on every resume.
        cleanCacheLayout.setEnabled(true);
        if (null != settingReceiver && null != receiverFilter) {
            // Paired with onPause; both objects exist once initData has run, so registering here
            // and unregistering there stay balanced.
            registerReceiver(settingReceiver, receiverFilter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != settingReceiver) {
            unregisterReceiver(settingReceiver);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.set_layout_new_push_switch_tb:
            settingsManager.setPushEnabled(isChecked);
            break;
        case R.id.set_download_only_wifi_checkbox:
            settingsManager.setDownloadOnlyWifi(isChecked);
            break;
        default:
            break;
        }
    }


    /**
     * Reloads the items and the saved index (default "0") on each call. It shows the label and
     * attaches the click listener only when the index is within range. For example, a stored "1"
     * with two items shows item 1's text up to its newline. The stored value must be decimal
     * digits, and each item must contain a newline, or parseInt or substring throws.
     */
    private void refreshDownloadPath() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.set_layout_download_path_layout);
        downloadPathTip = (TextView)findViewById(R.id.download_path_tip);
        rl.setVisibility(View.VISIBLE);
        downloadItems = DownloadHelper.getShowingItems();
        prefs = this.getSharedPreferences("setting_relative_sharepreference", Context.MODE_PRIVATE);
        downloadPathIndex = prefs.getString(DOWNLOAD_PATH_KEY, "0");
        if(null != downloadItems && Integer.parseInt(downloadPathIndex) < downloadItems.length) {
            downloadPathTip.setText(downloadItems[Integer.parseInt(downloadPathIndex)].toString().substring(0, downloadItems[Integer.parseInt(downloadPathIndex)].toString().indexOf("\n")));
            rl.setOnClickListener(new SettingClickListener(this));
        }

    }

    /**
     * 显示下载路径设置窗口
     */
    protected void showDownloadPathDialog() {
        prefsEditor = prefs.edit();
        // The default is "-1" here, so that with no saved key the single-choice list starts with
        // nothing checked.
        downloadPathIndex = prefs.getString(DOWNLOAD_PATH_KEY, "-1");
        pathDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.download_paths))
                .setSingleChoiceItems(downloadItems, Integer.parseInt(downloadPathIndex), new SettingDownloadPathDialogListener(this)).create();
        pathDialog.show();
    }

    private void initReceiver() {
        settingReceiver = new SettingReceiver();
        receiverFilter = new IntentFilter("com.funshion.video.sdchange");
    }
}
