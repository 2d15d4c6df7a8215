/*
 * Callback for the result of a UMeng share, attached by ShareUtils.share. Success, failure and
 * cancellation each show a short toast on the given activity, made of the platform's name followed
 * by a fixed status text.
 */
package com.belviza.infinitemovies.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

final class ShareResultListener implements UMShareListener {
    final Activity activity;

    ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        Toast.makeText(activity, share_media + " 分享成功啦",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(
                activity,
                share_media + " 分享失败啦",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(
                activity,
                share_media + " 分享取消了",
                Toast.LENGTH_SHORT).show();


    }
}
