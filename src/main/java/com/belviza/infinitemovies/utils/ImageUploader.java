package com.belviza.infinitemovies.utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Uploads one picture as a multipart form on the calling thread and tells the callback how it
 * went.
 */
public class ImageUploader {

    public interface UploadCallback {
        void onUploadStart(int photoId);

        /**
         * The server's answer, or the error text when the upload failed, so every upload ends
         * here.
         */
        void onUploadResult(int photoId, String content);

        void onUploadError(int photoId);
    }

    private final UploadCallback callback;

    public ImageUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(int photoId, String filePath, String url, Map<String, String> params) {
        callback.onUploadStart(photoId);
        String content;
        HttpURLConnection conn = null;
        try {
            conn = CacheWriter.postFile(new File(filePath), "", url, params, null);
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                content = CacheWriter.readBody(conn.getInputStream());
            } else {
                content = "HTTP " + status;
                callback.onUploadError(photoId);
            }
            conn.disconnect();
        } catch (IOException e) {
            LogUtil.e("ImageUploader", "upload failed " + filePath, e);
            if (conn != null) {
                conn.disconnect();
            }
            content = String.valueOf(e.getMessage());
            callback.onUploadError(photoId);
        }
        callback.onUploadResult(photoId, content);
    }
}
