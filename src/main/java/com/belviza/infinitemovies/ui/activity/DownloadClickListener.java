/*
 * Handles the download button on the video detail screen. For a video whose getVt() is "2", it
 * checks free space, the episode list and any existing job for the first episode. It then picks a
 * path from getSubsrc(): "letv" toggles the clarity bar so the user picks a quality first, while
 * "nets" or an episode flagged ISDOWNLOAD is queued, or the network prompt is shown. Any other
 * video type opens AddDownLoadActivity to pick episodes. Nothing happens while videoDetail is
 * still null.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.DownloadUtils;
import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ToastUtils;

import java.util.ArrayList;

/*
 * 视频下载
 */
class DownloadClickListener implements View.OnClickListener {
    final VideoDetailActivity outerActivity;

    DownloadClickListener(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(View v) {
        if (null == outerActivity.videoDetail) {
        } else {
            // Only this vt path queues a single episode from here; every other vt value goes to
            // the episode picker screen below.
            if (outerActivity.videoDetail.getVt().equals("2")) {

                double sdSize = VideoDetailActivity.downloadSizeManager.getFreeSize();
                // The download goes ahead only when getFreeSize() reports more than 100; otherwise
                // the no-space error is shown.
                if (sdSize > 100) {
                    ArrayList<Episode> episoListOne = outerActivity.videoDetail.getEpisodeList();
                    if (null != episoListOne && episoListOne.size() > 0) {
                        Episode episodeOne = episoListOne.get(0);
                        // A job already matching this episode's mid is not queued a second
                        // time.
                        if (outerActivity.downloadManager
                                .selectDownloadJobByMid(episodeOne.getMid())) {
                            ToastUtils.showError(MoviesApplication.getInstance(),
                                    R.string.down_exists);
                        } else {

                            String currentTion = "" + System.currentTimeMillis();
                            String currentId = currentTion.substring(2);
                            // The id keeps the last nine digits of the millisecond time behind a
                            // leading 1: "1234567890123" loses two digits twice to leave
                            // "567890123", giving 1567890123. For a 13-digit time the result is at
                            // most 1999999999, which fits in an int.
                            outerActivity.downloadId = Integer.parseInt("1"
                                    + currentId.substring(2, currentId.length()));
                            LogUtil.debug("dyf", "" + currentTion);
                            LogUtil.info("dyf", "" + outerActivity.downloadId);

                            // For "letv", no download is queued here: the clarity bar is toggled,
                            // and DefinitionClickListener queues the episode once a clarity is
                            // chosen.
                            if ("letv".equals(outerActivity.videoDetail.getSubsrc())) {
                                if (outerActivity.clarityChoiceBar != null
                                        && outerActivity.clarityChoiceBar.isShown()) {
                                    outerActivity.clarityChoiceBar.setVisibility(View.GONE);
                                } else {
                                    outerActivity.clarityChoiceBar.setVisibility(View.VISIBLE);
                                    Animation animation = AnimationUtils
                                            .makeInChildBottomAnimation(outerActivity);
                                    outerActivity.clarityChoiceBar.startAnimation(animation);
                                    outerActivity.updateDownloadButtons();
                                }
                            } else if ("nets".equals(outerActivity.videoDetail
                                    .getSubsrc())
                                    || DownloadUtils.ISDOWNLOAD.equals(episodeOne.getIsdownload())) {
                                // When getNetworkTypeCode returns 2 and isDownloadOn3G() is false,
                                // the prompt defers queuing to its confirm handler, which reuses
                                // the same downloadId.
                                if (NetworkUtils.getNetworkTypeCode(outerActivity) == 2
                                        && !outerActivity.isDownloadOn3G()) {
                                    outerActivity.showWirelessTipDialog(0, null,
                                            outerActivity.videoDetail.getAid(), episodeOne,
                                            outerActivity.videoDetail.getSubsrc(),
                                            outerActivity.downloadId);
                                } else {
                                    outerActivity.onDownloadItemAdd(0, null, outerActivity.videoDetail.getAid(),
                                            episodeOne, outerActivity.videoDetail.getSubsrc(), outerActivity.downloadId);
                                    outerActivity.showDownloadResult(0);
                                }
                                // reportNetsVideoStop runs for "nets" whether the episode was
                                // queued now or the prompt was shown.
                                if ("nets".equals(outerActivity.videoDetail.getSubsrc())) {
                                    outerActivity.reportNetsVideoStop();
                                }
                            } else {
                                // Sources other than letv and nets are refused unless the episode
                                // is flagged ISDOWNLOAD.
                                ToastUtils.showError(MoviesApplication.getInstance(),
                                        R.string.addfailure);
                            }
                        }
                    } else {
                        ToastUtils.showError(outerActivity, R.string.no_downloaddata_txt);
                    }
                } else {
                    ToastUtils.showError(outerActivity, R.string.sdcard_nospace);
                }
            } else {
                // The picker receives the detail under "dyf" with title, pageIndex and pageSize,
                // so it can carry on paging from the current page.
                Intent intent = new Intent(outerActivity, AddDownLoadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dyf", outerActivity.videoDetail);
                bundle.putString("title", outerActivity.videoName);
                bundle.putInt("pageIndex", outerActivity.pageNum);
                bundle.putInt("pageSize", outerActivity.pageSize);
                intent.putExtras(bundle);
                outerActivity.startActivity(intent);
            }
        }
    }
}
