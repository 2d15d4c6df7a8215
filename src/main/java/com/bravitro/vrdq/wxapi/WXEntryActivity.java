package com.bravitro.vrdq.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 
 * 【微信的回调activity】
 */
public class WXEntryActivity extends WXCallbackActivity {
}
