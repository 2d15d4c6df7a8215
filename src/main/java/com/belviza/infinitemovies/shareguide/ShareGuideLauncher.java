/*
 * Starts a new ShareGuideThread on every call, with no check for one already running.
 */
package com.belviza.infinitemovies.shareguide;

public class ShareGuideLauncher {
    public static void start() {
        ShareGuideThread thread = new ShareGuideThread();
        thread.start();
    }
}
