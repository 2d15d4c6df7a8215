/*
 * Handles the album choice in the report screen's picker popup by opening AlbumActivity for a
 * result, then closing the popup.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.BitmapUtils;

class ReportAlbumClickListener implements View.OnClickListener {
	final ReportActivity activity;

	ReportAlbumClickListener(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// copyList syncs the two static image lists in BitmapUtils before the album screen opens.
		BitmapUtils.copyList(BitmapUtils.pendingItems, BitmapUtils.cachedItems);
		Intent intent = new Intent(activity, AlbumActivity.class);
		// The activity's result handling must check for this same request code, 1112.
		activity.startActivityForResult(intent,
				1112);
		activity.overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
		if (activity.popupWindow != null
				&& activity.popupContainer != null) {
			activity.popupWindow.dismiss();
			activity.popupContainer.clearAnimation();
		}
	}
}
