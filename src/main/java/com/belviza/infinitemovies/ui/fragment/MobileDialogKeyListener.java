package com.belviza.infinitemovies.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * OnKeyListener installed on the mobile-net playback confirmation dialog.
 * On a BACK key press, clears the mobile-net-play flag on the detail
 * activity and dismisses the dialog. Consumes every key event.
 */
class MobileDialogKeyListener implements DialogInterface.OnKeyListener {
    final EpisodeListFragment fragment;

    MobileDialogKeyListener(EpisodeListFragment episodeListFragment) {
        this.fragment = episodeListFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking for repeat count 0 acts on the first BACK event only, not on the repeats from
        // holding the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            fragment.detailActivity.setMobileNetPlay(false);
            dialog.dismiss();
        }
        // Returning true consumes every key, including non-BACK keys, so the dialog's default key
        // handling never runs.
        return true;
    }
}
