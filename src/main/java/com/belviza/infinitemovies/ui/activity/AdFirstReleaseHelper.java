/*
 * Shows or hides a channel badge image in one attached activity, depending on the app's
 * distribution channel. getInstance hands out a single shared helper. attachActivity stores the
 * activity, looks up the badge view and registers a lifecycle callback that drops both references
 * when that same activity is destroyed. updateIconVisibility compares ChannelUtils.getChannel()
 * with three channel names, ignoring case.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ChannelUtils;

// 渠道首发标识
public class AdFirstReleaseHelper {

	private ImageView firstReleaseIcon;
	private final String baiduChannel = "baidu";	
	private final String channel91 = "91";
	private final String hiapkChannel = "hiapk";
	private Activity activity;
	
	/**
	 * Created lazily on the first getInstance call and then kept for the life of the process.
	 */
	private static AdFirstReleaseHelper instance;

	/**
	 * Clears the helper's activity and view references when the attached activity dies, so the
	 * singleton does not keep a destroyed activity alive.
	 */
	private final Application.ActivityLifecycleCallbacks releaseOnDestroy = new Application.ActivityLifecycleCallbacks() {
		public void onActivityCreated(Activity a, Bundle b) {}
		public void onActivityStarted(Activity a) {}
		public void onActivityResumed(Activity a) {}
		public void onActivityPaused(Activity a) {}
		public void onActivityStopped(Activity a) {}
		public void onActivitySaveInstanceState(Activity a, Bundle b) {}
		public void onActivityDestroyed(Activity a) {
			// Only the attached activity's destruction clears state; other activities being
			// destroyed leave it untouched.
			if (a == activity) {
				a.getApplication().unregisterActivityLifecycleCallbacks(this);
				activity = null;
				firstReleaseIcon = null;
			}
		}
	};
	
	private AdFirstReleaseHelper() {
	}
	
	public static AdFirstReleaseHelper getInstance() {
		if (instance == null) {
			instance = new AdFirstReleaseHelper();
		}
		return instance;
	}

	public void attachActivity(Activity activity) {
		this.activity = activity;
		findViews();
		// Unregistering before registering keeps the callback registered at most once when
		// attachActivity is called again.
		activity.getApplication().unregisterActivityLifecycleCallbacks(releaseOnDestroy);
		activity.getApplication().registerActivityLifecycleCallbacks(releaseOnDestroy);
	}
	
	private void findViews() {
		firstReleaseIcon = (ImageView) activity.findViewById(R.id.firstreleaseicon);
	}

	/**
	 * attachActivity must run first, because firstReleaseIcon is used without a null check; for
	 * example, channel "BAIDU" matches "baidu" and shows the badge.
	 */
	private void updateIconVisibility() {
		String channel = ChannelUtils.getChannel();
		if (baiduChannel.equalsIgnoreCase(channel)
				|| hiapkChannel.equalsIgnoreCase(channel)
				|| channel91.equalsIgnoreCase(channel)) {
			firstReleaseIcon.setBackgroundResource(R.drawable.firstrelease_baidufamily);
			firstReleaseIcon.setVisibility(View.VISIBLE);
			return;
		}
		// 当前渠道不在合作列表中，不展示logo
		firstReleaseIcon.setVisibility(View.GONE);
	}
	
}
