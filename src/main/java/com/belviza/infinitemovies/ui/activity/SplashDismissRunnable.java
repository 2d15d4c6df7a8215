/*
 * Runnable that leaves the splash screen for the main screen when posted.
 */
package com.belviza.infinitemovies.ui.activity;

class SplashDismissRunnable implements Runnable {
	final SplashActivity activity;

	SplashDismissRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.jumpToMain();
	}
}
