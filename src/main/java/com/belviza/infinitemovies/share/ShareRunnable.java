/*
 * Runs on the UI thread on behalf of ShareJavascriptInterface.share. The platform "all" fills the
 * owner's ShareDialog and shows it, while "friends", "qzone", "weibo", "qq" and "weixin" each
 * share directly to a single platform through ShareUtils.share. Any other platform string does
 * nothing.
 */
package com.belviza.infinitemovies.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareRunnable implements Runnable {
    final ShareJavascriptInterface owner;
    final String platform;
    final String json;

    ShareRunnable(ShareJavascriptInterface owner, String platform, String json) {
        this.owner = owner;
        this.platform = platform;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Calling equals on a null platform throws, and that exception is caught and printed
            // below.
            if (platform.equals("all")) {
                // When no dialog was supplied, a request for "all" is ignored.
                if (owner.mPopWindow != null) {
                    owner.mPopWindow.setShareInfo(owner.parseJson(json));
                    owner.mPopWindow.show();
                }
            } else {
                // The JSON is parsed only inside a matching branch, so an unknown platform never
                // parses it. A missing text, link or img key throws here and is caught below.
                if (platform.equals("friends")) {
                    // 微信朋友圈
                    ShareUtils.share(owner.mActivity, owner.parseJson(json), SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (platform.equals("qzone")) {
                    // QQ空间
                    ShareUtils.share(owner.mActivity, owner.parseJson(json), SHARE_MEDIA.QZONE);
                } else if (platform.equals("weibo")) {
                    // 新浪微博
                    ShareUtils.share(owner.mActivity, owner.parseJson(json), SHARE_MEDIA.SINA);
                } else if (platform.equals("qq")) {
                    // QQ
                    ShareUtils.share(owner.mActivity, owner.parseJson(json), SHARE_MEDIA.QQ);
                } else if (platform.equals("weixin")) {
                    // 微信
                    ShareUtils.share(owner.mActivity, owner.parseJson(json), SHARE_MEDIA.WEIXIN);
                }
            }

        } catch (Exception e) {
            // Every failure is only printed; nothing is reported back to the web page.
            e.printStackTrace();
        }
    }
}
