package com.belviza.infinitemovies.ui.activity.play;

import android.app.Activity;
import android.content.Intent;

import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.NetworkUtils;

/**
 * A change to the mobile network pauses the playing video and asks whether to go on.
 */
public class HandlerInterfaceImpl implements HandlerInterface {
    private static final int NET_MOBILE = 1;

    @Override
    public int checkNetwork(Activity activity, Intent intent, PlayMediaController controller,
            DialogUtils dialogUtils, int priorNetState) {
        int netState = NetworkUtils.handleConnectivityChange(intent, priorNetState);
        if (netState == NET_MOBILE && priorNetState != NET_MOBILE && controller != null
                && !activity.isFinishing()) {
            if (controller.mPlayContorl != null && controller.mPlayContorl.isPlaying()) {
                controller.clickPauseOrPlay();
            }
            dialogUtils.showPlayMobileNetDialog(controller);
        }
        return netState;
    }

    @Override
    public int checkNetwork(Activity activity, Intent intent, PlayLiveController controller,
            DialogUtils dialogUtils, int priorNetState) {
        int netState = NetworkUtils.handleConnectivityChange(intent, priorNetState);
        if (netState == NET_MOBILE && priorNetState != NET_MOBILE && controller != null
                && !activity.isFinishing()) {
            controller.onPause();
            dialogUtils.showPlayMobileNetDialog(controller);
        }
        return netState;
    }
}
