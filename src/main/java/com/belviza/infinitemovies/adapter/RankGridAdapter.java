package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.AlbumInfo;
import com.belviza.infinitemovies.bean.RankGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rank grid; the first three positions get a numbered medal aligned to the right edge of the cell.
 */
public class RankGridAdapter extends BaseContextAdapter {

	private RankGroup rankData;

	public RankGridAdapter(Context context, RankGroup rankData) {
		super(context);
		this.rankData = rankData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items of getRankList() must be AlbumInfo.
		AlbumInfo gridData = rankData.getRankList().get(position);

		RankViewHolder rankViewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_poster_small, null);

			rankViewHolder = new RankViewHolder();

			rankViewHolder.posterView = (ImageView) convertView.findViewById(R.id.grid_item_poster);
			rankViewHolder.titleView = (TextView) convertView.findViewById(R.id.grid_item_title);
			rankViewHolder.introView = (TextView) convertView.findViewById(R.id.grid_item_intro);
			rankViewHolder.gridItem = (RelativeLayout) convertView.findViewById(R.id.poster_grid_item);

			// Set once at inflation, since recycled views keep it.
			rankViewHolder.introView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

			convertView.setTag(rankViewHolder);
		} else {
			rankViewHolder = (RankViewHolder) convertView.getTag();
			// A recycled cell may still hold a medal from a top-three row, so it is removed before
			// rebinding. The holder then gets a detached TextView, so removing it again on a later
			// reuse does nothing.
			if (rankViewHolder.medalView != null) {
				rankViewHolder.gridItem.removeView(rankViewHolder.medalView);
				rankViewHolder.medalView = new TextView(context);
			}
		}

		rankViewHolder.titleView.setText(gridData.getName());
		rankViewHolder.introView.setText(gridData.getRating());

		ImageLoader.getInstance().displayImage(gridData.getPic_m_horse(), rankViewHolder.posterView);

		// Positions 0 to 2 show medals "1" to "3", and other positions show none.
		if (position < 3) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			rankViewHolder.medalView = createRankMedal(position + 1);
			rankViewHolder.gridItem.addView(rankViewHolder.medalView, params);
		}

		return convertView;
	}

	private class RankViewHolder {
		ImageView posterView;
		TextView titleView;
		TextView introView;
		RelativeLayout gridItem;
		TextView medalView;
	}

	private TextView createRankMedal(int index) {
		TextView medal = new TextView(context);
		medal.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		medal.setLayoutParams(layoutParams);
		medal.setText(Integer.toString(index));
		medal.setBackgroundResource(R.drawable.rank_medal);
		medal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		medal.setTextColor(context.getResources().getColor(R.color.white_FFFFFF));
		return medal;
	}

	@Override
	public int getCount() {
		return rankData.getRankList().size();
	}
}
