/*
 * A small replacement for the pull-to-refresh library, which can't be had here: a ListView that
 * can be pulled to refresh or load more. The pull-down row is the list's first, unselectable
 * header, so item positions start at 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    /**
     * The row sits in a frame that shrinks to nothing while the row is hidden.
     */
    @Override
    void addHeaderRow(ListView view, View row, int height) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(row, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        view.addHeaderView(frame, null, false);
    }
}
