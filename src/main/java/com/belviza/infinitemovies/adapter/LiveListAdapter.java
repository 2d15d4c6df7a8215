/*
 * Binds a list of live channels to rows showing the channel name and the title of its first
 * scheduled show, and opens PlayActivityLive with the channel's streams when a row is tapped. Rows
 * are recycled through a LiveViewHolder stored in the view tag. Each bind attaches a fresh click
 * listener that keeps only the row position.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityLive;
import com.belviza.infinitemovies.utils.StringUtils;

import java.util.ArrayList;

public class LiveListAdapter extends BaseContextAdapter {

	private ArrayList<LiveChannel> items;
	
	private Context context;
	
	public LiveListAdapter(Context ctx, ArrayList<LiveChannel> items) {
		super(ctx);
		this.items = items;
		this.context=ctx;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int item) {
		return getLiveChannel(item);
	}
	
	public LiveChannel getLiveChannel(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LiveChannel item = items.get(position);

		LiveViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_live_listitem, parent, false);
			viewHolder = new LiveViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.showView = (TextView) convertView.findViewById(R.id.show_name);
			viewHolder.parentView=(RelativeLayout) convertView.findViewById(R.id.parent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LiveViewHolder) convertView.getTag();
		}
		// Each channel must have at least one play-time entry, because get(0) is read here and
		// again below. A colon is appended to the name only when that first title is non-empty, so
		// name "A" with title "News" shows "A:" beside "News".
		if (StringUtils.isEmpty(item.getPlayTimeList().get(0).getTitle())) {
			viewHolder.nameView.setText(item.getName());
		}else {
			viewHolder.nameView.setText(item.getName()+":");
		}
		
		viewHolder.showView.setText(item.getPlayTimeList().get(0).getTitle());
		
		// A new listener is set on every bind, replacing the one left on the recycled row by its
		// previous position.
		viewHolder.parentView.setOnClickListener(new LiveItemClickListener(context, position));
		
		return convertView;
	}
	
	private class LiveViewHolder {

		TextView nameView;

		TextView showView;
		
		RelativeLayout parentView;
	}
	
	
	private class LiveItemClickListener implements View.OnClickListener{
		
		private Context context;
		
		private int position;
		
		
		public LiveItemClickListener(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			// The channel is looked up in items at click time by the saved position, so if the
			// list changed after binding, whatever channel now sits at that index is played. Its
			// streams and name travel in a VideoPlayInfo under "play_data".
			VideoPlayInfo info = new VideoPlayInfo();

			info.setLiveStreams(items.get(position).getStreams());
			info.setmViewName(items.get(position).getName());
			Bundle bundle = new Bundle();
			bundle.putSerializable("play_data", info);
			Intent intent = new Intent();
			intent.setClass(context, PlayActivityLive.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
			
		}
		
	}
}
