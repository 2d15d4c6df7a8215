/*
 * Fills a recommendation grid from a list of VideoItem subclasses. Each cell shows a poster, the
 * name, the subname and an episode line, and a RecommendGridClickListener opens the item and
 * reports the click. The type set through setType picks both the cell layout and which poster
 * field is used. The statPage and statMode values given to the constructor are read by the click
 * listener for reporting.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.VideoItem;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐适配器
 *
 * @param <T>  item 必须为VideoItem
 */
public class RecommendGridAdapter<T extends VideoItem> extends BaseAdapter {
	private final String logTag = "RecommendHomeGridAdapter";

	Context context;

	private LayoutInflater inflater;

	private List<T> items;

	private ImageLoader imageLoader;

	/**
	 * Type "34" selects the two-column layout and the getPich image; any other value, including
	 * null, selects the three-column layout and getPic.
	 */
	private String type;

	// statistic
	String statPage;
	/**
	 * Read by the click listener, where a value of 0 adds the home ad click reports.
	 */
	int statMode;
	
	public RecommendGridAdapter(Context ctx, List<T> items, String statPage, int statMode) {
		context = ctx;
		// getView needs a non-null Context, since the inflater is only created here.
		if (context != null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		imageLoader = ImageLoader.getInstance();
		this.items = items;
		this.statPage = statPage;
		this.statMode = statMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the VideoItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list without notifying the grid, so callers must call notifyDataSetChanged
	 * afterwards for the change to show.
	 */
	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		VideoItem item = items.get(i);
		GridViewHolder gridViewHolder;
		if (view == null) {
			gridViewHolder = new GridViewHolder();
			// The layout is chosen only when a cell is inflated, so setType must be called before
			// the grid creates its cells. Recycled cells keep the layout they were built with.
			if ("34".equals(type)) {
				view = inflater.inflate(R.layout.grid_two_recommend, viewGroup, false);
			} else {
				view = inflater.inflate(R.layout.grid_three_recommend, viewGroup, false);
			}
			gridViewHolder.posterView = (ImageView) view.findViewById(R.id.recommend_grid_item_poster);
			gridViewHolder.titleView = (TextView) view.findViewById(R.id.recommend_grid_item_title);
			gridViewHolder.introView = (TextView) view.findViewById(R.id.recommend_grid_item_intro);
			gridViewHolder.episodeView = (TextView) view.findViewById(R.id.episode_count);
			view.setTag(gridViewHolder);
		} else {
			gridViewHolder = (GridViewHolder) view.getTag();
		}
		String imgUrl=null;
		if ("34".equals(type)) {
			imgUrl=item.getPich();
		}else {
			imgUrl=item.getPic();
		}
		imageLoader.displayImage(imgUrl, gridViewHolder.posterView);
		gridViewHolder.titleView.setText(item.getName());
		gridViewHolder.introView.setText(item.getSubname());
		gridViewHolder.episodeView.setText(item.getEpisodeInfoInSpannableString(context));
		// A fresh listener is attached on every bind, so a recycled cell always opens the item
		// currently bound to it.
		view.setOnClickListener(new RecommendGridClickListener(this, item, i));

		return view;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Build subtitle message for gridview item
	 */
	private String buildSubtitle(VideoItem item) {
		// Returns null for a null item or an empty vt. For vt "2" it returns the rating. For vt
		// "3" or "1" it builds episode text when both isend and nowepisodes are set: isend "0"
		// with nowepisodes "12" gives the updateto string, then "12", then the episode string,
		// while an isend other than "0" or "1" gives an empty string. For vt "4" it returns the
		// raw nowepisodes, and otherwise the name.
		if (item == null || TextUtils.isEmpty(item.getVt())) {
			return null;
		}
		String videoType = item.getVt();
		if ("2".equals(videoType)) {
			return item.getRating();
		}
		else if ("3".equals(videoType) || "1".equals(videoType)) {
			if (!TextUtils.isEmpty(item.getIsend()) && !TextUtils.isEmpty(item.getNowepisodes())) {
				StringBuffer stringBuffer = new StringBuffer();
				String isend = item.getIsend();
				// 未更新完
				if ("0".equals(isend)) {
					stringBuffer.append(context.getString(R.string.updateto));
					stringBuffer.append(item.getNowepisodes());
					stringBuffer.append(context.getString(R.string.episode));
				} 
				// 更新完
				else if ("1".equals(isend)) {
					stringBuffer.append(item.getNowepisodes());
					stringBuffer.append(context.getString(R.string.episode_total));
				}
				return stringBuffer.toString();
			}
			return null;
		} 
		else if ("4".equals(videoType)) {
			return item.getNowepisodes();
		}
		return item.getName();
	}

	private void reportAdShow(int i) {
		// With i = 2 the event id is "ad_home_hot_2_show", sent both to StatsRequests with action
		// "41" and to StatisticsUtils.
		String adId = "ad_home_hot_" + i + "_show";
		StatsRequests.reportAction("41", adId, context);
		StatisticsUtils.reportAdEvent(adId);
	}
	
	
	private class GridViewHolder {
		ImageView posterView;
		TextView titleView;
		TextView introView;
		TextView episodeView;
	}
}
