package com.belviza.infinitemovies.download;

import android.text.TextUtils;

import com.belviza.infinitemovies.bean.LetvPlayUrls;
import com.belviza.infinitemovies.bean.VideoUrlInfo;
import com.belviza.infinitemovies.ui.activity.play.PlayerUtils;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Finds the address of a job's video and writes it to the job's file, going on from what an
 * earlier run left. One per job.
 */
public class DownloadHandler {

    public static final int FAILED = -1;
    public static final int PAUSED = 0;
    public static final int COMPLETE = 1;

    private static final int TIMEOUT = 10000;
    private static final int BUFFER_SIZE = 8192;

    private final DownloadJob job;
    private volatile HttpURLConnection connection;
    private volatile boolean paused;

    public DownloadHandler(DownloadJob job) {
        this.job = job;
    }

    /**
     * A started or queued job shows no speed until it measures one.
     */
    public void onStart() {
        paused = false;
        job.setRate("0.0KB/s");
    }

    /**
     * Drops the connection, so a read blocked in downloadFile returns at once and ends as a pause.
     */
    public void onPause(DownloadJob job) {
        paused = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public int downloadFile(DownloadJob job) throws Exception {
        DownloadEntity entity = job.getEntity();
        String url = getDownloadUrl(entity);
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no download address for " + entity.getId());
        }
        LogUtil.e(ActionUtils.LOG_TAG, "download " + entity.getDisplayName() + " from " + url);
        File file = new File(DownloadHelper.getAbsolutePath(entity, job.getDestination()));
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FileNotFoundException(dir.getAbsolutePath());
        }
        long downloaded = file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = conn;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            if (!TextUtils.isEmpty(job.getmUser_agent())) {
                conn.setRequestProperty("User-Agent", job.getmUser_agent());
            }
            if (downloaded > 0) {
                conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = conn.getResponseCode();
            // The whole file is already here.
            if (code == 416 && downloaded > 0 && downloaded == entity.getFileSize()) {
                job.setDownloadedSize(downloaded);
                return COMPLETE;
            }
            if (code >= 400) {
                throw new FileNotFoundException(url + " answered " + code);
            }
            // A server that ignores the range sends the whole file again.
            boolean append = downloaded > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downloaded = 0;
            }
            long length = conn.getContentLengthLong();
            if (length > 0) {
                job.setTotalSize(downloaded + length);
                entity.setFileSize(downloaded + length);
                job.updateDownloadEntity();
            }
            job.setDownloadedSize(downloaded);
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (job.isCancelled()) {
                    return PAUSED;
                }
                out.write(buffer, 0, count);
                downloaded += count;
                job.setDownloadedSize(downloaded);
                job.setRate();
            }
            if (job.isCancelled()) {
                return PAUSED;
            }
            if (length <= 0) {
                job.setTotalSize(downloaded);
                entity.setFileSize(downloaded);
            }
            job.setDownloadedSize(downloaded);
            return COMPLETE;
        } catch (IOException e) {
            if (paused || job.isCancelled()) {
                return PAUSED;
            }
            throw e;
        } finally {
            connection = null;
            if (out != null) {
                out.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            conn.disconnect();
        }
    }

    /**
     * Outside sites were resolved by the job before the task ran. Self-owned videos go through
     * the play address request, cloud videos through the cloud request and the rest through the
     * single-episode detail.
     */
    private String getDownloadUrl(DownloadEntity entity) {
        if (PlayerUtils.isOutSite(entity.getSite())) {
            return entity.getDownloadUrl();
        }
        DownloadRequestManager requestManager = new DownloadRequestManager();
        if ("letv".equals(entity.getSite())) {
            LetvPlayUrls playUrls = requestManager.getDownloadData(entity);
            if (playUrls != null) {
                for (VideoUrlInfo info : playUrls.values()) {
                    if (!TextUtils.isEmpty(info.getMainUrl())) {
                        return info.getMainUrl();
                    }
                }
            }
            return null;
        }
        if ("nets".equals(entity.getSite())) {
            return requestManager.getCloudDiskDownloadUrl(entity);
        }
        if (TextUtils.isEmpty(entity.getDownloadUrl())) {
            requestManager.setFilePath(entity);
        }
        return entity.getDownloadUrl();
    }
}
