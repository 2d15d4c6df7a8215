/*
 * Background thread that clears the image loader's memory and disk caches, then signals the
 * settings screen.
 */
package com.belviza.infinitemovies.ui.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

class SettingCacheClearThread extends Thread {
	final SettingActivity activity;

	SettingCacheClearThread(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageLoader loader = ImageLoader.getInstance();
		loader.clearMemoryCache();// 清除内存缓存
		loader.clearDiscCache();// 清除硬盘缓存

		// Message 0 is the completion signal; SettingClearHandler acts on what == 0 back on its
		// own thread.
		activity.handler.sendEmptyMessage(0);
		// Thread.run on a thread built without a Runnable does nothing, so this call has no
		// effect.
		super.run();
	}
}
