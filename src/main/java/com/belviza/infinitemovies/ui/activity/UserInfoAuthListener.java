/*
 * Receives the platform profile after authorization and maps each platform's own field names onto
 * shared preference keys before handing off to the login screen's LoginTask. A null map or a
 * platform outside the three branches does nothing, so no LoginTask is started in that case;
 * errors and cancellation only show a toast.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.belviza.infinitemovies.utils.ActionUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Second login step. It stores the profile's avatar, gender and nickname, then starts
 * LoginTask.
 */
class UserInfoAuthListener implements UMAuthListener {
	final LoginActivity activity;

	UserInfoAuthListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onComplete(SHARE_MEDIA share_media, int i,
			Map<String, String> stringStringMap) {
		if (null != stringStringMap) {
			if (share_media == SHARE_MEDIA.WEIXIN) {
				// WeChat names the fields sex, headimgurl and nickname, while QQ and Sina both use
				// gender, profile_image_url and screen_name.
				String sex = stringStringMap.get("sex");
				String headImgUrl = stringStringMap.get("headimgurl");
				String nickName = stringStringMap.get("nickname");
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("imageUrl", headImgUrl);
				editor.putString("gender", sex);
				editor.putString("nickname", nickName);
				editor.commit();

				// On the login screen the nickname goes into accessToken, the avatar URL into
				// loginType and the parsed gender into password, all set before the LoginTask is
				// created.
				activity.accessToken = nickName;
				activity.loginType = headImgUrl;
				activity.password = ActionUtils.parseGender(sex);
				activity.new LoginTask(activity).start();
			} else if (share_media == SHARE_MEDIA.QQ) {
				String sex = stringStringMap.get("gender");
				String headImgUrl = stringStringMap.get("profile_image_url");
				String nickName = stringStringMap.get("screen_name");
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("imageUrl", headImgUrl);
				editor.putString("gender", sex);
				editor.putString("nickname", nickName);
				editor.commit();

				activity.accessToken = nickName;
				activity.loginType = headImgUrl;
				// QQ's gender value goes through parseQQGender, while WeChat and Sina use
				// parseGender.
				activity.password = ActionUtils.parseQQGender(sex);
				activity.new LoginTask(activity).start();
			} else if (share_media == SHARE_MEDIA.SINA) {
				String sex = stringStringMap.get("gender");
				String headImgUrl = stringStringMap.get("profile_image_url");
				String nickName = stringStringMap.get("screen_name");
				SharedPreferences.Editor editor = activity.loginInfoPrefs
						.edit();
				editor.putString("imageUrl", headImgUrl);
				editor.putString("gender", sex);
				editor.putString("nickname", nickName);
				editor.commit();

				activity.accessToken = nickName;
				activity.loginType = headImgUrl;
				activity.password = ActionUtils.parseGender(sex);
				activity.new LoginTask(activity).start();
			}
		}
	}

	@Override
	public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
		Toast.makeText(activity.getApplicationContext(), "get fail",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media, int i) {

		Toast.makeText(activity.getApplicationContext(), "get cancel",
				Toast.LENGTH_SHORT).show();
	}
}
