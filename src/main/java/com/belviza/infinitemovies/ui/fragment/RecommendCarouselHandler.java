/*
 * Auto-advances RecommendFragment's header pager through two messages posted to the fragment's
 * refreshHandler. MSG_SCROLL moves the pager one item forward with wraparound and immediately
 * posts MSG_EXPOSURE. MSG_EXPOSURE reports a show for the current slide during the first
 * auto-scroll cycle and schedules the next MSG_SCROLL after that slide's showtime or
 * DEFAULT_DELAY. The fragment is held weakly, so messages that arrive after it has been collected
 * do nothing.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.StatisticsUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// 视频推荐--轮播控制器
public class RecommendCarouselHandler extends Handler {
    protected static final int MSG_SCROLL = 1;
    protected static final int MSG_EXPOSURE = 2;
    protected static final long DEFAULT_DELAY = 3500L;

    private static final String logTag = "RecommendFragmentHandler";
    private WeakReference<RecommendFragment> fragmentRef = null;
    /**
     * Set once currentIndex wraps; after that no more exposure reports are sent until something
     * resets it.
     */
    private boolean exposureDone = false;
    private boolean autoScroll = false;
    /**
     * Counts exposure reports, not the pager position; reaching the item count ends the reporting
     * cycle.
     */
    private int currentIndex = 0;

    protected RecommendCarouselHandler(WeakReference<RecommendFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setAutoScroll(boolean value) {
        autoScroll = value;
    }

    public void setExposureDone(boolean value) {
        exposureDone = value;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        RecommendFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Any queued scroll is dropped first, so the one that MSG_EXPOSURE schedules below is
            // the only one pending.
            if (fragment.refreshHandler.hasMessages(MSG_SCROLL))
                fragment.refreshHandler.removeMessages(MSG_SCROLL);

            ArrayList<VideoItem> items = fragment.getGalleryItems();
            if (items != null) {
                int size = items.size();
                int currentItem = fragment.headerPager.getCurrentItem();
                switch (message.what) {
                    case MSG_SCROLL:
                        // Wraps to the first item: with 4 items, position 3 goes to 0.
                        if ((currentItem + 1) == items.size()) {
                            currentItem = 0;
                        } else {
                            ++currentItem;
                        }
                        fragment.headerPager.setCurrentItem(currentItem, true);
                        fragment.refreshHandler.sendEmptyMessage(MSG_EXPOSURE);
                        break;

                    case MSG_EXPOSURE:
                        int index = (currentItem % size);
                        // Example with 3 items and autoScroll on: three exposures report slides
                        // and move currentIndex to 1, 2 and then 3, which resets it to 0 and sets
                        // exposureDone, so later cycles report nothing.
                        if (autoScroll && !exposureDone) {
                            // The event name is 1-based, so slide 0 reports ad_home_focus_1_show.
                            String statName = "ad_home_focus_" + String.valueOf(index + 1) + "_show";
                            StatsRequests.reportAction("41", statName, fragmentRef.get().getActivity());
                            StatisticsUtils.reportEvent(statName);
                            ++currentIndex;
                            if (currentIndex >= size) {
                                currentIndex = 0;
                                exposureDone = true;
                            }
                        }
                        long delay = getShowDelay(index, items);
                        fragment.refreshHandler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the item's showtime as milliseconds, since the result feeds sendEmptyMessageDelayed:
     * "5000" keeps the slide for 5 s, while a null item or an empty showtime gives 3500 ms.
     * showtime must be a decimal number for Long.valueOf to parse it.
     */
    private long getShowDelay(int currentIndex, ArrayList<VideoItem> items) {
        if (items == null)
            return DEFAULT_DELAY;
        VideoItem item = items.get(currentIndex);
        if (item != null && !TextUtils.isEmpty(item.getShowtime())) {
            return Long.valueOf(item.getShowtime());
        }
        return DEFAULT_DELAY;
    }
}
