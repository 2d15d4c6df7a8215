/*
 * Runnable that advances the splash countdown by one tick each time it runs.
 */
package com.belviza.infinitemovies.ui.activity;

class SplashRunnable implements Runnable {
	final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdownTick();
	}
}
