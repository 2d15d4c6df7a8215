package com.belviza.infinitemovies.download;

import android.os.AsyncTask;

import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Runs one download of a DownloadJob off the UI thread and reports its end to the job. A cancelled
 * task (the job was paused) reports nothing.
 */
public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    private final DownloadJob job;

    /**
     * The addresses an outside site's stream info gave; the first one is downloaded.
     */
    private List<String> mResultUrlList;

    public DownloadTask(DownloadJob job) {
        this.job = job;
    }

    public void setmResultUrlList(List<String> mResultUrlList) {
        this.mResultUrlList = mResultUrlList;
    }

    @Override
    protected void onPreExecute() {
        job.notifyDownloadStarted();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (mResultUrlList != null && !mResultUrlList.isEmpty()) {
            job.getEntity().setDownloadUrl(mResultUrlList.get(0));
        }
        try {
            return job.downloadFile();
        } catch (Exception e) {
            LogUtil.e(ActionUtils.LOG_TAG, "download failed: " + e);
            job.setExceptionType(getExceptionType(e));
            return DownloadHandler.FAILED;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == DownloadHandler.COMPLETE) {
            job.onCompleted();
        } else if (result == DownloadHandler.FAILED) {
            int type = job.getExceptionType();
            // Storage failures keep their type; the receiver does not resume these on a network
            // change. Any other failure goes through the job's retry and failure handling.
            if (type == DownloadJob.SD_SPACE_FULL || type == DownloadJob.NO_SD
                    || type == DownloadJob.FILE_NOT_FOUND) {
                job.getDownloadManager().DOWNLOADING_NUM = 0;
                job.pauseByDownLoadFailure();
            } else {
                job.onFailure();
            }
        }
    }

    private int getExceptionType(Exception e) {
        if (!job.isCurrentPathExist()) {
            return DownloadJob.NO_SD;
        }
        if (e instanceof SocketTimeoutException) {
            return DownloadJob.NET_TIMEOUT;
        }
        if (e instanceof FileNotFoundException) {
            return DownloadJob.FILE_NOT_FOUND;
        }
        if (e instanceof IOException && e.getMessage() != null
                && (e.getMessage().contains("ENOSPC") || e.getMessage().contains("No space"))) {
            return DownloadJob.SD_SPACE_FULL;
        }
        return DownloadJob.OTHER_EXCEP;
    }
}
