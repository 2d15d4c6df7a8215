/*
 * A small replacement for the pull-to-refresh library, which can't be had here: the header or
 * footer row that shows the pull, release and refreshing labels with an optional image.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private int shown;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
                  CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(imageSize, imageSize));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(imageSize / 3, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setText(pullLabel);
    }

    void setPullLabel(CharSequence label) {
        pullLabel = label;
        show(shown);
    }

    void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
        show(shown);
    }

    void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
        show(shown);
    }

    void setLoadingDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    void pullToRefresh() {
        show(0);
    }

    void releaseToRefresh() {
        show(1);
    }

    void refreshing() {
        show(2);
    }

    private void show(int which) {
        shown = which;
        textView.setText(which == 0 ? pullLabel : which == 1 ? releaseLabel : refreshingLabel);
    }
}
