package com.letv.component.player.b;

import android.content.Context;

/**
 * The host app's identity, given once at start-up, that the component's reports carry.
 */
public class HostAppInfo {
    private static HostAppInfo sInstance;
    private String mAppKey;
    private String mPlatform;
    private String mAppId;
    private String mChannel;

    public static synchronized HostAppInfo getInstance() {
        if (sInstance == null) {
            sInstance = new HostAppInfo();
        }
        return sInstance;
    }

    public void init(Context context, String appKey, String platform, String appId, String channel) {
        mAppKey = appKey;
        mPlatform = platform;
        mAppId = appId;
        mChannel = channel;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getChannel() {
        return mChannel;
    }
}
