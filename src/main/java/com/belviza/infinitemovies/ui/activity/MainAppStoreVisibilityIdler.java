/*
 * One-shot idle task that shows or hides the app-store menu item once the main thread is idle. It
 * does nothing while the activity's menu is still null.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.MessageQueue;

import com.bravitro.vrdq.R;

class MainAppStoreVisibilityIdler implements MessageQueue.IdleHandler {
    final MainActivity activity;
    final boolean visible;

    MainAppStoreVisibilityIdler(MainActivity mainActivity, boolean visible) {
        this.activity=mainActivity;
        this.visible=visible;
    }

    @Override
    public boolean queueIdle() {
        try {
            if (activity.menu != null) {
                activity.menu.findItem(R.id.action_appstore).setVisible(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false unregisters the handler after this single run.
        return false;
    }
}
