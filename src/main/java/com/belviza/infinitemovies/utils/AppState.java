package com.belviza.infinitemovies.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the report screen's photo picking: how many photos a report takes and the
 * album screens that are open.
 */
public class AppState {

    public static int maxCount = 9;

    public static int maxSelectCount = 9;

    public static List<Activity> activityList = new ArrayList<Activity>();
}
