package com.letv.component.player;

import android.content.Context;

import com.letv.component.player.videoview.VideoViewH264LeMobile;
import com.letv.component.player.videoview.VideoViewH264m3u8;
import com.letv.component.player.videoview.VideoViewH264m3u8Hw;
import com.letv.component.player.videoview.VideoViewH264m3u8HwLeMobile;
import com.letv.component.player.videoview.VideoViewH264mp4;
import com.letv.component.player.videoview.VideoViewTV;

/**
 * Builds the video view for a player type.
 */
public class VideoViewBuilder {
    public enum PlayerType {
        MOBILE_H264_MP4, MOBILE_H264_M3U8, MOBILE_H264_M3U8_HW, MOBILE_H264_LEMOBILE,
        MOBILE_H264_M3U8_HW_LEMOBILE, TV_H264
    }

    private static VideoViewBuilder sInstance;

    public static synchronized VideoViewBuilder getInstance() {
        if (sInstance == null) {
            sInstance = new VideoViewBuilder();
        }
        return sInstance;
    }

    public PlayerController build(Context context, PlayerType type) {
        switch (type) {
            case MOBILE_H264_M3U8:
                return new VideoViewH264m3u8(context);
            case MOBILE_H264_M3U8_HW:
                return new VideoViewH264m3u8Hw(context);
            case MOBILE_H264_LEMOBILE:
                return new VideoViewH264LeMobile(context);
            case MOBILE_H264_M3U8_HW_LEMOBILE:
                return new VideoViewH264m3u8HwLeMobile(context);
            case TV_H264:
                return new VideoViewTV(context);
            default:
                return new VideoViewH264mp4(context);
        }
    }
}
