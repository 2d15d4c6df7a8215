/*
 * Navigation handler for the common web page. It turns links with the "ysdqapp" scheme into native
 * screens and loads every other link in the same web view. The action query parameter picks the
 * target screen, and the remaining query parameters become that screen's arguments.
 */
package com.belviza.infinitemovies.ui.activity.commonwebview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.request.PlayActivityLoader;
import com.belviza.infinitemovies.ui.activity.MainActivity;
import com.belviza.infinitemovies.ui.activity.RankDetailActivity;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

class CommonWebViewClient extends BaseWebViewClient {
    final CommonWebViewActivity activity;

    /**
     * The first argument is kept for starting screens and the second goes to the base client; the
     * activity passes itself as both.
     */
    CommonWebViewClient(final CommonWebViewActivity activity, final CommonWebViewActivity activity2) {
        super(activity2);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        Uri uri = Uri.parse(s);
        LogUtil.e(CommonWebViewActivity.TAG, "shouldOverrideUrlLoading " + s + " " + uri.getQueryParameter(ActionUtils.ACTION_KEY) + uri.getScheme());
        // All three tests must pass. An app-scheme link without an action, or any other scheme,
        // falls to the final branch and is loaded as a normal page.
        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getQueryParameter(ActionUtils.ACTION_KEY)) && "ysdqapp".equals(uri.getScheme())) { //扩展scheme
            LogUtil.e("", "Enter shouldOverrideUrlLoading " + uri.getQueryParameter("name"));
            if (ActionUtils.ACTION_TOPIC_DETAIL.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) { //专题
                LogUtil.e("", "Enter TOPIC_DETAIL_ACTIVITY");
                // Example: an app-scheme link whose action is the topic detail value, with
                // themeId=12 and name=Drama, opens TopicDetailActivity with "12" and "Drama".
                // Absent parameters arrive as null.
                TopicDetailActivity.start(activity, uri.getQueryParameter("themeId"), uri.getQueryParameter("name"));
            } else if (ActionUtils.ACTION_VIDEO_DETAIL.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "Enter VIDEO_DETAIL_ACTIVITY");
                VideoDetailActivity.start(activity, uri.getQueryParameter("videoId"), uri.getQueryParameter("videoType"), uri.getQueryParameter("name"), "", uri.getQueryParameter("themeId"));
            } else if (ActionUtils.ACTION_PLAY.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "Enter PlayActivitySelfOwn");
                new PlayActivityLoader(activity, uri.getQueryParameter("videoId"), uri.getQueryParameter("site"), uri.getQueryParameter("episodeNumber"), Boolean.valueOf(false)).start();
            } else if (ActionUtils.ACTION_RANK_DETAIL.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) {
                RankDetailActivity.start(activity, uri.getQueryParameter("videoType"));
            } else if (ActionUtils.ACTION_WEB_PAGE.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) {
                ActionUtils.openWebPage(activity, uri.getQueryParameter("url"), uri.getQueryParameter("title"));
            } else if (ActionUtils.ACTION_MAIN.equals(uri.getQueryParameter(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "Enter shouldOverrideUrlLoading MAIN");
                MoviesApplication.getInstance().setPendingExit(true);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        } else {
            view.loadUrl(s);
        }
        // Returning true for every URL stops the WebView from navigating on its own, so an
        // app-scheme link with an unrecognised action does nothing.
        return true;
    }
}
