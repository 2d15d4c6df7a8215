/*
 * Handles UpdateService's result messages on the looper of the thread that created it, with arg1
 * holding the download type. A what of 0 means completion, 2 means failure and 3 means
 * cancellation, while any other value only closes the dialog, unregisters the receiver and stops
 * the service. Those three result cases clear the shared downloading flag, unregister the network
 * receiver and stop the service with its saved start intent. For player downloads they also close
 * the LiteAppManager loading dialog and set the download state: 2 after completion, 3 after
 * failure, cancellation or a checksum mismatch.
 */
package com.belviza.infinitemovies.service;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.AppStateHolder;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.Md5Utils;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.belviza.infinitemovies.utils.ToastUtils;

class UpdateHandler extends Handler {
    final UpdateService service;

    UpdateHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case (0): {
            // For player downloads, completion sets state 2, but installation happens only when
            // the start intent asked for it.
            if (msg.arg1 == UpdateService.TYPE_PLAYER) {
                LogUtil.e(UpdateService.TAG, "安装安装安装！！！！！");
                if (LiteAppManager.loadingDialog != null && LiteAppManager.loadingDialog.isShowing()) {
                    LiteAppManager.loadingDialog.cancel();
                }

                LiteAppManager.getInstance().setDownloadState(2);
                if (service.toInstall) {
                    String liteAppMd5 = PrefsUtils.getString(service,
                            "liteappmd5", "");
                    String liteAppPath = Environment
                            .getExternalStorageDirectory().getPath()
                            + "/liteletv01001am.apk";
                    // Install only if no checksum is known or the file matches it
                    if (TextUtils.isEmpty(liteAppMd5)
                            || liteAppMd5.equals(Md5Utils
                                    .md5OfFile(liteAppPath))) {
                        // installApk still skips installation when the download was cancelled or
                        // came up short.
                        service.installApk(service.apkFile);
                    } else {
                        // A file whose checksum differs from the stored one is deleted, and the
                        // state is set to 3 as for a failed download.
                        service.apkFile.delete();
                        LiteAppManager.getInstance().setDownloadState(3);
                    }
                }
            } else {
                // Non-player downloads always go to installApk, regardless of toInstall.
                service.installApk(service.apkFile);
            }
            AppStateHolder.setDownloading(false);
            service.unregisterNetworkReceiver();

            service.stopService(service.serviceIntent);
            break;
        }
        case (2): {
            if (msg.arg1 == UpdateService.TYPE_PLAYER) {
                if (LiteAppManager.loadingDialog != null && LiteAppManager.loadingDialog.isShowing()) {
                    LiteAppManager.loadingDialog.cancel();
                }

                LiteAppManager.getInstance().setDownloadState(3);
            }
            Object obj = msg.obj;
            String errMsg = null;

            // Anything that is not a non-empty String falls back to the generic failure text. The
            // no-SD-card message from downloadFile leaves arg1 at 0, so it is handled as an update
            // download.
            if (obj != null && obj instanceof String) {
                errMsg = (String) obj;
            }

            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "下载失败,请返回重试";
            }

            AppStateHolder.setDownloading(false);
            service.unregisterNetworkReceiver();

            // Only non-player downloads have a notification builder, so player failures skip the
            // notification and the toast.
            if (msg.arg1 != UpdateService.TYPE_PLAYER) {
                // setProgress(0, 0, false) removes the progress bar, and setOngoing(false) makes
                // the notification dismissable.
                service.notificationBuilder.setProgress(0, 0, false).setOngoing(false)
                        .setSmallIcon(android.R.drawable.stat_sys_warning)
                        .setTicker(errMsg)
                        .setContentText((CharSequence) errMsg);
                // 42 equals UpdateService's NOTIFICATION_ID, so this replaces the progress
                // notification instead of adding a second one.
                service.notificationManager.notify(
                        42,
                        service.notificationBuilder.build());

                if (AppStateHolder.getContext() != null) {
                    ToastUtils
                            .show(AppStateHolder.getContext(),
                                    R.string.downFailToast);
                }
            }
            service.stopService(service.serviceIntent);
            break;
        }
        case (3): {
            if (msg.arg1 == UpdateService.TYPE_PLAYER) {
                if (LiteAppManager.loadingDialog != null && LiteAppManager.loadingDialog.isShowing()) {
                    LiteAppManager.loadingDialog.cancel();
                }
                LiteAppManager.getInstance().setDownloadState(3);
            }

            AppStateHolder.setDownloading(false);
            service.unregisterNetworkReceiver();
            service.stopService(service.serviceIntent);
            break;
        }
        // Unlike the result cases, this branch leaves the downloading flag and the download state
        // unchanged.
        default:
            if (LiteAppManager.loadingDialog != null && LiteAppManager.loadingDialog.isShowing()) {
                LiteAppManager.loadingDialog.cancel();
            }
            service.unregisterNetworkReceiver();
            service.stopService(service.serviceIntent);
            break;
        }
        super.handleMessage(msg);
    }
}
