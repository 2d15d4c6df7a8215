package com.belviza.infinitemovies.utils;

import android.content.Context;
import android.widget.Toast;

import com.belviza.infinitemovies.application.MoviesApplication;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(int resId) {
        showToast(MoviesApplication.getInstance(), resId);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    /**
     * Errors stay on screen longer than the other messages.
     */
    public static void showError(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }
}
