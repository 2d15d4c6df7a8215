/*
 * Applies the download location picked in the settings dialog: it stores the choice, updates the
 * label and tells DownloadHelper.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.utils.LogUtil;

class SettingDownloadPathDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingDownloadPathDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		LogUtil.debug("down", "" + activity.downloadItems[item]);
		// The preference holds the chosen index as text, for example "1", not the path itself.
		activity.prefsEditor.putString("download_path", String
				.valueOf(item));
		activity.prefsEditor.commit();
		// The label shows only the item text before its first line break, so each item needs one;
		// for example, "A\nB" shows "A".
		activity.downloadPathTip
				.setText(activity.downloadItems[item]
						.toString().substring(
								0,
								activity.downloadItems[item]
										.toString().indexOf("\n")));
		// The static fields are set before saveReallyDownloadPath and storageAllExtSdcardPath run,
		// so those calls see the new index.
		DownloadHelper.RESTORE_FLAG = false;
		DownloadHelper.DOWNLOAD_FILEPATH_NUMBER = item;
		DownloadHelper.saveReallyDownloadPath(item);
		DownloadHelper.storageAllExtSdcardPath();
		dialog.dismiss();
	}
}
