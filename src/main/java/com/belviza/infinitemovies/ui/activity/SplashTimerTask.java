/*
 * Timer task that resets the splash screen's exit-press counter to 0 when it fires.
 */
package com.belviza.infinitemovies.ui.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashActivity activity;

	SplashTimerTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPressCount = 0;
	}
}
