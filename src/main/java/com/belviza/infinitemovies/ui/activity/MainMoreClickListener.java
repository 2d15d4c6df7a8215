/*
 * Opens the More screen when clicked. The intent is built with the activity but started through
 * activity.appContext, not through the activity itself.
 */
package com.belviza.infinitemovies.ui.activity;

import android.content.Intent;
import android.view.View;

class MainMoreClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMoreClickListener(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreActivity.class);
        activity.appContext.startActivity(intent);
    }
}
