/*
 * Stand-in for the Baidu ad SDK, which can't be had; it always reports no ad.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
