/*
 * Stand-in for the social SDK's WeChat callback screen (the SDK can't be had; sign-in and share are
 * services that are not rebuilt): no WeChat answer comes back here, so the screen just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
