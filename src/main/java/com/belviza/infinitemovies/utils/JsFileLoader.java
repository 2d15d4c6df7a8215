package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.VersionInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.VersionParser;
import com.letv.http.model.ApiResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the sniff script as a local page for the sniffing WebViews. The script comes from the
 * server; a newer version than the stored one replaces the page once per process.
 */
public class JsFileLoader {
    private static final String TAG = "JsFileLoader";
    private static final String JS_VERSION_KEY = "js_version";
    private static final String DEFAULT_VERSION = "0";
    private static final String JS_DIR = "sniff";
    private static final String JS_FILE = "sniff.html";

    private static JsFileLoader sInstance;

    private final Context mContext;
    private final File mHtmlFile;

    private JsFileLoader(Context context) {
        mContext = context.getApplicationContext();
        mHtmlFile = new File(new File(mContext.getFilesDir(), JS_DIR), JS_FILE);
        update();
    }

    public static synchronized JsFileLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JsFileLoader(context);
        }
        return sInstance;
    }

    /**
     * The page's URL, to load into a WebView.
     */
    public String getJsPath() {
        return "file://" + mHtmlFile.getAbsolutePath();
    }

    private void update() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String version = PrefsUtils.getString(mContext, JS_VERSION_KEY, DEFAULT_VERSION);
                if (!mHtmlFile.exists()) {
                    version = DEFAULT_VERSION;
                }
                ApiResult<VersionInfo> result = MoviesHttpApi.requestExtractJs(new VersionParser(), version);
                VersionInfo info = result == null ? null : result.getDataEntity();
                if (info == null || TextUtils.isEmpty(info.getCode())) {
                    return;
                }
                try {
                    writeHtml(info.getCode());
                    PrefsUtils.putString(mContext, JS_VERSION_KEY, info.getVersion());
                } catch (IOException e) {
                    LogUtil.e(TAG, "sniff script not saved", e);
                }
            }
        }).start();
    }

    private synchronized void writeHtml(String code) throws IOException {
        File dir = mHtmlFile.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String html = "<html><head><meta charset=\"utf-8\"><script type=\"text/javascript\">\n"
                + code + "\n</script></head><body></body></html>";
        OutputStream out = new FileOutputStream(mHtmlFile);
        try {
            out.write(html.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
