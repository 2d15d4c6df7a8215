/*
 * Shows the photos held in the static BitmapUtils.cachedItems list as a grid, followed by an
 * add-picture cell while fewer than nine photos are held. The grid reads that list directly on
 * every call, so other code changes the list and then asks for a refresh, either through
 * notifyDataSetChanged or by sending message 1 to the PhotoGridHandler. PhotoDeleteClickListener
 * removes entries and reports an emptied list through the BooleanCallback.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ads.BooleanCallback;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.LogUtil;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Created together with the adapter, so it is bound to the Looper of the thread that
	 * constructs the adapter; messages posted to it run the grid refresh on that thread.
	 */
	Handler handler = new PhotoGridHandler(this);
	BooleanCallback callback;

	public PhotoGridAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Nine is the cap. With 3 photos the grid has 4 cells, the last being the add cell; with 9
		// photos it has 9 cells and no add cell.
		return BitmapUtils.cachedItems.size() == 9 ? 9 : BitmapUtils.cachedItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.grid_item_photo, parent, false);
			viewHolder=new PhotoViewHolder();
			viewHolder.photoView=(ImageView) convertView.findViewById(R.id.grid_photo_image);
			viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_report_delete_image);
			viewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.rl_report_delete_image);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(PhotoViewHolder) convertView.getTag();
		}
		
		viewHolder.deleteLayout.setOnClickListener(new PhotoDeleteClickListener(this, position));

		// The cell just past the last photo is the add cell, so it shows the add icon and hides
		// the delete marker.
		if (position == BitmapUtils.cachedItems.size()) {
			viewHolder.photoView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_focused));
			if (position == 9) {
				viewHolder.photoView.setVisibility(View.GONE);
			}
			viewHolder.deleteView.setVisibility(View.GONE);
		} else {
			viewHolder.photoView.setImageBitmap(BitmapUtils.cachedItems.get(position).getBitmap());
			viewHolder.deleteView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public void reportUpdate() {
		LogUtil.e("", "report update");
		// Each call starts a new thread, so this returns before the task finishes.
		new Thread(new ReportUpdateTask(this)).start();
	}

	public class PhotoViewHolder{
		
		public ImageView photoView;

		public ImageView deleteView;

		public RelativeLayout deleteLayout;
	}
	
	public void setCallback(BooleanCallback callback) {
		this.callback = callback;
	}
}
