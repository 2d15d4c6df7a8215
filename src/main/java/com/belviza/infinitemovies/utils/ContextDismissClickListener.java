/*
 * Button handler that dismisses the clicked dialog, then asks the LiteAppManager singleton to open
 * or download using the context captured when the listener was built.
 */
package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.content.DialogInterface;

class ContextDismissClickListener implements DialogInterface.OnClickListener {
    final DialogUtils dialogUtils;
    final Context context;

    ContextDismissClickListener(DialogUtils dialogUtils, Context context) {
        this.dialogUtils = dialogUtils;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiteAppManager.getInstance().openOrDownload(context);
    }
}
