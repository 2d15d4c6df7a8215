package com.belviza.infinitemovies.bean;

/**
 * Download stream priority; StreamInfoParser stores the ordinal, so the order of the constants is
 * the order streams are sorted in.
 */
public enum DownloadPriority {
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
