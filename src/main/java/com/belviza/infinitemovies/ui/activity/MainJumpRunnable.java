/*
 * Reads the ACTION_KEY extra from the main activity's current intent and reads further extras for
 * the chosen target. Topic, video and rank actions open their detail screens, play starts a
 * PlayActivityLoader, web opens a page through ActionUtils, and tab switches the pager. An empty
 * or missing action, or one that matches none of the constants, does nothing.
 */
package com.belviza.infinitemovies.ui.activity;

import android.text.TextUtils;

import com.belviza.infinitemovies.request.PlayActivityLoader;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

// Opens the page named by the jump action carried in the launching intent.
class MainJumpRunnable implements Runnable{
    final MainActivity activity;

    MainJumpRunnable(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void run() {
        // The action extra is read again from the intent for each comparison, and each comparison
        // puts the constant first.
        if(!TextUtils.isEmpty(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
            if(ActionUtils.ACTION_TOPIC.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                TopicDetailActivity.start(activity, activity.getIntent().getStringExtra("themeId"),activity.getIntent().getStringExtra("name"));
            }else if(ActionUtils.ACTION_VIDEO.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                VideoDetailActivity.start(activity, activity.getIntent().getStringExtra("videoId"),activity.getIntent().getStringExtra("videoType"),activity.getIntent().getStringExtra("name"),"",activity.getIntent().getStringExtra("themeId"));
            }else if(ActionUtils.ACTION_RANK.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                RankDetailActivity.start(activity,activity.getIntent().getStringExtra("videoType"));
            }else if(ActionUtils.ACTION_PLAY.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                LogUtil.e("", "Enter PlayActivitySelfOwn");
                // Play requests build a loader from the videoId, site and episodeNumber extras.
                // Any extra missing from the intent is passed as null.
                PlayActivityLoader loader = new PlayActivityLoader(activity,activity.getIntent().getStringExtra("videoId"),
                        activity.getIntent().getStringExtra("site"),activity.getIntent().getStringExtra("episodeNumber"),false);
                loader.start();
            }else if(ActionUtils.ACTION_WEB.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                LogUtil.e("", "jump Web");
                ActionUtils.openWebPage(activity,activity.getIntent().getStringExtra("url"),activity.getIntent().getStringExtra("title"));
            }else if(ActionUtils.ACTION_TAB.equals(activity.getIntent().getStringExtra(ActionUtils.ACTION_KEY))){
                // Tab jumps select page index 2 and are skipped when the pager has not been
                // created.
                if (activity.viewPager != null)
                    activity.viewPager.setCurrentItem(2);

            }
        }
    }
}
