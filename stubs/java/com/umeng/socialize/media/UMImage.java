/*
 * Stand-in for the social SDK's shared image (the SDK can't be had; share is a service that is not
 * rebuilt): it only names the image by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
