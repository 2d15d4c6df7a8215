/*
 * Finishes a delete on the handler's thread: message 3003, queued by deleteSelectedJobs right
 * after deleteJobs returns, closes the waiting dialog, leaves edit mode, re-registers the fragment
 * as observer after deleteJobs removed it, shows a toast, refreshes storage size and triggers a
 * list refresh.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;
import com.belviza.infinitemovies.utils.ToastUtils;

class DeleteResultHandler extends Handler {
    final DownloadListFragment fragment;

    DeleteResultHandler(DownloadListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // sent once the selected jobs have been deleted
            case 3003:
                fragment.dismissWaitingDialog();
                fragment.setEditMode(false);
                // Must come before notifyObservers so the fragment receives the refresh that call
                // triggers.
                fragment.downloadManager.registerDownloadObserver(fragment);
                ToastUtils.show(fragment.getActivity(), R.string.delete_success,
                        Toast.LENGTH_SHORT);
                if (DownloadActivity.sizeManager != null) {
                    DownloadActivity.sizeManager.ansynHandlerSdcardSize();
                }
                fragment.downloadManager.notifyObservers();
                break;
            default:
                break;
        }
    }
}
