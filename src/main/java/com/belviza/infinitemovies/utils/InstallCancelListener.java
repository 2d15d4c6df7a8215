/*
 * Handles the negative button of the install prompt built by InstallPromptTask. It dismisses the
 * dialog and records a liteapp_install_promote event with action NO, tagged with the video's
 * sub-source.
 */
package com.belviza.infinitemovies.utils;

import android.content.DialogInterface;

import java.util.HashMap;

class InstallCancelListener implements DialogInterface.OnClickListener {
    final InstallPromptTask promptTask;

    InstallCancelListener(InstallPromptTask promptTask) {
        this.promptTask = promptTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // With no video the event is still sent, but with an empty parameter map.
        if(promptTask.video != null) {
            eventParams.put("source", promptTask.video.getSubsrc());
            eventParams.put("action", "NO");
        }
        StatisticsUtils.onEvent("liteapp_install_promote", eventParams);
    }
}
