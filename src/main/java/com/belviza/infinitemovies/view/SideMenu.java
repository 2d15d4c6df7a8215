package com.belviza.infinitemovies.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The side menu of the main screen: a drawer that the menu rows close once they have been tapped.
 */
public class SideMenu extends DrawerLayout {

    public SideMenu(Context context) {
        super(context);
    }

    public SideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void close() {
        closeDrawers();
    }
}
