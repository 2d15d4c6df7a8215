/*
 * One-shot idle task that swaps the app-store menu icon between its red selector and its normal
 * selector once the main thread's message queue is idle. It reads the activity's menu field, so it
 * does nothing if the options menu has not been created yet.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.MessageQueue;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bravitro.vrdq.R;

class MainAppStoreIconIdler implements MessageQueue.IdleHandler {
    final MainActivity activity;
    final boolean show;

    MainAppStoreIconIdler(MainActivity mainActivity, boolean show) {
        this.activity=mainActivity;
        this.show=show;
    }

    @Override
    public boolean queueIdle() {
        // Any failure is caught and only printed, such as a missing menu item or an action view
        // with no action_icon child.
        try {
            if (activity.menu != null) {

                MenuItem myMenuItem = activity.menu.findItem(R.id.action_appstore);
                View actionView = MenuItemCompat.getActionView(myMenuItem);
                ImageView menuIcon = (ImageView)actionView.findViewById(R.id.action_icon);
                if (show)
                    menuIcon.setImageResource(R.drawable.button_title_appstore_red_selector);
                else
                    menuIcon.setImageResource(R.drawable.button_title_appstore_selector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false removes this handler from the queue after one run.
        return false;
    }
}
