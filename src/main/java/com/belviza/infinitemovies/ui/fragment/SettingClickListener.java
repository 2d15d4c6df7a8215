/*
 * Click handler for the menu's settings entry: it closes the owning fragment's side menu, then
 * starts the settings screen from the fragment's activity.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.ui.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
	final MenuFragment owner;

	SettingClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		owner.mainActivity.sideMenu.close();
		SettingActivity.start3(owner.getActivity());
	}
}
