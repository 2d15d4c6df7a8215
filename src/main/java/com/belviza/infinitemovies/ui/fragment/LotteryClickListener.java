/*
 * Click handler for the lottery entry: it closes the side menu, hides the lottery red dot and
 * opens the spread screen with the SpreadData last passed to MenuFragment.showLotteryInfo.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.view.View;

import com.belviza.infinitemovies.ui.activity.SpreadActivity;

class LotteryClickListener implements View.OnClickListener {
	final MenuFragment owner;

	LotteryClickListener(MenuFragment menuFragment) {
		owner = menuFragment;
	}

	@Override
	public void onClick(View v) {
		owner.mainActivity.sideMenu.close();
		owner.lotteryRedDot.setVisibility(View.GONE);
		SpreadActivity.launch(owner.getActivity(), owner.lotteryInfo);
	}
}
