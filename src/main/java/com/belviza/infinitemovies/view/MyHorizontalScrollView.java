package com.belviza.infinitemovies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * A row of options that scrolls the option tapped to the middle of the screen.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    private int screenWidth;
    private float downX;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (screenWidth > 0 && Math.abs(ev.getRawX() - downX) < slop) {
                    smoothScrollBy((int) ev.getRawX() - screenWidth / 2, 0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
