/*
 * One-shot idle task that switches the download menu item's icon between its red selector and its
 * normal selector when the main thread's queue is idle. It relies on the activity's menu field and
 * does nothing until that menu exists.
 */
package com.belviza.infinitemovies.ui.activity;

import android.os.MessageQueue;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bravitro.vrdq.R;

class MainDownloadIconIdler implements MessageQueue.IdleHandler{
    final MainActivity activity;
    final boolean highlight;

    MainDownloadIconIdler(MainActivity mainActivity, boolean highlight) {
        this.activity=mainActivity;
        this.highlight=highlight;
    }

    @Override
    public boolean queueIdle() {
        // If the item, its action view or the action_icon view is missing, the exception is caught
        // here and only its stack trace is printed.
        try {
            if (activity.menu != null) {
                MenuItem myMenuItem = activity.menu.findItem(R.id.menu_download);
                View actionView = MenuItemCompat.getActionView(myMenuItem);
                ImageView menuIcon = (ImageView)actionView.findViewById(R.id.action_icon);
                if (highlight) {
                    menuIcon.setImageResource(R.drawable.button_title_download_red_selector);
                } else {
                    menuIcon.setImageResource(R.drawable.button_title_download_selector);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false drops the handler after it runs once.
        return false;
    }
}
