/*
 * Handler that updates the settings screen once the cache has been cleared: it shows a toast, sets
 * the size text to "0K" and disables the clear row.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.belviza.infinitemovies.utils.ScreenUtils;

class SettingClearHandler extends Handler {
	final SettingActivity activity;

	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so this must be
	 * created on a Looper thread such as the main thread.
	 */
	SettingClearHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			ScreenUtils.showToast("清除成功！");
			activity.clearCacheText.setText("0K");
			activity.cleanCacheLayout.setEnabled(false);
		}
	}
}
