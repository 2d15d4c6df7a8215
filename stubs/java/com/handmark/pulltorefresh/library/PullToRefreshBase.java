/*
 * A small replacement for the pull-to-refresh library, which can't be had here: a vertical layout
 * holding a header row, the refreshable view and a footer row (a list holds the header row itself,
 * as its first item). Pulling down at the start or up at the end past the row height and letting
 * go starts a refresh and calls the listener; onRefreshComplete hides the row again. Layouts name
 * no mode here, so lists and grids allow both directions and the scroll view pull-down only, until
 * setMode changes it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int rowHeight;
    private final int touchSlop;
    private Mode mode;
    private Mode currentMode = Mode.PULL_FROM_START;
    private int state = STATE_RESET;
    private boolean beingDragged;
    private float lastY;
    private float dragStartY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mode = getDefaultMode();
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, "\u4e0b\u62c9\u5237\u65b0", "\u677e\u5f00\u5237\u65b0",
                "\u6b63\u5728\u5237\u65b0");
        footerLayout = new LoadingLayout(context, "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a",
                "\u677e\u5f00\u52a0\u8f7d\u66f4\u591a", "\u6b63\u5728\u8f7d\u5165");
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
        T view = createRefreshableView(context, attrs);
        view.setId(View.generateViewId());
        addHeaderRow(view, headerLayout, rowHeight);
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        refreshableView = view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Places the pull-down row above the refreshable view.
     */
    void addHeaderRow(T view, View row, int height) {
        super.addView(row, -1, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    protected Mode getDefaultMode() {
        return Mode.PULL_FROM_START;
    }

    /**
     * Children given in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setPullLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) {
            headerLayout.setPullLabel(label);
        }
        if (mode.permitsPullFromEnd()) {
            footerLayout.setPullLabel(label);
        }
    }

    public void setReleaseLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) {
            headerLayout.setReleaseLabel(label);
        }
        if (mode.permitsPullFromEnd()) {
            footerLayout.setReleaseLabel(label);
        }
    }

    public void setRefreshingLabel(CharSequence label, Mode mode) {
        if (mode.permitsPullFromStart()) {
            headerLayout.setRefreshingLabel(label);
        }
        if (mode.permitsPullFromEnd()) {
            footerLayout.setRefreshingLabel(label);
        }
    }

    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        if (mode.permitsPullFromStart()) {
            headerLayout.setLoadingDrawable(drawable);
        }
        if (mode.permitsPullFromEnd()) {
            footerLayout.setLoadingDrawable(drawable);
        }
    }

    /**
     * Height of the footer row while it shows a refresh.
     */
    public int footerSize() {
        return rowHeight;
    }

    public final void onRefreshComplete() {
        if (state == STATE_RESET) {
            return;
        }
        state = STATE_RESET;
        beingDragged = false;
        hideRow(headerLayout);
        hideRow(footerLayout);
    }

    /**
     * Starts a refresh from the given end, as a pull past the row height does.
     */
    final void startRefresh(Mode from) {
        currentMode = from;
        state = STATE_REFRESHING;
        LoadingLayout row = rowFor(from);
        setRowHeight(row, rowHeight);
        row.refreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    final Mode getMode() {
        return mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            beingDragged = false;
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            checkDragStart(event.getY());
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event.getY());
                }
                if (beingDragged) {
                    lastY = event.getY();
                    onPull();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefresh(currentMode);
                    } else {
                        state = STATE_RESET;
                        hideRow(rowFor(currentMode));
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void checkDragStart(float y) {
        float dy = y - lastY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            // The content scrolls; a pull may start once it reaches its end.
            lastY = y;
            return;
        }
        beingDragged = true;
        dragStartY = y;
        lastY = y;
    }

    private void onPull() {
        float distance = currentMode == Mode.PULL_FROM_START ? lastY - dragStartY
                : dragStartY - lastY;
        int height = Math.min(Math.max(0, Math.round(distance / FRICTION)), rowHeight * 2);
        LoadingLayout row = rowFor(currentMode);
        setRowHeight(row, height);
        if (height >= rowHeight) {
            state = STATE_RELEASE_TO_REFRESH;
            row.releaseToRefresh();
        } else {
            state = STATE_PULL_TO_REFRESH;
            row.pullToRefresh();
        }
    }

    private LoadingLayout rowFor(Mode from) {
        return from == Mode.PULL_FROM_START ? headerLayout : footerLayout;
    }

    private void setRowHeight(LoadingLayout row, int height) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        params.height = height;
        row.setLayoutParams(params);
        row.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    private void hideRow(LoadingLayout row) {
        row.setVisibility(GONE);
        row.pullToRefresh();
    }
}
