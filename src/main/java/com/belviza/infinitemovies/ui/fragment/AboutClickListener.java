/*
 * Click handler for the menu's about entry: it closes the owning fragment's side menu, then opens
 * the about screen from the fragment's activity.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.ui.activity.AboutUsActivity;

class AboutClickListener implements View.OnClickListener {
	final MenuFragment owner;

	AboutClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		owner.mainActivity.sideMenu.close();
		AboutUsActivity.launch(owner.getActivity());
	}
}
