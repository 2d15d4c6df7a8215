/*
 * Handles the confirm button of the download prompt on the add-download screen. It stores true
 * under "is_downloadcan_3g", then queues the episode through onDownloadItemAdd. It then reports
 * the result for the same episode index and closes the dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.belviza.infinitemovies.bean.Episode;

/*
 * 下载事件回调
 */
class AddDownloadConfirmListener implements DialogInterface.OnClickListener {

    final AddDownLoadActivity outerActivity;
    /**
     * The constructor captures every argument when the prompt is built, so the click queues
     * exactly the values that raised the prompt.
     */
    final int episodeIndex;
    final SparseArray sparseArray;
    final String name;
    final Episode episode;
    final String source;
    final int downloadId;

    AddDownloadConfirmListener(AddDownLoadActivity activity, int episodeIndex,
            SparseArray sparseArray, String name, Episode episode, String source, int downloadId) {
        this.outerActivity = activity;
        this.episodeIndex = episodeIndex;
        this.sparseArray = sparseArray;
        this.name = name;
        this.episode = episode;
        this.source = source;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The preference is written before the download is queued, so the flag stays set even if
        // onDownloadItemAdd fails afterwards.
        outerActivity.settingUtils.saveBoolean(true, outerActivity.settingPrefsEditor,
                "is_downloadcan_3g");
        outerActivity.onDownloadItemAdd(episodeIndex, sparseArray, name, episode, source,
                downloadId);
        outerActivity.showDownloadResult(episodeIndex);
        dialog.dismiss();
    }
}
