/*
 * Web page host that reads an AlbumData from the intent and loads its play URL. onCreate builds
 * the web view, its navigation client and its download manager before reading the intent, because
 * loading the page wires all three into the view. The action bar title and icon are set afterwards
 * from the values the intent supplied. onDestroy pauses and destroys the web view and releases the
 * client.
 */
package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.view.VideoEnabledWebView;

/**
 * 描述: 通用的 webviewactivity，加载 intent 传入的 channeldata 中的 playUrl。
 */
public class CommonWebViewActivity extends ActionBarActivity {

    public static final String TAG = "CommonWebViewActivity";
    private VideoEnabledWebView webView;
    /**
     * 自定义 的WebViewCient
     */
    private BaseWebViewClient webViewClient;
    private String title;
    private ActionBar actionBar;
    private CommonWebViewManager downloadManager;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webviewactivity);
        webView = (VideoEnabledWebView) this.findViewById(R.id.commonwebview);
        webViewClient = new CommonWebViewClient(this,this);
        downloadManager = new CommonWebViewManager(this);
        loadChannelData();
        actionBar = getSupportActionBar();
        // title is filled only by loadChannelData, so this must run after it; a missing extra
        // leaves the title empty.
        if(!TextUtils.isEmpty(title)){
            actionBar.setTitle(title);
        }else{
            actionBar.setTitle("");
        }
        // The icon is cleared first, so a non-empty from other than "appstore" shows no icon. A
        // from of "appstore" gets the store icon, and an empty or missing from gets the web view
        // icon.
        actionBar.setIcon((Drawable) null);
        actionBar.setDisplayOptions(14);
        if(!TextUtils.isEmpty(from)){
            if(from.equals("appstore")){
                //应用商店
                actionBar.setIcon(R.drawable.ic_action_appstore);
            }
        }else{
            actionBar.setIcon(R.drawable.ic_actionbar_commonwebview);
        }

    }

    @Override
    protected void onDestroy() {
        try{
        super.onDestroy();
        if (webView != null) {
            // onPause is called by name through reflection. An exception from it or from any later
            // step is caught below and skips the rest of the cleanup, including releasing the
            // client.
            webView.getClass().getMethod("onPause").invoke(webView,(Object[])null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (webViewClient != null) {
            webViewClient.release();
            webViewClient = null;
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载intent传过来的 channeldata
     */
    private void loadChannelData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Nothing is loaded and from stays null unless the channeldata extra is present; that
            // extra must be an AlbumData or the cast throws.
            if(intent.getSerializableExtra("channeldata") != null){
                AlbumData channelData = (AlbumData) intent.getSerializableExtra("channeldata");
                from = intent.getStringExtra("from");
                title = channelData.getName();
                String loadUrl = channelData.getPlayUrl();
                LogUtil.e(TAG,"!!!!!!!!!title!!!!!"+title);
                LogUtil.e(TAG,"!!!!!!!!!loadUrl!!!!!"+loadUrl);
                // webView is checked because this runs from onCreate right after findViewById; an
                // empty play URL leaves the page blank.
                if(!TextUtils.isEmpty(loadUrl) && webView != null){
                    loadPage(loadUrl);
                }

            }
        }
    }

    /**
     * 设置 webview 参数并加载页面
     *
     * @param loadUrl
     */
    private void loadPage(String loadUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // 开启JavaScript支持
            webSettings.setJavaScriptEnabled(true);
            webSettings.getPluginState();
            webSettings.setPluginState(WebSettings.PluginState.ON);
            // With caching off, every load fetches the page again from the network.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new VideoWebChromeClient());
        webView.requestFocus();
        // The custom client intercepts link navigation, so app-scheme links open native screens
        // instead of loading as pages.
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadManager.getDownloadListener());
        LogUtil.e(TAG, "setWebViewParameter method called and adURL is " + loadUrl);
        webView.loadUrl(loadUrl);
    }

    public VideoEnabledWebView getWebView() {
        return webView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        // The home item closes the page and reports the event as consumed; other items fall
        // through to the default handling.
        if(item.getItemId() == android.R.id.home){
            finish();
            isConsumed = true;
        }else{
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }
}
