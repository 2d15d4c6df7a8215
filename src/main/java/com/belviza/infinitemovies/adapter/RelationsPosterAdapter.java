/*
 * Shows a list of related albums as poster cells with a name and episode text, reading each cell's
 * AlbumItem from the AlbumList by position. Rows are recycled through a RelationsViewHolder kept
 * in the view tag. addItem appends to the current list and setItems swaps in a new one, and both
 * refresh the view at once.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.AlbumItem;
import com.belviza.infinitemovies.bean.AlbumList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RelationsPosterAdapter extends BaseContextAdapter{
	
	private AlbumList relations;

	public RelationsPosterAdapter(Context context,AlbumList relations) {
		super(context);
		this.relations=relations;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AlbumItem item=relations.get(position);
		RelationsViewHolder viewHolder;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.relations_poster_layout, parent, false);
			viewHolder = new RelationsViewHolder();
			viewHolder.posterView = (ImageView) convertView.findViewById(R.id.grid_item_poster);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.grid_item_title);
			viewHolder.introView = (TextView) convertView.findViewById(R.id.grid_item_intro);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(RelationsViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(item.getPoster(),viewHolder.posterView);
		viewHolder.titleView.setText(item.getName());
		viewHolder.introView.setText(item.getEpisodeInfoInSpannableString(context));
		return convertView;
	}

	@Override
	public int getCount() {
		return relations.size();
	}
	
	private class RelationsViewHolder{
		ImageView posterView;
		TextView titleView;
		TextView introView;
	}
	
	public void addItem(AlbumItem item) {
		// Appends to the AlbumList object passed in, so the caller's own list grows as well.
		this.relations.add(item);
		notifyDataSetChanged();
	}
	
	public void setItems(AlbumList relations) {
		// Keeps the given list object itself, so later changes made to it by the caller show after
		// the next refresh.
		this.relations = relations;
		notifyDataSetChanged();
	}
}
