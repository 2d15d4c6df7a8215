/*
 * Runs one UpdateService download on a worker thread and turns its outcome into handler messages
 * or an error report. It works directly on the service's shared fields: it clears
 * downloadIncomplete, calls downloadFile, stores the result in apkFile, then reads cancelled and
 * downloadIncomplete to choose a path. A null file ends quietly. An incomplete download is
 * reported through reportError. A finished download posts message 0, and a cancelled one posts
 * message 1; both carry the part number in arg1.
 */
package com.belviza.infinitemovies.service;

import android.os.Message;

import com.belviza.infinitemovies.utils.LogUtil;

class DownloadThread extends Thread {
    final UpdateService service;
    final String url;
    final String savePath;
    final int part;

    DownloadThread(UpdateService service, int part, String url, String savePath) {
        this.service = service;
        this.part = part;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        try {
            // For any part other than 1, the shared notification is switched to an indeterminate,
            // ongoing progress state with the system download icon before the transfer starts.
            if (part != 1) {
                service.notificationBuilder.setProgress(0, 0, true).setOngoing(true)
                        .setSmallIcon(android.R.drawable.stat_sys_download).setTicker("开始下载")
                        .setContentText("正在连接");
                // Posting under the same fixed id updates the service's existing notification
                // instead of adding a new one.
                service.notificationManager.notify(42,
                        service.notificationBuilder.build());
            }
            LogUtil.e(UpdateService.TAG, "downLoadFile called");
            // Reset before downloading so a value left over from an earlier download cannot affect
            // the check below.
            service.downloadIncomplete = false;
            service.apkFile = service.downloadFile(url, savePath, part);
            // A null file means there is nothing to install or report, so the thread ends without
            // sending a message.
            if (service.apkFile == null) {
                LogUtil.e(UpdateService.TAG,
                        "down file is null and not need any opt");
                return;
            } else {
                if (!service.cancelled) {
                    LogUtil.e(UpdateService.TAG, "install or down fail");
                    // This path is taken only when the download was not cancelled but did not
                    // complete.
                    if (service.downloadIncomplete) {
                        LogUtil.e(UpdateService.TAG,
                                "down fail and down part not all");
                        service.reportError("下载失败,请返回重试", part);
                    } else {
                        // 安装，等待用户触发安装界面
                        LogUtil.e(UpdateService.TAG,
                                "prepare install apk");
                        Message msg = service.handler.obtainMessage(0);
                        msg.arg1 = part;
                        // Any message 0 still waiting in the queue is removed first, so only this
                        // one, carrying the current part, stays queued.
                        service.handler.removeMessages(0);
                        service.handler.sendMessage(msg);
                    }

                } else {
                    // The cancelled path uses message code 1 and the same remove-then-send step as
                    // the install path.
                    Message msg = service.handler.obtainMessage(1);
                    msg.arg1 = part;
                    service.handler.removeMessages(1);
                    service.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // An exception from the notification update or from downloadFile ends in the same
            // error report as an incomplete download, with the same part number.
            LogUtil.e(UpdateService.TAG, "down file throws exception and msg is "
                    + e.getMessage());
            service.reportError("下载失败,请返回重试", part);
            e.printStackTrace();
        }
    }
}
