/*
 * Click handler for the menu's update entry: it starts an update check through a new
 * AppStateHolder bound to the fragment's activity, unless AppStateHolder reports a download
 * already running, in which case it only shows a toast.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.utils.AppStateHolder;
import com.belviza.infinitemovies.utils.ScreenUtils;

class CheckUpdateClickListener implements View.OnClickListener {
	final MenuFragment owner;

	CheckUpdateClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		boolean isDownloading = AppStateHolder.isDownloading();
		if (!isDownloading) {
			new AppStateHolder(owner.getActivity()).checkUpdate();
		} else {
			ScreenUtils.showToast("正在下载更新");
		}
	}
}
