package com.belviza.infinitemovies.http.task;

import android.os.AsyncTask;

import com.belviza.infinitemovies.utils.ImageUploader;
import com.belviza.infinitemovies.utils.ImageUploader.UploadCallback;

/**
 * Uploads one picture of a report in the background; the callback hears the outcome on the
 * worker thread.
 */
public class ReportImageUploadTask extends AsyncTask<Void, Void, Void> {
    public static final String UPLOAD_URL = "http://files.example/upload";

    private static int nextPhotoId;

    private final UploadCallback callback;
    private final String imagePath;
    private final int photoId;

    public ReportImageUploadTask(UploadCallback callback, String imagePath) {
        this.callback = callback;
        this.imagePath = imagePath;
        synchronized (ReportImageUploadTask.class) {
            photoId = nextPhotoId++;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        new ImageUploader(callback).upload(photoId, imagePath, UPLOAD_URL, null);
        return null;
    }
}
