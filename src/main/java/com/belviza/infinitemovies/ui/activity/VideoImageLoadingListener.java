/*
 * Hides the play-source progress indicator once the image load ends in any way: success, failure
 * or cancellation.
 */
package com.belviza.infinitemovies.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class VideoImageLoadingListener implements ImageLoadingListener {
	final VideoDetailActivity activity;

	VideoImageLoadingListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens at the start of the load; the indicator stays as its caller set it.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.playSrcProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.playSrcProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.playSrcProgress.setVisibility(View.GONE);
	}
}
