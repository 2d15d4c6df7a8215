/*
 * Stand-in for the Baidu ad SDK, which can't be had; it always reports no ad. Only the colour
 * theme of the ad landing page is kept.
 */
package com.baidu.mobads;

public class AppActivity {

    private static ActionBarColorTheme actionBarColorTheme;

    public enum ActionBarColorTheme {
        ACTION_BAR_RED_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarColorTheme = theme;
    }
}
