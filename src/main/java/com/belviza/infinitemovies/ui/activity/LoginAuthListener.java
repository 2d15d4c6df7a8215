/*
 * First step of third-party login: once a platform grants authorization, it saves the login type,
 * user id and access token to the login preferences and records a platform code and user name on
 * the login screen. It then asks shareApi for the user's profile, passing the screen's
 * shareAuthListener to receive it. Errors and cancellation only show a toast and stop the flow.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {
	final LoginActivity activity;

	LoginAuthListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int platform,
			Map<String, String> stringObjectMap) {
		Toast.makeText(activity.getApplicationContext(), "授权成功",
				Toast.LENGTH_SHORT).show();
		// WeChat and QQ return the user id under "openid", Sina under "uid"; each branch commits
		// synchronously and sets openId to "1", "2" or "3" respectively.
		if (null != stringObjectMap) {
			if (share_media == SHARE_MEDIA.WEIXIN) {
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("loginType", "weixin");
				editor.putString("openId", stringObjectMap.get("openid"));
				editor.putString("accessToken",
						stringObjectMap.get("access_token"));
				editor.commit();
				activity.openId = "1";
				activity.userName = stringObjectMap.get("openid");
			} else if (share_media == SHARE_MEDIA.QQ) {
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("loginType", "qq");
				editor.putString("openId", stringObjectMap.get("openid"));
				editor.putString("accessToken",
						stringObjectMap.get("access_token"));
				editor.commit();
				activity.openId = "2";
				activity.userName = stringObjectMap.get("openid");
			} else if (share_media == SHARE_MEDIA.SINA) {
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("loginType", "weibo");
				editor.putString("openId", stringObjectMap.get("uid"));
				editor.putString("accessToken",
						stringObjectMap.get("access_token"));
				editor.commit();
				activity.openId = "3";
				activity.userName = stringObjectMap.get("uid");
			}
		}
		// This runs even when the map is null or the platform matches no branch, so a successful
		// authorization always leads to the profile request.
		activity.shareApi.getPlatformInfo(activity, share_media,
				activity.shareAuthListener);
	}

	@Override
	public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
		Toast.makeText(activity.getApplicationContext(), "授权失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media, int i) {

		Toast.makeText(activity.getApplicationContext(), "授权取消",
				Toast.LENGTH_SHORT).show();
	}

}
