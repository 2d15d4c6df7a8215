package com.belviza.infinitemovies.ui.activity.play;

import android.app.Activity;
import android.content.Intent;

import com.belviza.infinitemovies.utils.DialogUtils;

/**
 * The player screens' reaction to a connectivity broadcast. The states are those of
 * NetworkUtils.handleConnectivityChange: 0 no network, 1 mobile, 2 wifi, 4 other.
 */
public interface HandlerInterface {
    /**
     * Returns the network state to compare the next broadcast against.
     */
    int checkNetwork(Activity activity, Intent intent, PlayMediaController controller,
            DialogUtils dialogUtils, int priorNetState);

    int checkNetwork(Activity activity, Intent intent, PlayLiveController controller,
            DialogUtils dialogUtils, int priorNetState);
}
