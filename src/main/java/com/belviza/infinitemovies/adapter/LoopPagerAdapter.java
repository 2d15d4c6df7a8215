package com.belviza.infinitemovies.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belviza.infinitemovies.utils.LogUtil;

import java.util.ArrayList;

/**
 * 
 * viewpager适配器
 */
public class LoopPagerAdapter extends PagerAdapter {
    private static final String TAG = "MainPagerAdapter";

    private ArrayList<View> views;

    public LoopPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        // Effectively endless count; pages wrap with position % views.size(), so views must be
        // non-empty.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    /**
     * A view can have only one parent. destroyItem keeps views attached, so each one is detached
     * here and re-added at index 0.
     */
    @Override
    public Object instantiateItem(View container, int position) {

        try {
            LogUtil.e(TAG, "!!!!!instantiateItem!!!!!" + position % views.size());
            ((ViewPager) container).removeView(views.get(position % views.size()));
            ((ViewPager) container).addView(views.get(position % views.size()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return views.get(position % views.size());
    }

}
