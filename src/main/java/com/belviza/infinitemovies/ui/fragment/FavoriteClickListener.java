/*
 * Click handler for the menu's favourites entry: it closes the owning fragment's side menu, then
 * starts the favourites screen from the fragment's activity.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.ui.activity.FavoriteActivity;

class FavoriteClickListener implements View.OnClickListener {
	final MenuFragment owner;

	FavoriteClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		owner.mainActivity.sideMenu.close();
		FavoriteActivity.start(owner.getActivity());
	}
}
