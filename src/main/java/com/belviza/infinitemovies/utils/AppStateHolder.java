package com.belviza.infinitemovies.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.UpgradeInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.UpgradeParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.service.UpdateService;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * The app's own update: asks the server for a newer version, offers it and has UpdateService
 * download it. Only one update downloads at a time.
 */
public class AppStateHolder {

    private static boolean downloading;
    private static Context context;

    public AppStateHolder(Context context) {
        AppStateHolder.context = context;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void setDownloading(boolean downloading) {
        AppStateHolder.downloading = downloading;
    }

    /**
     * The screen the last update check was started from.
     */
    public static Context getContext() {
        return context;
    }

    public void checkUpdate() {
        new UpgradeRequest(context).start();
    }

    void showUpgrade(final UpgradeInfo info) {
        if (info == null || !info.isNeedUpgrade()) {
            ToastUtils.showToast(context, R.string.core_latest_version);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.core_upgrade_title, info.getVersion()))
                .setMessage(info.getDesc())
                .setPositiveButton(R.string.core_upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startDownload(info.getLink());
                    }
                })
                .setNegativeButton(R.string.core_dialog_cancel, null)
                .show();
    }

    void startDownload(String link) {
        setDownloading(true);
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("url", link);
        intent.putExtra("type", UpdateService.TYPE_UPDATE);
        context.startService(intent);
    }

    class UpgradeRequest extends BaseRequest {

        UpgradeRequest(Context context) {
            super(context);
        }

        @Override
        public ApiResult<UpgradeInfo> doInBackground() {
            return MoviesHttpApi.requestUpgrade(new UpgradeParser());
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse dataEntity) {
            showUpgrade((UpgradeInfo) dataEntity);
        }

        @Override
        public void netNull() {
            super.netNull();
            ToastUtils.showToast(context, R.string.nonet_tip);
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            ToastUtils.showToast(context, R.string.neterror);
        }
    }
}
