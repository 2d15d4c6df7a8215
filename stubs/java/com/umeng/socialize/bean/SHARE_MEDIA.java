/*
 * Stand-in for the social SDK's platform names (the SDK can't be had; sign-in and share are
 * services that are not rebuilt).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
