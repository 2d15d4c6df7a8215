/*
 * Bottom-anchored share dialog that sends one ShareContent to WeChat, Moments, Weibo or QQ through
 * ShareUtils.share. The constructor inflates the layout, registers this object as the click
 * listener on every option, and builds a cancelable Dialog. setShareInfo must be called before a
 * platform option is tapped, because onClick passes the stored content on unchanged. Tapping a
 * platform leaves the dialog open. It closes only through the cancel button, the back key or a
 * touch outside it.
 */
package com.belviza.infinitemovies.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ShareContent;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout weixinShareLayout;
    private RelativeLayout qqShareLayout;
    private RelativeLayout sinaShareLayout;
    private RelativeLayout friendShareLayout;
    private TextView cancelButton;
    private Dialog dialog;
    /**
     * Shared content for every platform option; it stays null until setShareInfo is called, and
     * ShareUtils.share reads its fields directly.
     */
    private ShareContent shareInfo;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        // Inflated with no parent; the Dialog takes it over through setContentView below.
        View content = ScreenUtils.inflate(activity, R.layout.common_share_dialog,
                null);

        qqShareLayout = (RelativeLayout) content.findViewById(R.id.qqshare);
        friendShareLayout = (RelativeLayout) content
                .findViewById(R.id.friendshare);
        weixinShareLayout = (RelativeLayout) content
                .findViewById(R.id.weixinshare);
        sinaShareLayout = (RelativeLayout) content.findViewById(R.id.sinashare);
        cancelButton = (TextView) content.findViewById(R.id.cancelbtn);

        qqShareLayout.setOnClickListener(this);
        friendShareLayout.setOnClickListener(this);
        sinaShareLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        weixinShareLayout.setOnClickListener(this);

        dialog = new Dialog(this.activity, R.style.share_dialog);
        // Together with the next line, this lets the back key and a touch outside the window close
        // the dialog, as well as the cancel button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);

    }

    @Override
    public void onClick(View v) {
        // The view id decides the platform. The four platform cases share the current shareInfo
        // and leave the dialog showing.
        switch (v.getId()) {
            case R.id.weixinshare://微信
                ShareUtils.share(activity, shareInfo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.friendshare://朋友圈
                ShareUtils.share(activity, shareInfo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.sinashare://新浪
                ShareUtils.share(activity, shareInfo, SHARE_MEDIA.SINA);
                break;
            case R.id.qqshare://QQ好友
                ShareUtils.share(activity, shareInfo, SHARE_MEDIA.QQ);
                break;
            case R.id.cancelbtn://取消
                dismiss();
                break;
        }
    }

    public void show() {
        dialog.show();
        // This runs after show() on every call. It makes the window span the full screen width
        // with its height fitting the content, and pins it to the bottom edge.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void dismiss() {
        // The guard makes dismiss a no-op when the dialog is not showing, so it can be called
        // repeatedly.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setShareInfo(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
    }


}
