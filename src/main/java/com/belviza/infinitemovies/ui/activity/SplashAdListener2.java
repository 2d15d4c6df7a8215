/*
 * Baidu splash ad callbacks that decide when the splash screen leaves for the main screen.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.baidu.mobads.SplashAdListener;
import com.belviza.infinitemovies.utils.LogUtil;

class SplashAdListener2 implements SplashAdListener {
	final SplashActivity activity;

	SplashAdListener2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdDismissed() {
		LogUtil.info("gggggggggggg", "onAdDismissed");
		// Dismissal leads to the main screen only if the skip button was not tapped and the
		// activity is not paused; otherwise leaving the splash is left to that other path.
		if (!activity.skipClicked && !activity.paused) {
			activity.jumpToMain();
		}
	}

	@Override
	public void onAdFailed(String arg0) {
		LogUtil.info("ggggggggggggg", "onAdFailed" + arg0);
		// A failed ad always leaves the splash at once.
		activity.jumpToMain();
	}

	@Override
	public void onAdPresent() {
		// When the ad appears, the countdown text is cleared and the directToMainLayout is shown.
		activity.adTimeText.setText("");
		activity.directToMainLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdClick() {
	}

}
