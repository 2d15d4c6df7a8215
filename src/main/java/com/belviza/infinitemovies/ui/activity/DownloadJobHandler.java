/*
 * Main-thread handler for the download job screen that acts only on message 3003, finishing a
 * delete: it updates the screen, shows a success toast, recomputes storage size when a size
 * manager exists, and leaves edit mode.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.ToastUtils;

class DownloadJobHandler extends Handler {
	final DownloadJobActivity activity;

	DownloadJobHandler(DownloadJobActivity downloadJobActivity) {
		activity = downloadJobActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3003:
			activity.onDeleteFinished();
			ToastUtils.showToast(activity, R.string.delete_success, Toast.LENGTH_SHORT);
			if (DownloadActivity.sizeManager != null) {
				DownloadActivity.sizeManager.ansynHandlerSdcardSize();
			}
			activity.setEditMode(false);
			// A count of one or less is treated as nothing left, so the all-deleted path runs
			// instead of re-registering as a download observer and notifying.
			if(activity.adapter.getCount()<=1)
			{
				activity.onAllDeleted();
			}
			else
			{
				activity.downloadManager.registerDownloadObserver(activity);
				activity.downloadManager.notifyObservers();
			}
			break;
		}
	}
}
