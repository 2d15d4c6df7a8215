package com.belviza.infinitemovies.ui.fragment;

import android.content.DialogInterface;

/**
 * Positive button in the mobile-net playback confirmation dialog.
 * Marks the detail activity as mobile-net play, triggers actual
 * playback via {@link EpisodeListFragment#startPlayback}, and dismisses
 * the dialog.
 */
class ContinuePlayClickListener implements DialogInterface.OnClickListener {
    final EpisodeListFragment fragment;
    final int episodeIndex;

    ContinuePlayClickListener(EpisodeListFragment episodeListFragment, int i) {
        this.fragment = episodeListFragment;
        this.episodeIndex = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag must be set before startPlayback, because playInSelfPlayer copies it into the
        // intent and then clears it.
        fragment.detailActivity.setMobileNetPlay(true);
        fragment.startPlayback(this.episodeIndex);
        dialog.dismiss();
    }
}
