/*
 * Handles taps on favorites list rows: in edit mode a tap toggles that row's check state;
 * otherwise it marks the favorite as updated, saves it through localStore and opens its detail
 * screen.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belviza.infinitemovies.bean.CollectionItem;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity favoriteActivity) {
		activity = favoriteActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.adapter.isEditMode()) {
			// Row positions are one ahead of the data, so list position 1 maps to index 0 in both
			// branches.
			activity.adapter.onCheckToggled(position - 1, view);
		} else {
			CollectionItem item = activity.favorites
					.get(position - 1);
			item.setUpdate();
			activity.localStore.updateEpisodes(item);
			VideoDetailActivity.launch(activity, item.getAid(), item.getVt(),
					item.getName(), item.getSrc(), "");
		}
	}
}
