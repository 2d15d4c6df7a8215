/*
 * Full-screen popup on a video detail page that shares the current album to WeChat, Moments, Weibo
 * or QQ. The text is built from string resources around the album name. createPopup must be called
 * first: it inflates the layout, creates the PopupWindow, finds the views and attaches one shared
 * ShareClickListener, then returns the window so the caller can show it. Each click builds a fresh
 * ShareContent, shares it, reports a statistics event and dismisses the popup. The activity must
 * be a VideoDetailActivity, because the listener and reportShare cast it to that type.
 */
package com.belviza.infinitemovies.share;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ShareContent;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow {
    private static final String TAG = "SharePopupWindow";

    private final int mode = 0;
    private RelativeLayout weixinLayout;
    private RelativeLayout friendLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout qqLayout;
    /**
     * Background image behind the options; a tap on it matches no share case, so it only dismisses
     * the popup.
     */
    private ImageView popBg;
    private TextView cancelButton;

    private Activity activity;
    private View contentView;
    private ShareClickListener clickListener;
    /**
     * Null until createPopup runs, which is why dismiss checks it before use.
     */
    private PopupWindow popupWindow;

    private String shareTitle;
    private String imageUrl;

    public SharePopupWindow(Activity activity) {
        this.activity = activity;
        clickListener = new ShareClickListener();
    }

    public PopupWindow createPopup() {
        contentView = LayoutInflater.from(activity).inflate(
                R.layout.video_detial_share, null);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window and taps outside
        // the options land on pop_bg.
        popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.sharepopupAnimation);
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
            // A background drawable is set together with focusable and outside-touchable so that
            // the back key and outside touches can close the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        // bindViews must run before bindListeners, because bindListeners attaches the listener to
        // the fields that bindViews fills.
        bindViews();
        bindListeners();
        return popupWindow;
    }

    private void bindViews() {
        weixinLayout = (RelativeLayout) contentView
                .findViewById(R.id.weixinshare);
        friendLayout = (RelativeLayout) contentView
                .findViewById(R.id.friendshare);
        sinaLayout = (RelativeLayout) contentView.findViewById(R.id.sinashare);
        qqLayout = (RelativeLayout) contentView.findViewById(R.id.qqshare);
        popBg = (ImageView) contentView.findViewById(R.id.pop_bg);
        cancelButton = (TextView) contentView.findViewById(R.id.cancelbtn);
    }

    private void bindListeners() {
        weixinLayout.setOnClickListener(clickListener);
        friendLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        popBg.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }


    /**
     * Returns an empty string when there is no activity. The text builders below do not make this
     * check.
     */
    private String getWeixinTitle() {
        return activity != null ? activity
                .getString(R.string.weixinsharetitle) : "";
    }


    /**
     * Builds weixinfriends1 + 《name》 + "," + weixinfriends2. For album X that is the first
     * resource, then 《X》, a comma, then the second resource.
     */
    private String buildFriendsText(String msg) {
        return new StringBuffer().append(
                activity.getString(R.string.weixinfriends1)).append("《")
                .append(msg).append("》").append(",")
                .append(activity.getString(R.string.weixinfriends2))
                .toString();
    }

    /**
     * Builds qzonshare_1 + 《name》 + qzoneshare_2 with no comma. Despite the name, it supplies the
     * content text for WeChat, Weibo and QQ.
     */
    private String buildQzoneText(String albumName) {
        return new StringBuffer().append(
                activity.getString(R.string.qzonshare_1)).append("《")
                .append(albumName).append("》")
                .append(activity.getString(R.string.qzoneshare_2))
                .toString();
    }

    /**
     * Returns null unless the activity is a VideoDetailActivity. An exception from getShareLink is
     * printed and also yields null.
     */
    private String getPageLink() {
        String pageLinks = null;
        try {
            Activity parent = activity;
            if (parent instanceof VideoDetailActivity) {
                VideoDetailActivity detailActivity = (VideoDetailActivity) parent;
                pageLinks = detailActivity.getShareLink();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageLinks;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            VideoDetailActivity activity = (VideoDetailActivity) SharePopupWindow.this.activity;
            String albumName = activity.getAlbumName();
            ShareContent content = new ShareContent();
            // The link and image are set before the switch, so every platform gets them. The image
            // URL is null if setImageUrl was never called.
            content.setLink(getPageLink());
            content.setImageUrl(imageUrl);
            switch (v.getId()) {
                case R.id.weixinshare:
                    content.setTitle(getWeixinTitle());
                    content.setContent(buildQzoneText(albumName));
                    ShareUtils.share(SharePopupWindow.this.activity, content,
                            SHARE_MEDIA.WEIXIN);
                    reportShare("cloudshareweixin");
                    break;
                case R.id.friendshare:
                    // Moments uses the same built text for both the title and the content.
                    content.setTitle(buildFriendsText(albumName));
                    content.setContent(buildFriendsText(albumName));
                    ShareUtils.share(SharePopupWindow.this.activity, content,
                            SHARE_MEDIA.WEIXIN_CIRCLE);
                    reportShare("cloudshareweixinmoments");
                    break;
                case R.id.sinashare:
                    // Weibo and QQ set no title, so ShareUtils.share skips withTitle for them.
                    content.setContent(buildQzoneText(albumName));
                    ShareUtils.share(SharePopupWindow.this.activity, content,
                            SHARE_MEDIA.SINA);
                    reportShare("cloudshareweibo");
                    break;
                case R.id.qqshare:
                    content.setContent(buildQzoneText(albumName));
                    ShareUtils.share(SharePopupWindow.this.activity, content,
                            SHARE_MEDIA.QQ);
                    reportShare("cloudshareqq");
                    break;
                // Covers pop_bg and the cancel button: nothing is shared and no event is reported.
                default:
                    break;
            }
            // Runs after every click, including after a share, so the popup always closes.
            dismiss();
        }
    }


    private void reportShare(String event) {
        VideoDetailActivity activity = (VideoDetailActivity) SharePopupWindow.this.activity;
        // The event is reported only when the detail's subsrc is "nets". Putting the constant
        // first keeps a null subsrc from throwing.
        if ("nets".equals(activity.getVideoDetail().getSubsrc())) {
            StatisticsUtils.reportEvent(activity.getAlbumName(), event);
        }
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
