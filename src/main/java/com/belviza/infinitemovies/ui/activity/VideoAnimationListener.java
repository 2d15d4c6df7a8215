/*
 * Tracks the share-guide animation in VideoDetailActivity.isGuideHandled and hides the guide view
 * when the animation ends.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class VideoAnimationListener implements Animation.AnimationListener {
	final VideoDetailActivity activity;

	VideoAnimationListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The flag stays true from the start of the animation until its end, and onAnimationEnd
		// sets it back to false.
		activity.isGuideHandled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shareGuideView.setVisibility(View.GONE);
		activity.isGuideHandled = false;
	}
}
