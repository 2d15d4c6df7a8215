/*
 * Stand-in for the social SDK's sign-in (the SDK can't be had; sign-in is a service that is not
 * rebuilt). No platform app is asked: the authorisation completes by itself with the user that the
 * JVM system property vrdq.social.user names, as
 *     openid:nickname[:sex[:avatarUrl]]      (sex: 1 male, 2 female, anything else not given)
 * e.g. -Dvrdq.social.user=wx001:Alice:2:http://files.example/alice.png. Each platform answers with
 * its own keys: WeChat openid, access_token, then nickname, sex (1/2/0), headimgurl; QQ openid,
 * access_token, then screen_name, gender (男/女/""), profile_image_url; Weibo uid, access_token, then
 * screen_name, gender (m/f/n), profile_image_url. With the property unset (or no platform) sign-in
 * fails through onError. Answers reach the listener on the main thread after the call returns.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static final String USER_PROPERTY = "vrdq.social.user";

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<Runnable>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * The SDK takes a platform app's answer here; the stand-in has none, so it delivers at once
     * whatever answer is still waiting for the main thread.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Runnable> due;
        synchronized (pending) {
            due = new ArrayList<Runnable>(pending);
        }
        for (Runnable r : due) {
            handler.removeCallbacks(r);
            r.run();
        }
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String user = System.getProperty(USER_PROPERTY);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    if (!pending.remove(this)) {
                        return;
                    }
                }
                if (platform == null || user == null || user.isEmpty()) {
                    listener.onError(platform, action,
                            new IllegalStateException("no user signed in: " + USER_PROPERTY + " is not set"));
                } else if (action == ACTION_AUTHORIZE) {
                    listener.onComplete(platform, action, authorization(platform, user.split(":", 4)));
                } else {
                    listener.onComplete(platform, action, profile(platform, user.split(":", 4)));
                }
            }
        };
        synchronized (pending) {
            pending.add(delivery);
        }
        handler.post(delivery);
    }

    private static Map<String, String> authorization(SHARE_MEDIA platform, String[] user) {
        Map<String, String> data = new HashMap<String, String>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", user[0]);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        return data;
    }

    private static Map<String, String> profile(SHARE_MEDIA platform, String[] user) {
        String nickname = user.length > 1 ? user[1] : "";
        String sex = user.length > 2 ? user[2] : "";
        String avatar = user.length > 3 ? user[3] : "";
        Map<String, String> data = new HashMap<String, String>();
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            data.put("openid", user[0]);
            data.put("nickname", nickname);
            data.put("sex", "1".equals(sex) || "2".equals(sex) ? sex : "0");
            data.put("headimgurl", avatar);
        } else {
            data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", user[0]);
            data.put("screen_name", nickname);
            if (platform == SHARE_MEDIA.SINA) {
                data.put("gender", "1".equals(sex) ? "m" : "2".equals(sex) ? "f" : "n");
            } else {
                data.put("gender", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
            }
            data.put("profile_image_url", avatar);
        }
        return data;
    }
}
