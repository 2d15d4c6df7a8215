/*
 * Feeds a ViewPager with one LiveInfoFragment page per channel category in the given TabInfoList.
 * The page count, the tab titles and each page's arguments are all read from getAllInfos() at the
 * same position, so they stay aligned only while that list is unchanged.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.bean.TabInfoList;
import com.belviza.infinitemovies.ui.fragment.LiveInfoFragment;

/**
 * 直播子Tab数据适配器
 * 
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private TabInfoList channelList;

    public ChannelPagerAdapter(FragmentManager fm, Context context,
            TabInfoList channelList) {
        super(fm);
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channelList.getAllInfos().get(position).getCheineseName();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. It gets the category's name and identifier in a
        // Bundle under the keys "chinesename" and "identifier", so the fragment has to read those
        // same keys.
        Fragment fragment = Fragment.instantiate(context, LiveInfoFragment.class.getName());
        Bundle args = new Bundle();
        ChannelCategory channelCategory = channelList.getAllInfos().get(position);
        args.putString("chinesename", channelCategory.getCheineseName());
        args.putString("identifier", channelCategory.getIdentifier());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return channelList.getAllInfos().size();
    }

}
