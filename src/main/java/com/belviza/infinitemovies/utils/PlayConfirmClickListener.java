package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;

class PlayConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final VideoDetailActivity activity;

    PlayConfirmClickListener(DialogUtils dialogUtils, VideoDetailActivity activity) {
        this.dialogUtils = dialogUtils;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The mobile-net play flag is set before either play call runs.
        activity.setMobileNetPlay(true);
        // An openway of "2" on the selected source (else the first) sends playback to the web
        // view; a null or empty list takes the normal path.
        if (activity.videoDetail.getPlaySrcBean() != null
                ? "2".equals(activity.videoDetail.getPlaySrcBean().getOpenway())
                : activity.srcList != null && activity.srcList.getPlaySrcList() != null
                && activity.srcList.getPlaySrcList().size() > 0
                && "2".equals(activity.srcList.getPlaySrcList().get(0).getOpenway())) {
            activity.playWebView();
        } else {
            // playEpisode runs only when tryPlay returns false.
            if (!LiteAppManager.getInstance().tryPlay(activity, activity.videoDetail, 0, true)) {
                activity.playEpisode();
            }
        }
        dialog.dismiss();
    }
}
