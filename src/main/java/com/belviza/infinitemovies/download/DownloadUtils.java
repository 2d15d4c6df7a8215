package com.belviza.infinitemovies.download;

public class DownloadUtils {

    /**
     * The isdownload value of an episode that may be downloaded.
     */
    public static final String ISDOWNLOAD = "1";
}
