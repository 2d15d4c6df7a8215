package com.belviza.infinitemovies.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Writes photos to the cache folder and uploads files (the log, photos) as a multipart form.
 */
public class CacheWriter {

    public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/"
            + ActionUtils.getFolderName() + "/cache/";

    private static final String BOUNDARY = "----CacheWriterBoundary7d4a6d158c9";

    private static HttpCallback uploadCallback;
    private static HttpUtils.HttpCallback resultCallback;

    public interface HttpCallback {
        /**
         * The percentage of the file sent so far.
         */
        void onProgress(int status);

        void onResponse(int status, String response);

        void onFailure(int status);
    }

    public static void setUploadCallback(HttpCallback callback) {
        uploadCallback = callback;
    }

    /**
     * Sets the callback that also hears how the next uploads end.
     */
    public static void write(HttpUtils.HttpCallback callback) {
        resultCallback = callback;
    }

    /**
     * Saves the bitmap as cacheDir + suffix + ".JPEG".
     */
    public static void writeBitmap(Bitmap bitmap, String suffix) {
        File dir = new File(cacheDir);
        dir.mkdirs();
        BitmapUtils.saveBitmap(bitmap, new File(dir, suffix + ".JPEG").getPath(), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Uploads the file on a thread of its own; fileName is the name it is sent under, empty for
     * its own name.
     */
    public static void uploadFile(String filePath, String fileName, String url, Map<String, String> params) {
        new Thread(new CacheWriteTask(new File(filePath), fileName, url, params)).start();
    }

    /**
     * Uploads the file with the params and tells the callbacks how it went.
     */
    public static void write(File file, String fileName, String url, Map<String, String> params) {
        HttpCallback callback = uploadCallback;
        HttpUtils.HttpCallback result = resultCallback;
        try {
            HttpURLConnection conn = postFile(file, fileName, url, params, callback);
            try {
                int status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    String response = readBody(conn.getInputStream());
                    if (callback != null) {
                        callback.onResponse(status, response);
                    }
                    if (result != null) {
                        result.onSuccess(status, response);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(status);
                    }
                    if (result != null) {
                        result.onFailure(status);
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(-1);
            }
            if (result != null) {
                result.onError(-1);
            }
        }
    }

    /**
     * Sends the params and then the file in one multipart/form-data POST.
     */
    static HttpURLConnection postFile(File file, String fileName, String url, Map<String, String> params,
                                      HttpCallback progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        String name = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
            sent += read;
            if (progress != null && total > 0) {
                progress.onProgress((int) (sent * 100 / total));
            }
        }
        in.close();
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.flush();
        out.close();
        return conn;
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            body.write(buffer, 0, read);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
