package com.belviza.infinitemovies.ui.fragment;

import android.content.DialogInterface;

/**
 * Negative button in the mobile-net playback confirmation dialog.
 * Clears the mobile-net-play flag on the detail activity and dismisses
 * without starting playback.
 */
class MobileDialogExitListener implements DialogInterface.OnClickListener {
    final EpisodeListFragment fragment;

    MobileDialogExitListener(EpisodeListFragment episodeListFragment) {
        this.fragment = episodeListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the flag keeps a later playback from carrying this unconfirmed mobile-net
        // choice; nothing is played.
        fragment.detailActivity.setMobileNetPlay(false);
        dialog.dismiss();
    }
}
