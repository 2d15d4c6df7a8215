package com.belviza.infinitemovies.ui.activity.play;

/**
 * How an out-site source was played: its format, and whether the address came from the JS sniff.
 */
public enum PlayState {
    OUT_SITE_M3U8, OUTE_SITE_M3U8_SNIFF, OUT_SITE_MP4, OUT_SITE_MP4_SNIFF
}
