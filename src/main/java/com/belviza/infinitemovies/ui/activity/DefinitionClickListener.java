/*
 * Handles the clarity buttons on the video detail screen. It stores the chosen clarity code in
 * currClarity, hides the clarity bar and queues the first episode of the video. When
 * getNetworkTypeCode returns 2 and isDownloadOn3G() is false, it shows the network prompt instead
 * of queuing at once.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.utils.NetworkUtils;

class DefinitionClickListener implements View.OnClickListener {
    final VideoDetailActivity outerActivity;

    DefinitionClickListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        // An id outside these three cases leaves currClarity unchanged and the bar visible, but
        // the download steps below still run.
        switch (v.getId()) {

        case R.id.download_definition_highclear: // 超清

            outerActivity.currClarity = "252022";
            outerActivity.clarityChoiceBar.setVisibility(View.GONE);
            break;
        case R.id.download_definition_common: // 普通

            outerActivity.currClarity = "252021";
            outerActivity.clarityChoiceBar.setVisibility(View.GONE);
            break;
        case R.id.download_definition_fluency: // 流畅

            outerActivity.currClarity = "252009";
            outerActivity.clarityChoiceBar.setVisibility(View.GONE);
            break;

        }
        // Only the first episode is used, with index 0 and no SparseArray, so getEpisodeList()
        // must not be empty.
        Episode episode = outerActivity.videoDetail.getEpisodeList().get(0);
        if (NetworkUtils.getNetworkTypeCode(outerActivity) == 2
                && !outerActivity.isDownloadOn3G()) {

            outerActivity.showWirelessTipDialog(0, null, outerActivity.videoDetail.getAid(),
                    episode, outerActivity.videoDetail.getSubsrc(), outerActivity.downloadId);
        } else {
            outerActivity.onDownloadItemAdd(0, null, outerActivity.videoDetail.getAid(), episode,
                    outerActivity.videoDetail.getSubsrc(), outerActivity.downloadId);
            outerActivity.showDownloadResult(0);
        }

    }
}
