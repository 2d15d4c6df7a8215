package com.belviza.infinitemovies.download;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.FormatUtils;
import com.belviza.infinitemovies.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Where downloads are written: the storages of the device, the one chosen in the settings and the
 * file of each download under it.
 */
public class DownloadHelper {

    /**
     * While true, getDownloadPath uses the path saved by saveReallyDownloadPath; the settings set
     * it to false once a storage is chosen there.
     */
    public static boolean RESTORE_FLAG = true;

    /**
     * The chosen storage, an index into the roots that storageAllExtSdcardPath found.
     */
    public static int DOWNLOAD_FILEPATH_NUMBER = 0;

    private static final String REALLY_DOWNLOAD_PATH_KEY = "really_download_path";
    private static final String DOWNLOAD_DIR = "download";
    private static final String FILE_SUFFIX = ".mp4";

    private static final ArrayList<String> sdcardPaths = new ArrayList<String>();

    public static String getDownloadPath() {
        String path = null;
        if (RESTORE_FLAG) {
            path = PrefsUtils.getString(getContext(), REALLY_DOWNLOAD_PATH_KEY, "");
        }
        if (TextUtils.isEmpty(path)) {
            path = buildDownloadPath(DOWNLOAD_FILEPATH_NUMBER);
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static void saveReallyDownloadPath(int item) {
        PrefsUtils.putString(getContext(), REALLY_DOWNLOAD_PATH_KEY, buildDownloadPath(item));
    }

    /**
     * Looks up the storages again: the primary one first, then each further mounted one.
     */
    public static synchronized void storageAllExtSdcardPath() {
        sdcardPaths.clear();
        sdcardPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = getContext().getExternalFilesDirs(null);
        if (dirs != null) {
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] == null) {
                    continue;
                }
                String dir = dirs[i].getAbsolutePath();
                int end = dir.indexOf("/Android/data");
                String root = end > 0 ? dir.substring(0, end) : dir;
                if (!sdcardPaths.contains(root) && isSdcardExist(root)) {
                    sdcardPaths.add(root);
                }
            }
        }
    }

    /**
     * One item per storage for the settings list: its name, a newline, then its free space.
     */
    public static SpannableStringBuilder[] getShowingItems() {
        ArrayList<String> roots = getSdcardPaths();
        SpannableStringBuilder[] items = new SpannableStringBuilder[roots.size()];
        for (int i = 0; i < roots.size(); i++) {
            String name = i == 0 ? "手机存储" : "SD卡" + i;
            items[i] = new SpannableStringBuilder(name + "\n" + "可用空间 "
                    + FormatUtils.formatFileSize(new File(roots.get(i)).getUsableSpace()));
        }
        return items;
    }

    public static boolean isSdcardExist(String storagePath) {
        if (TextUtils.isEmpty(storagePath)) {
            return false;
        }
        File root = new File(storagePath);
        return root.exists() && root.isDirectory();
    }

    /**
     * The file of a download under path, named by the download's id; null without a path or id.
     */
    public static String getAbsolutePath(DownloadEntity entity, String path) {
        if (entity == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(entity.getId())) {
            return null;
        }
        return path + File.separator + entity.getId() + FILE_SUFFIX;
    }

    public static long getDownloadedFileSize(DownloadEntity entity, String path) {
        String absolutePath = getAbsolutePath(entity, path);
        if (absolutePath == null) {
            return 0;
        }
        File file = new File(absolutePath);
        return file.exists() ? file.length() : 0;
    }

    /**
     * Whether the file lies inside the download folder of one of the storages.
     */
    public static boolean isInDownloadFolder(File file) throws IOException {
        String path = file.getCanonicalPath();
        for (int i = 0; i < getSdcardPaths().size(); i++) {
            if (path.startsWith(new File(buildDownloadPath(i)).getCanonicalPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    private static String buildDownloadPath(int item) {
        ArrayList<String> roots = getSdcardPaths();
        String root = item >= 0 && item < roots.size() ? roots.get(item) : roots.get(0);
        return root + File.separator + ActionUtils.getFolderName() + File.separator + DOWNLOAD_DIR;
    }

    private static synchronized ArrayList<String> getSdcardPaths() {
        if (sdcardPaths.isEmpty()) {
            storageAllExtSdcardPath();
        }
        return new ArrayList<String>(sdcardPaths);
    }

    private static Context getContext() {
        return MoviesApplication.getInstance();
    }
}
