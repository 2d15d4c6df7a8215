/*
 * Broadcast receiver that redraws the album grid by calling notifyDataSetChanged on the activity's
 * adapter; the intent's contents are ignored.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后刷新相册列表
 */
class AlbumDataReceiver extends BroadcastReceiver {
    final AlbumActivity outerActivity;

    AlbumDataReceiver(AlbumActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        outerActivity.adapter.notifyDataSetChanged();
    }
}
