package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belviza.infinitemovies.ui.fragment.ChannelFragment;
import com.belviza.infinitemovies.ui.fragment.RankFragment;
import com.belviza.infinitemovies.ui.fragment.RecommendFragment;
import com.belviza.infinitemovies.ui.fragment.TopicFragment;

/**
 * app分频道控制类
 * 
 * 
 */
public class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	/**
	 * Page order. a(int) matches by title text, so a title here without a matching branch yields
	 * null.
	 */
	private final String[] titles = new String[] { "推荐", "频道", "专题", "排行榜" };

	public CategoryPagerAdapter(FragmentManager fm, Context conext) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (titles[position].equalsIgnoreCase("推荐")) {
			return new RecommendFragment();
		} else if (titles[position].equalsIgnoreCase("频道")) {
			return ChannelFragment.newInstance(position);
		} else if (titles[position].equalsIgnoreCase("专题")) {
			return TopicFragment.newInstance(position);
		} else if (titles[position].equalsIgnoreCase("排行榜")) {
			return RankFragment.newInstance(position);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		// Only position 0 is paged, so only the first title is used.
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
