/*
 * Stand-in for the social SDK's sign-in listener (the SDK can't be had; sign-in is a service that
 * is not rebuilt). The action is 0 for the authorisation, 2 for the profile.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
