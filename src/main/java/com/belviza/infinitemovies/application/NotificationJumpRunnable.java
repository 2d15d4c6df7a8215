/*
 * Opens the screen a notification points to, running one second after relaunchMainActivity posts
 * it. It reads the action key from the relaunch intent and first closes a registered play or
 * detail activity when the class that was in front at relaunch time matches. It then starts the
 * matching screen from the application's top activity. An intent with no action key, or with an
 * unrecognised one, does nothing.
 */
package com.belviza.infinitemovies.application;

import android.content.Intent;
import android.text.TextUtils;

import com.belviza.infinitemovies.request.PlayActivityLoader;
import com.belviza.infinitemovies.ui.activity.MainActivity;
import com.belviza.infinitemovies.ui.activity.RankDetailActivity;
import com.belviza.infinitemovies.ui.activity.TopicDetailActivity;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

class NotificationJumpRunnable implements Runnable {

    final MoviesApplication application;
    final Intent intent;

    NotificationJumpRunnable(MoviesApplication application, Intent mainIntent) {
        this.application = application;
        this.intent = mainIntent;

    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(intent.getStringExtra(ActionUtils.ACTION_KEY))) {
            // Set when the play screen was in front and has been closed here. It also causes a
            // registered video detail activity to be closed and is passed on to
            // PlayActivityLoader.
            boolean exitPlayActivity = false;
            if (MoviesApplication.playActivityClassName.equals(application.lastClassName)
                    && application.getPlayActivity() != null) {
                application.getPlayActivity().finish();
                exitPlayActivity = true;
            }
            if (ActionUtils.ACTION_TOPIC_DETAIL.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                // For topic and rank detail, lastClassName is compared with that detail class, but
                // the activity finished is the registered play activity.
                if (MoviesApplication.topicDetailClassName.equals(application.lastClassName)
                        && application.getPlayActivity() != null) {
                    application.getPlayActivity().finish();
                }

                // Every launch below uses getTopActivity(), the earliest non-null activity on the
                // application's stack, as its starting context.
                TopicDetailActivity.start(application.getTopActivity(),
                        intent.getStringExtra("themeId"),
                        intent.getStringExtra("name"));
            } else if (ActionUtils.ACTION_VIDEO_DETAIL.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "VideoDetail " + intent.getStringExtra("videoId")
                        + " " + intent.getStringExtra("videoType") + " "
                        + application.lastClassName + " "
                        + application.getTopActivity());
                // Groups as (A && B) || (C && B): a registered video detail activity is finished
                // when either the video detail screen was in front or the play screen was just
                // closed.
                if (MoviesApplication.videoDetailClassName.equals(application.lastClassName)
                        && application.getVideoDetailActivity() != null || exitPlayActivity
                        && application.getVideoDetailActivity() != null) {
                    application.getVideoDetailActivity().finish();
                }
                VideoDetailActivity.start(application.getTopActivity(),
                        intent.getStringExtra("videoId"),
                        intent.getStringExtra("videoType"),
                        intent.getStringExtra("name"), "",
                        intent.getStringExtra("themeId"));
            } else if (ActionUtils.ACTION_RANK_DETAIL.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                if (MoviesApplication.rankDetailClassName.equals(application.lastClassName)
                        && application.getPlayActivity() != null) {
                    application.getPlayActivity().finish();
                }

                RankDetailActivity.start(application.getTopActivity(),
                        intent.getStringExtra("videoType"));
            } else if (ActionUtils.ACTION_PLAY.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "Enter PlayActivitySelfOwn");
                // PlayActivityLoader receives the videoId, site and episodeNumber extras plus
                // exitPlayActivity, and start() begins its work.
                new PlayActivityLoader(application.getTopActivity(),
                        intent.getStringExtra("videoId"),
                        intent.getStringExtra("site"),
                        intent.getStringExtra("episodeNumber"),
                        exitPlayActivity).start();
            } else if (ActionUtils.ACTION_WEB.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "jump Web");
                ActionUtils.openWebPage(application.getTopActivity(),
                        intent.getStringExtra("url"),
                        intent.getStringExtra("title"));
            } else if (ActionUtils.ACTION_MAIN.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                LogUtil.e("", "Enter shouldOverrideUrlLoading MAIN");
                // MAIN and MAIN_TAB both reopen MainActivity and differ only in the
                // push_notification extra, "1" versus "3".
                Intent mainIntent = new Intent(application.getTopActivity(),
                        MainActivity.class);
                mainIntent.putExtra("push_notification", "1");
                application.getTopActivity().startActivity(mainIntent);
            } else if (ActionUtils.ACTION_MAIN_TAB.equals(intent
                    .getStringExtra(ActionUtils.ACTION_KEY))) {
                Intent mainIntent = new Intent(application.getTopActivity(),
                        MainActivity.class);
                mainIntent.putExtra("push_notification", "3");
                application.getTopActivity().startActivity(mainIntent);
            }
        }
    }

}
