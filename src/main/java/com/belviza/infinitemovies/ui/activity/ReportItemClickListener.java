/*
 * Opens the bottom picker popup when the grid cell after the last cached image is tapped.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.BitmapUtils;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportActivity activity;

	ReportItemClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// 点击的是列表末尾的项，弹出选择窗口
		if (arg2 == BitmapUtils.cachedItems.size()) {
			if (activity.popupWindow != null && activity.popupContainer != null) {
				// The slide-in animation starts before the popup is shown, so the container
				// animates as it appears.
				activity.popupContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in));
				activity.popupWindow.showAtLocation(activity.contentView, Gravity.BOTTOM, 0, 0);
			}
		}
	}
}
