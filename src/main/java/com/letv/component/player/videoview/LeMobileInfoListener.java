/*
 * Forwards each MediaPlayer info event, with its what and extra values unchanged, to the client
 * info listener of VideoViewH264LeMobile when one exists.
 */
package com.letv.component.player.videoview;

import android.media.MediaPlayer;

class LeMobileInfoListener implements MediaPlayer.OnInfoListener {
    final VideoViewH264LeMobile videoView;

    LeMobileInfoListener(VideoViewH264LeMobile videoViewH264LeMobile) {
        videoView = videoViewH264LeMobile;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (videoView.mOnInfoListener != null)
            videoView.mOnInfoListener.onInfo(mp, what, extra);
        // Always returns false, so the event counts as unhandled whatever the client did.
        return false;
    }
}
