/*
 * Handles the cancel button of the add-download prompt and only dismisses the dialog: it saves no
 * network setting and queues nothing.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

/*
 * 关闭提示对话框
 */
class AddDownloadDismissListener implements DialogInterface.OnClickListener {

    final AddDownLoadActivity outerActivity;

    AddDownloadDismissListener(AddDownLoadActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
