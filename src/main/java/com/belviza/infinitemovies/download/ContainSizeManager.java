package com.belviza.infinitemovies.download;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.utils.FormatUtils;

import java.io.File;

/**
 * The space of the storage that downloads go to. With a screen, ansynHandlerSdcardSize shows the
 * used and free space in its storage bar.
 */
public class ContainSizeManager {

    private Activity activity;
    private TextView sizeText;
    private ProgressBar sizeBar;

    public ContainSizeManager() {
    }

    public ContainSizeManager(Activity activity) {
        this.activity = activity;
        sizeText = (TextView) activity.findViewById(R.id.download_sdcard_size);
        sizeBar = (ProgressBar) activity.findViewById(R.id.download_sdcard_bar);
    }

    /**
     * The free space in MB.
     */
    public double getFreeSize() {
        return new File(DownloadHelper.getDownloadPath()).getUsableSpace() / 1024.0 / 1024.0;
    }

    /**
     * Measures the storage off the UI thread, then updates the storage bar on it.
     */
    public void ansynHandlerSdcardSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File storage = new File(DownloadHelper.getDownloadPath());
                final long total = storage.getTotalSpace();
                final long free = storage.getUsableSpace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long used = total - free;
                        sizeText.setText(activity.getString(R.string.download_sdcard_size,
                                FormatUtils.formatFileSize(used), FormatUtils.formatFileSize(free)));
                        if (sizeBar != null && total > 0) {
                            sizeBar.setProgress((int) (used * 100 / total));
                        }
                    }
                });
            }
        }, "sdcard-size").start();
    }
}
