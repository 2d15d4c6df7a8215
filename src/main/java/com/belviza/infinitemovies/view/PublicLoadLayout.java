package com.belviza.infinitemovies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;

/**
 * Holds a screen's content under a loading view and an error view with a retry button.
 */
public class PublicLoadLayout extends FrameLayout implements View.OnClickListener {

    public interface OnRetryListener {
        void onRetry();
    }

    private View content;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private View retryButton;
    private OnRetryListener mRefreshData;

    public PublicLoadLayout(Context context) {
        super(context);
        init(context);
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.public_load_layout, this, true);
        loadingView = findViewById(R.id.public_load_loading);
        errorView = findViewById(R.id.public_load_error);
        errorText = (TextView) findViewById(R.id.public_load_error_text);
        retryButton = findViewById(R.id.public_load_retry);
        retryButton.setOnClickListener(this);
    }

    /**
     * Inflates the screen's layout below the state views.
     */
    public View addContent(int layoutId) {
        content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(content, 0);
        return content;
    }

    /**
     * keepContent leaves the content visible under the loading view.
     */
    public void showLoading(boolean keepContent) {
        switchState(loadingView, keepContent);
    }

    /**
     * isEmpty shows the no-data text without the retry button.
     */
    public void showError(boolean keepContent, boolean isEmpty) {
        errorText.setText(isEmpty ? R.string.public_load_empty : R.string.public_load_failed);
        retryButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        switchState(errorView, keepContent);
    }

    public void finishLoading() {
        switchState(null, true);
    }

    public void setmRefreshData(OnRetryListener refreshData) {
        mRefreshData = refreshData;
    }

    private void switchState(View state, boolean keepContent) {
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
        if (content != null) {
            content.setVisibility(keepContent ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (mRefreshData != null) {
            mRefreshData.onRetry();
        }
    }
}
