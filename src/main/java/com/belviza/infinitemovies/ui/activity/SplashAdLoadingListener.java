/*
 * Image-loader listener for the splash ad picture, created with the request's start time. A
 * successful load swaps the launch images for the ad, shows the directToMainLayout, starts the
 * countdown and records the ad as shown. A failed or cancelled load leaves the splash for the main
 * screen instead. Nothing is shown until onLoadingComplete, so the countdown never starts for an
 * image that did not load.
 */
package com.belviza.infinitemovies.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashAdLoadingListener implements ImageLoadingListener {
	final SplashActivity splash;
	/**
	 * Milliseconds from System.currentTimeMillis, taken by the creator when the load was
	 * requested.
	 */
	final long startTime;

	SplashAdLoadingListener(SplashActivity activity, long startTime) {
		this.splash = activity;
		this.startTime = startTime;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtil.info(splash.TAG, "start time is " + startTime);
		LogUtil.info(splash.TAG, "6-->on showAdImage and onLoadingStarted called");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtil.info(splash.TAG, "on showAdImage and onLoadingFailed called");
		splash.jumpToMain();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		long endTime = System.currentTimeMillis();
		// Load time in milliseconds; for example, a start of 1000 and an end of 1450 logs 450.
		long time = endTime - startTime;
		LogUtil.info(splash.TAG, "load ad use time is " + time);

		LogUtil.info(splash.TAG, "7-->on showAdImage and onLoadingComplete called");
		// Both launch images are hidden before the ad layout is shown, so only the ad is visible.
		splash.defaultLaunchImage.setVisibility(View.GONE);
		splash.launchImage.setVisibility(View.GONE);
		splash.adLayout.setVisibility(View.VISIBLE);
		splash.directToMainLayout.setVisibility(View.VISIBLE);

		// The countdown starts only after the image is on screen, so its full length is spent with
		// the ad visible.
		splash.startCountdown(); // 开始倒计时

		// The show is counted twice: once through StatsRequests with action "41", and once as a
		// StatisticsUtils event.
		StatsRequests.reportAction("41", "ad_start_show", splash); // 启动页广告展示量
		StatisticsUtils.recordEvent("ad_start_show");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.info(splash.TAG, "on showAdImage and onLoadingCancelled called");
		splash.jumpToMain();
	}
}
