/*
 * Dialog key handler that dismisses the dialog when the back key is pressed.
 */
package com.belviza.infinitemovies.config;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackListener implements DialogInterface.OnKeyListener {

    DismissOnBackListener(MediaTaskManager mediaTaskManager) {
    }

    @Override
    public boolean onKey(DialogInterface d, int i, KeyEvent event) {
        // A repeat count of 0 matches only the first event of a back press, not auto-repeat
        // events.
        if (i == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            d.dismiss();
        }
        // Returning false reports the key as not consumed.
        return false;
    }
}
