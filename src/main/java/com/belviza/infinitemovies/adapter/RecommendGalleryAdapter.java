/*
 * Pages the recommendation carousel endlessly. One image view is built per item up front, and the
 * pager's virtual positions are folded back onto those views by taking the position modulo the
 * item count. Each view loads its item's picture through ImageLoader and carries a
 * GalleryItemClickListener with the item's zero-based index.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.view.EqualRatioImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐轮播图适配器 
 *
 */
public class RecommendGalleryAdapter extends PagerAdapter {
	
	private final String logTag = "RecommendGalleryAdapter";

	private LayoutInflater inflater;
	private ArrayList<EqualRatioImageView> pageViews = new ArrayList<EqualRatioImageView>();
	private List<VideoItem> items;
	private int itemCount;
	Context context;

	public RecommendGalleryAdapter(Context ctx, List<VideoItem> items) {
		context = ctx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.itemCount = items.size();
		for (int i = 0; i < items.size(); i++) {
			EqualRatioImageView pageView = new EqualRatioImageView(context);
			pageView = (EqualRatioImageView) EqualRatioImageView.inflate(context,R.layout.gallery_item, null);
			final VideoItem item = items.get(i);
			pageView.setOnClickListener(new GalleryItemClickListener(this, item, i));
			ImageLoader.getInstance().displayImage(items.get(i).getPic(), pageView);
			pageViews.add(pageView);
		}
	}

	@Override
	public int getCount() {
		// The huge count lets the pager keep scrolling without reaching an end; the real content
		// repeats every items.size() pages.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Maps a virtual position onto a real view: with 3 items, position 7 gives 7 % 3 = 1. The
		// list must be non-empty, because a modulo by zero throws ArithmeticException.
		int realPosition = position >= items.size() ? (position % items.size()) : position;
		realPosition = realPosition < 0 ? (-position) : realPosition;
		container.removeView(pageViews.get(realPosition));

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		int realPosition = position >= items.size() ? (position % items.size()) : position;
		realPosition = realPosition < 0 ? (-position) : realPosition;
		EqualRatioImageView pageView = pageViews.get(realPosition);
		// Each item has a single view instance, so it is detached from any current parent before
		// it is added again.
		ViewGroup parent = (ViewGroup) pageView.getParent();
		if (parent != null) {
			parent.removeView(pageView);
		}
		// Index 0 places the page first in the container's child order.
		container.addView(pageView, 0);
		return pageView;
	}
}
