package com.belviza.infinitemovies.ui.activity.play;

import com.letv.component.player.VideoViewBuilder;

/**
 * Chooses between the system decoder (mp4 through the system player) and the default decoder
 * (m3u8 through the stream player) for the current play.
 */
public class PlayDecodeMananger {
    private static final String CLOUD_TYPE_MP4 = "0";
    private static final String CLOUD_TYPE_M3U8 = "1";

    private static boolean mNeedSysDecoder;

    public static boolean ismNeedSysDecoder() {
        return mNeedSysDecoder;
    }

    public static void setmNeedSysDecoder(boolean needSysDecoder) {
        mNeedSysDecoder = needSysDecoder;
    }

    public static VideoViewBuilder.PlayerType getCurrPlayerType() {
        return mNeedSysDecoder ? VideoViewBuilder.PlayerType.MOBILE_H264_MP4 : VideoViewBuilder.PlayerType.MOBILE_H264_M3U8;
    }

    public static String getCloudSourceType() {
        return mNeedSysDecoder ? CLOUD_TYPE_MP4 : CLOUD_TYPE_M3U8;
    }
}
