/*
 * Runnable that LiteAppManager.showInstallPrompt posts with runOnUiThread, so the dialog is built
 * on the UI thread. Its manager, activity and video fields are shared with the two button
 * listeners it creates, which read them when a button is pressed.
 */
package com.belviza.infinitemovies.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.belviza.infinitemovies.bean.VideoInfo;

class InstallPromptTask implements Runnable {
    final LiteAppManager manager;
    final Activity activity;
    final VideoInfo video;

    InstallPromptTask(LiteAppManager manager, Activity activity, VideoInfo video) {
        this.manager = manager;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void run() {
        // The dialog is cancelable, so a back press or outside touch closes it without running
        // either listener, and no statistics event is sent in that case.
        new AlertDialog.Builder(activity).setMessage("因版权方封锁播放，安装破解器后方可播放")
                .setTitle("提示")
                .setCancelable(true)
                .setNegativeButton("取消", new InstallCancelListener(this))
                .setPositiveButton("立即破解", new InstallConfirmListener(this))
                .create().show();
    }
}
