package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.lottery.LotteryManager;
import com.belviza.infinitemovies.push.PushStats;
import com.belviza.infinitemovies.share.ShareDialog;
import com.belviza.infinitemovies.share.ShareJavascriptInterface;

/**
 * The page of a spread (lottery) campaign, from the "lottery" extra. Opening it counts as entering
 * the campaign today; the page shares through "ShareJavascriptInterface" and its downloads go to
 * SpreadDownloadListener.
 */
public class SpreadActivity extends ActionBarActivity {

    private WebView webView;

    public static void launch(Context context, SpreadData data) {
        Intent intent = new Intent(context, SpreadActivity.class);
        intent.putExtra("lottery", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, SpreadData data) {
        launch(context, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushStats.reportPushOnce(getIntent().getExtras(), "spread");
        setContentView(R.layout.activity_spread);
        getSupportActionBar().setTitle(R.string.extras_spread_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.spread_webview);
        SpreadData data = (SpreadData) getIntent().getSerializableExtra("lottery");
        LotteryManager.getInstance().saveEnteredTime(data);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new SpreadDownloadListener(this));
        webView.addJavascriptInterface(new ShareJavascriptInterface(this, new ShareDialog(this)),
                "ShareJavascriptInterface");
        webView.loadUrl(data.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
