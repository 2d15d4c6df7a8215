package com.belviza.infinitemovies.ui.activity.play;

import android.os.Handler;
import android.widget.AbsListView;

/**
 * Keeps the controls shown while the episode list scrolls: the hide message (1) is dropped when a
 * scroll starts and sent again, 5 s ahead, when the list comes to rest.
 */
public class ScrollChangeListener implements AbsListView.OnScrollListener {
    private static final int MSG_HIDE = 1;
    private static final long HIDE_DELAY = 5000L;

    private final Handler mHandler;

    public ScrollChangeListener(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_HIDE);
        if (scrollState == SCROLL_STATE_IDLE) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
