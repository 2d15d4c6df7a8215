/*
 * Builds the ranking home list, where each row is one ranking group chosen from a RankInfo by row
 * position. A row shows the group name, its first entry with cover and title, and the remaining
 * entries as numbered text rows with dividers between them. Tapping the header area opens the full
 * ranking for the group's video type through RankChannelClickListener. Tapping any entry opens its
 * detail page through RankItemClickListener, using the constructor's Context kept as an Activity.
 */
package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.AlbumInfo;
import com.belviza.infinitemovies.bean.RankGroup;
import com.belviza.infinitemovies.bean.RankInfo;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RankListAdapter extends BaseContextAdapter {

	private RankInfo rankData;
	Activity activity;
	public RankListAdapter(Context context , RankInfo data) {
		super(context);
		rankData=data;
		// The constructor's Context must be an Activity, or this cast throws ClassCastException.
		activity=(Activity) context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RankViewHolder viewHolder=null;
		RankGroup rankG=new RankGroup();
		// Rows 0 to 3 take the movie, tv, cartoon and getZongyiRank groups in that order; any
		// other position keeps the empty RankGroup created above.
		switch (position) {
		case 0:
			rankG=rankData.getMovieRank();
			break;
		case 1:
			rankG=rankData.getTvRank();
			break;
		case 2:
			rankG=rankData.getCartoonRank();
			break;
		case 3:
			rankG=rankData.getZongyiRank();
			break;
		default:
			break;
		}
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.rank_home_item, null);
			viewHolder=new RankViewHolder();
			viewHolder.nameView=(TextView) convertView.findViewById(R.id.rank_item_name);
			viewHolder.titleView=(TextView) convertView.findViewById(R.id.rank_first_item_title);
			viewHolder.coverView=(ImageView) convertView.findViewById(R.id.rank_first_item_cover);
			viewHolder.listLayout=(LinearLayout) convertView.findViewById(R.id.rank_item_list);
			viewHolder.channelView=(RelativeLayout) convertView.findViewById(R.id.rank_channel_enter);
			viewHolder.firstItemView=(RelativeLayout) convertView.findViewById(R.id.rank_first_item);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(RankViewHolder) convertView.getTag();
			// A recycled row still holds the sub rows of its previous group, so they are cleared
			// before the new ones are added.
			viewHolder.listLayout.removeAllViews();
		}
		
		viewHolder.nameView.setText(rankG.getName());
		// Each group needs at least one entry, because entry 0 fills the header.
		viewHolder.titleView.setText("1."+rankG.getRankList().get(0).getName());
		ImageLoader.getInstance().displayImage(rankG.getRankList().get(0).getPic(), viewHolder.coverView);
		
		View divier=null;
		// Entries from index 1 onward become sub rows labelled index+1, and a divider follows each
		// one except the last. With 5 entries, the header shows "1.", the sub rows show 2 to 5,
		// and three dividers sit between them.
		for (int i = 1; i < rankG.getRankList().size(); i++) {
			viewHolder.listLayout.addView(createSubRankView(i+1, rankG.getRankList().get(i)));
			if (i!=rankG.getRankList().size()-1) {
				divier=new View(activity);
				divier.setBackgroundResource(R.drawable.rank_divider);
				viewHolder.listLayout.addView(divier);
			}
		}
		
		String type=rankG.getVt();
		viewHolder.channelView.setOnClickListener(new RankChannelClickListener(this, type));
		viewHolder.firstItemView.setOnClickListener(new RankItemClickListener(rankG.getRankList().get(0)));
		return convertView;
	}
	private class RankViewHolder{
		TextView nameView,titleView;
		ImageView coverView;
		LinearLayout listLayout;
		RelativeLayout channelView;
		RelativeLayout firstItemView;
	}
	/**
	 * Builds one single-line, end-ellipsized sub row of fixed 35dp height. Each row gets its own
	 * click listener for its entry, so sub rows open details independently of the header.
	 */
	private TextView createSubRankView(int index,AlbumInfo data){
		String subName=data.getName();
		TextView tv=new TextView(context);
		tv.setTextSize(15);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setText(index+"."+subName);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tv.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.len_15dp), 0);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				context.getResources().getDimensionPixelSize(R.dimen.len_35dp)));
		tv.setTextColor(context.getResources().getColor(R.color.black_000000));		
		tv.setOnClickListener(new RankItemClickListener(data));
		tv.setClickable(true);
		tv.setBackgroundResource(R.drawable.rank_sublist_selector);
		return  tv;
	}
		
	@Override
	public int getCount() {
		return rankData.getSize();
	}
	/**
	 * Holds one ranking entry and opens its detail page in the adapter's Activity.
	 */
	private class RankItemClickListener implements View.OnClickListener{
		
		private AlbumInfo entry;
		
		public RankItemClickListener(AlbumInfo entry) {
			super();
			this.entry = entry;
		}
		@Override
		public void onClick(View v) {
			VideoDetailActivity.start(activity, entry.getAlbumid(),entry.getVt(),entry.getName(),"",entry.getThemeid());				
		}
		
	}
}
