/*
 * Removes the photo at its grid position from the shared BitmapUtils.cachedItems list and
 * refreshes the grid. Once the list becomes empty, it also tells the adapter's callback with true.
 */
package com.belviza.infinitemovies.adapter;

import android.view.View;

import com.belviza.infinitemovies.utils.BitmapUtils;

class PhotoDeleteClickListener implements View.OnClickListener {
	final int position;
	final PhotoGridAdapter owner;

	PhotoDeleteClickListener(PhotoGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		BitmapUtils.cachedItems.remove(position);
		owner.notifyDataSetChanged();
		if(null != owner.callback && BitmapUtils.cachedItems.size()==0){
			owner.callback.onToggle(true);
		}
	}
}
