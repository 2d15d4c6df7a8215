/*
 * Switches the main pager according to the push_notification extra: "1" selects page 0 and "3"
 * selects page 2. Other values, or a null pager, change nothing.
 */
package com.belviza.infinitemovies.ui.activity;

class MainPushNotificationRunnable implements Runnable{
    final MainActivity activity;

    MainPushNotificationRunnable(MainActivity mainActivity) {
        this.activity=mainActivity;

    }

    @Override
    public void run() {
        if(("1").equals(activity.getIntent().getStringExtra("push_notification"))){
            if (activity.viewPager != null)
                activity.viewPager.setCurrentItem(0);
        }else if(("3").equals(activity.getIntent().getStringExtra("push_notification"))){
            if (activity.viewPager != null)
                activity.viewPager.setCurrentItem(2);
        }
        // The extra is then overwritten with an empty string, so a later run on the same intent
        // does not switch pages again.
        activity.getIntent().putExtra("push_notification", "");
    }
}
