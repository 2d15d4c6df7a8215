/*
 * Background check, started on a new thread by LiteAppManager.checkAndDownloadAsync, that fetches
 * the client package ahead of time. It acts only if the manager's switch is on, the external
 * client is not installed and NetworkUtils.getNetworkType2 returns 1. It then downloads the
 * package if none is stored, or deletes and downloads again a stored file whose MD5 differs from
 * the saved liteappmd5 value. Downloads start with isToInstall false, so no install is launched
 * from here.
 */
package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belviza.infinitemovies.service.UpdateService;

/**
 * 检查Lite下载安装是否满足条件
 */
class LiteAppCheckTask implements Runnable {
    final LiteAppManager manager;
    final Context context;

    LiteAppCheckTask(LiteAppManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        if (manager.isEnabled()) { // 开关打开
            LogUtil.e(UpdateService.TAG, "LiteApp功能开关状态: 开启");
            if (!LiteAppManager.isLetvClientInstalled(context)) {
                LogUtil.e(UpdateService.TAG, "未安装Lite App");
                // Any other network type leaves the stored file alone and skips the download.
                if (NetworkUtils.getNetworkType2() == 1) {
                    // 检查是否存储文件，比对MD5，不符合则删除并重新下载
                    if (LiteAppManager.isApkExist(context)) {
                        String filePath = LiteAppManager.getApkDirectory(context) + "/" + LiteAppManager.APK_FILE_NAME;
                        LogUtil.e(UpdateService.TAG, "local exist apk and need delete");
                        String md5 = PrefsUtils.getString(context, "liteappmd5", "");
                        // An empty saved MD5 keeps the existing file, because there is nothing to
                        // compare against; only a known hash that does not match triggers the
                        // replacement.
                        if (!TextUtils.isEmpty(md5) && !md5.equals(Md5Utils.md5OfFile(filePath))) {
                            manager.deleteApkFile(context);
                            manager.downloadApk(context, false);
                        }
                    } else {
                        manager.downloadApk(context, false);
                    }
                }
            } else {
                LogUtil.e(UpdateService.TAG, "has install letv client");
            }
        } else { // 开关没有打开
            LogUtil.e(UpdateService.TAG, "splash liteApp switch is false");
        }
    }
}
