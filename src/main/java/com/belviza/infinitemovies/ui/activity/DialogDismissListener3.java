/*
 * Dialog button handler on the video detail screen that only dismisses the dialog.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.DialogInterface;

/*
 * 关闭
 */
class DialogDismissListener3 implements DialogInterface.OnClickListener {

    final VideoDetailActivity outerActivity;

    DialogDismissListener3(VideoDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
