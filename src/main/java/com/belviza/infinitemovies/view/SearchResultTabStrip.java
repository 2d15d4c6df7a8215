package com.belviza.infinitemovies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.SearchResultAdapter;
import com.belviza.infinitemovies.bean.ChannelCount;

import java.util.List;

/**
 * The channels of the search result that a list shows, as a scrolling row of tabs, each tagged
 * with its ChannelCount. A tap selects the tab and tells the listener.
 */
public class SearchResultTabStrip extends HorizontalScrollView implements View.OnClickListener {

    public interface OnTabClickListener {
        void onTabClick(int position, View clickView);
    }

    private final LinearLayout tabsContainer;
    private OnTabClickListener onTabClickListener;

    public SearchResultTabStrip(Context context) {
        this(context, null);
    }

    public SearchResultTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setList(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<ChannelCount> channels = ((SearchResultAdapter) adapter).getResults().getResultType();
        tabsContainer.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.views_tab_padding);
        for (ChannelCount channel : channels) {
            TextView tab = new TextView(getContext());
            tab.setText(getResources().getString(R.string.views_search_tab, channel.getChannelname(),
                    channel.getRecords()));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextColor(getResources().getColorStateList(R.color.views_tab_text));
            tab.setTag(channel);
            tab.setOnClickListener(this);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        int position = tabsContainer.indexOfChild(v);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position, v);
        }
    }
}
