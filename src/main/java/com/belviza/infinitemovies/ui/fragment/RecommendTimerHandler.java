/*
 * Handles timer messages with code 666 for RecommendFragment by counting them in
 * fragment.currentIndex and rendering the recommend and live lists from homeData.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.belviza.infinitemovies.utils.LogUtil;

class RecommendTimerHandler extends Handler {
    private final RecommendFragment fragment;

    RecommendTimerHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 666:
                fragment.currentIndex++;
                LogUtil.e("RecFrgTimer", "timer cycle");
                LogUtil.e("RecFrgTimer", "timer cycle and " + fragment.adLoaded);
                // The list is rendered on every tick once the ad has loaded, and from the third
                // tick onward regardless; when both conditions hold, it is rendered twice in one
                // tick. Example: with no ad loaded, ticks 1 and 2 render nothing and tick 3
                // renders.
                if (fragment.adLoaded) {
                    fragment.renderRecommendList(fragment.homeData.getmRecommendDatas(), fragment.homeData.getmLiveDatas());
                }
                if (fragment.currentIndex >= 3)
                    fragment.renderRecommendList(fragment.homeData.getmRecommendDatas(), fragment.homeData.getmLiveDatas());
        }
    }
}
