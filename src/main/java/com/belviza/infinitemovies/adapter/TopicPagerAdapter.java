/*
 * Supplies the tab pages of a video detail screen: a VideoIntroFragment page, an
 * EpisodeListFragment page unless the video's vt is "2", and a RelationsFragment page. Page titles
 * double as keys, and getItem matches on them to choose which fragment to return.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.ui.fragment.EpisodeListFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private List<String> titles;
	private VideoInfo videoInfo;
	/**
	 * Created once in the constructor and returned for every request of its page, so
	 * refreshEpisodeFragment can reach the same instance. It is null when that tab is left out.
	 */
	private Fragment episodeFragment;

	private Context context;

	@Override
	public CharSequence getPageTitle(int position) {
		return getTitle(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	public String getTitle(int position) {
		return titles.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	public TopicPagerAdapter(android.support.v4.app.FragmentManager fm, Context context,
			VideoInfo videoInfo, PlayRecord playRecord) {
		super(fm);
		this.context = context;
		this.videoInfo = videoInfo;
		titles = new ArrayList<String>();
		titles.add("简介");
		// getVt must be non-null. With vt "2" there are two pages, otherwise three, with the
		// episode page in the middle.
		if (!videoInfo.getVt().equals("2")) {
			titles.add("剧集");
			episodeFragment = Fragment
					.instantiate(
							this.context,
							com.belviza.infinitemovies.ui.fragment.EpisodeListFragment.class
									.getName());
		}
		titles.add("相关");
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (titles.get(position).equals("相关")) {
			fragment = Fragment
					.instantiate(
							this.context,
							com.belviza.infinitemovies.ui.fragment.RelationsFragment.class
									.getName());
			Bundle bundle = new Bundle();
			// The RelationsFragment page gets the video's aid, src and category under the keys
			// aid, src and cid.
			bundle.putString("aid", videoInfo.getAid());
			bundle.putString("src", videoInfo.getSrc());
			bundle.putString("cid",
					videoInfo.getCategory());
			fragment.setArguments(bundle);
		} else if (titles.get(position).equals("剧集")) {
			fragment = episodeFragment;
		} else if (titles.get(position).equals("简介")) {
			fragment = Fragment
					.instantiate(
							this.context,
							com.belviza.infinitemovies.ui.fragment.VideoIntroFragment.class
									.getName());
		}
		// Stays null only if a title matches none of the three branches, which the constructor's
		// titles never produce.
		return fragment;
	}

	public void refreshEpisodeFragment() {
		if (episodeFragment instanceof EpisodeListFragment) {
			EpisodeListFragment episodeListFragment = (EpisodeListFragment) episodeFragment;
			// Errors from refreshEpisodes are printed and swallowed, so the adapter still calls
			// notifyDataSetChanged.
			try {
				episodeListFragment.refreshEpisodes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		notifyDataSetChanged();
	}

}
