package com.belviza.infinitemovies.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps the download jobs, the unfinished ones in queue order and the finished ones, and stores
 * their entities so they are back after a restart.
 */
public class DownloadProvider {

    private final DownloadManager downloadManager;
    private final DownloadDatabase database;
    private final Gson gson = new Gson();
    private final ArrayList<DownloadJob> queuedJobs = new ArrayList<DownloadJob>();
    private final ArrayList<DownloadJob> completedJobs = new ArrayList<DownloadJob>();
    private SparseArray<DownloadFolderJob> folders = new SparseArray<DownloadFolderJob>();
    private boolean loaded;

    public DownloadProvider(DownloadManager downloadManager, Context context) {
        this.downloadManager = downloadManager;
        database = new DownloadDatabase(context);
    }

    /**
     * False when a job with the same entity id is already there.
     */
    public synchronized boolean queueDownload(DownloadJob job) {
        load();
        DownloadEntity entity = job.getEntity();
        if (findJob(entity.getId()) != null) {
            return false;
        }
        if (TextUtils.isEmpty(entity.getPath())) {
            entity.setPath(job.getDestination());
        }
        prepare(job);
        queuedJobs.add(job);
        save(entity);
        return true;
    }

    public synchronized ArrayList<DownloadJob> getQueuedDownloads() {
        load();
        return new ArrayList<DownloadJob>(queuedJobs);
    }

    public synchronized ArrayList<DownloadJob> getCompletedDownloads() {
        load();
        return new ArrayList<DownloadJob>(completedJobs);
    }

    public synchronized ArrayList<DownloadJob> getAllDownloads() {
        ArrayList<DownloadJob> all = getQueuedDownloads();
        all.addAll(completedJobs);
        return all;
    }

    /**
     * The finished jobs grouped by album, keyed 0, 1, ... in the order the albums first finished.
     * A folder that keeps its key and album is the one given before, its jobs refilled, so a list
     * that holds the earlier answer shows the change.
     */
    public synchronized SparseArray<DownloadFolderJob> getFolderJobs() {
        load();
        SparseArray<DownloadFolderJob> previous = folders;
        folders = new SparseArray<DownloadFolderJob>();
        ArrayList<String> mediaIds = new ArrayList<String>();
        for (DownloadJob job : completedJobs) {
            DownloadEntity entity = job.getEntity();
            String mediaId = TextUtils.isEmpty(entity.getMediaId()) ? entity.getId() : entity.getMediaId();
            int index = mediaIds.indexOf(mediaId);
            if (index < 0) {
                index = mediaIds.size();
                mediaIds.add(mediaId);
                DownloadFolderJob folder = previous.get(index);
                if (folder == null || !mediaId.equals(folder.getMediaId())) {
                    folder = new DownloadFolderJob(index, mediaId, entity.getMediaName());
                }
                folder.getDownloadJobs().clear();
                folders.put(index, folder);
            }
            folders.get(index).addJob(job);
        }
        return folders;
    }

    public void downloadCompleted(DownloadJob job) {
        synchronized (this) {
            DownloadEntity entity = job.getEntity();
            entity.setStatus(DownloadJob.COMPLETE);
            if (job.getTotalSize() > 0) {
                entity.setFileSize(job.getTotalSize());
            }
            queuedJobs.remove(job);
            if (!completedJobs.contains(job)) {
                completedJobs.add(job);
            }
            save(entity);
        }
        downloadManager.notifyDownloadEnd();
        downloadManager.notifyObservers();
    }

    public void updateDownloadEntity(DownloadJob job) {
        DownloadEntity entity = job.getEntity();
        entity.setStatus(job.getStatus());
        if (job.getTotalSize() > 0) {
            entity.setFileSize(job.getTotalSize());
        }
        updateEntity(entity);
    }

    synchronized void updateEntity(DownloadEntity entity) {
        if (findJob(entity.getId()) != null) {
            save(entity);
        }
    }

    synchronized DownloadJob findJob(String id) {
        load();
        for (DownloadJob job : queuedJobs) {
            if (TextUtils.equals(id, job.getEntity().getId())) {
                return job;
            }
        }
        for (DownloadJob job : completedJobs) {
            if (TextUtils.equals(id, job.getEntity().getId())) {
                return job;
            }
        }
        return null;
    }

    /**
     * Forgets the job and deletes its stored entity and its file.
     */
    synchronized void removeDownload(DownloadJob job) {
        queuedJobs.remove(job);
        completedJobs.remove(job);
        DownloadEntity entity = job.getEntity();
        database.getWritableDatabase().delete(DownloadDatabase.TABLE_NAME,
                DownloadDatabase.COLUMN_ID + "=?", new String[]{entity.getId()});
        String path = DownloadHelper.getAbsolutePath(entity, entity.getPath());
        if (path != null) {
            new File(path).delete();
        }
    }

    private void prepare(DownloadJob job) {
        job.setDownloadManager(downloadManager);
        if (job.getDownloadHandler() == null) {
            job.setDownloadHandler(new DownloadHandler(job));
        }
    }

    private void save(DownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put(DownloadDatabase.COLUMN_ID, entity.getId());
        values.put(DownloadDatabase.COLUMN_DATA, gson.toJson(entity));
        SQLiteDatabase db = database.getWritableDatabase();
        // Updated in place, so a job keeps its place in the queue.
        if (db.update(DownloadDatabase.TABLE_NAME, values, DownloadDatabase.COLUMN_ID + "=?",
                new String[]{entity.getId()}) == 0) {
            db.insert(DownloadDatabase.TABLE_NAME, null, values);
        }
    }

    /**
     * Reads the stored entities once. A job that was running or waiting when the app ended comes
     * back paused.
     */
    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        Cursor cursor = database.getReadableDatabase().query(DownloadDatabase.TABLE_NAME,
                new String[]{DownloadDatabase.COLUMN_DATA}, null, null, null, null,
                DownloadDatabase.COLUMN_ORDER);
        try {
            while (cursor.moveToNext()) {
                DownloadEntity entity = gson.fromJson(cursor.getString(0), DownloadEntity.class);
                if (entity.getStatus() == DownloadJob.DOWNLOADING || entity.getStatus() == DownloadJob.WAITING) {
                    entity.setStatus(DownloadJob.PAUSE);
                }
                DownloadJob job = new DownloadJob(entity, entity.getPath());
                job.setIndex(entity.getIndex());
                prepare(job);
                if (entity.getStatus() == DownloadJob.COMPLETE) {
                    job.setProgress(100);
                    completedJobs.add(job);
                } else {
                    queuedJobs.add(job);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static class DownloadDatabase extends SQLiteOpenHelper {

        static final String TABLE_NAME = "download";
        static final String COLUMN_ORDER = "_order";
        static final String COLUMN_ID = "id";
        static final String COLUMN_DATA = "data";

        DownloadDatabase(Context context) {
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ORDER + " integer primary key autoincrement, "
                    + COLUMN_ID + " text unique, "
                    + COLUMN_DATA + " text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
