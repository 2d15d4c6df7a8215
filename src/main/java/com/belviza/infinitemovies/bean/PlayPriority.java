package com.belviza.infinitemovies.bean;

/**
 * Play order of the out-site streams: a lower ordinal is tried first.
 */
public enum PlayPriority {
    ANDROID_NORMAL,
    ANDROID_HIGH,
    ANDROID_SUPER,
    ANDROID_SUPER2,
    ANDROID_REAL,
    IOS_NORMAL,
    IOS_HIGH,
    IOS_SUPER,
    IOS_SUPER2,
    IOS_REAL
}
