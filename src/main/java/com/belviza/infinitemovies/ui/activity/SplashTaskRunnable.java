/*
 * Runnable that hands one LaunchImageData item to the owning callback's handleAdData, so the work
 * can be posted to run later.
 */
package com.belviza.infinitemovies.ui.activity;

import com.belviza.infinitemovies.bean.LaunchImageData;

class SplashTaskRunnable implements Runnable {
	final SplashActivity.LaunchDataCallback owner;
	final LaunchImageData item;

	SplashTaskRunnable(SplashActivity.LaunchDataCallback owner, LaunchImageData item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void run() {
		owner.handleAdData(item);
	}
}
