package com.belviza.infinitemovies.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FormatUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * The bytes of all files under dir, sub folders included; 0 for a missing folder.
     */
    public long getDirectorySize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getDirectorySize(file) : file.length();
        }
        return size;
    }

    /**
     * A cache size as the settings screen shows it: K below a megabyte, then M and G, with up to
     * two decimals ("0K", "1.5K", "12.25M").
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < MB) {
            return df.format((double) size / KB) + "K";
        } else if (size < GB) {
            return df.format((double) size / MB) + "M";
        }
        return df.format((double) size / GB) + "G";
    }

    /**
     * A download amount with two decimals: "512B", "1.50KB", "3.20MB", "1.00GB".
     */
    public static String formatSize(long size) {
        if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return String.format("%.2fKB", (double) size / KB);
        } else if (size < GB) {
            return String.format("%.2fMB", (double) size / MB);
        }
        return String.format("%.2fGB", (double) size / GB);
    }
}
