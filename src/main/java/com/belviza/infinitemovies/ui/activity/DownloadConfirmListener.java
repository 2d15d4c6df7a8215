/*
 * Handles the confirm button of the network prompt on the video detail screen. It stores true
 * under "is_downloadcan_3g", queues the captured episode with its downloadId and shows the result
 * for the same index. Finally it dismisses the dialog, so the order matches the add-download
 * screen's handler.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.belviza.infinitemovies.bean.Episode;

/*
 * 下载事件
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final VideoDetailActivity outerActivity;
    final int episodeIndex;
    final SparseArray sparseArray;
    final String name;
    final Episode episode;
    final String source;
    final int downloadId;

    DownloadConfirmListener(VideoDetailActivity outerActivity, int episodeIndex, SparseArray sparseArray, String name, Episode episode, String source, int downloadId) {
        this.outerActivity = outerActivity;

        this.episodeIndex = episodeIndex;
        this.sparseArray = sparseArray;
        this.name = name;
        this.episode = episode;
        this.source = source;
        this.downloadId = downloadId;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outerActivity.settingUtils.saveBoolean(true, outerActivity.settingPrefsEditor, "is_downloadcan_3g");
        outerActivity.onDownloadItemAdd(episodeIndex, sparseArray, name, episode, source, downloadId);
        outerActivity.showDownloadResult(episodeIndex);
        dialog.dismiss();
    }
}
