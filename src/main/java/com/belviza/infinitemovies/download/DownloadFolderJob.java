package com.belviza.infinitemovies.download;

import android.util.SparseArray;

/**
 * The finished downloads of one album, shown as one row of the download list.
 */
public class DownloadFolderJob {

    private int index;
    private String mediaId;
    private String mediaName;
    private SparseArray<DownloadJob> downloadJobs = new SparseArray<DownloadJob>();

    public DownloadFolderJob(int index, String mediaId, String mediaName) {
        this.index = index;
        this.mediaId = mediaId;
        this.mediaName = mediaName;
    }

    /**
     * The key of this folder in DownloadProvider.getFolderJobs.
     */
    public int getIndex() {
        return index;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public SparseArray<DownloadJob> getDownloadJobs() {
        return downloadJobs;
    }

    /**
     * Keyed by the episode index, so the jobs come in episode order; an index already taken moves
     * to the next free key.
     */
    void addJob(DownloadJob job) {
        int key = job.getIndex();
        while (downloadJobs.get(key) != null) {
            key++;
        }
        downloadJobs.put(key, job);
    }
}
