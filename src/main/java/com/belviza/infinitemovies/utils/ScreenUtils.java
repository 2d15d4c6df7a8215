package com.belviza.infinitemovies.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.view.PublicLoadLayout;

public class ScreenUtils {

    public static void showToast(String text) {
        ToastUtils.showToast(MoviesApplication.getInstance(), text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    /**
     * Inflates layoutId; with a root the view is added to it and the root is returned.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    /**
     * A loading frame around the layout: it shows the loading state until the content is
     * ready, and the error state with a retry.
     */
    public static PublicLoadLayout createLoadLayout(Context context, int layoutId) {
        PublicLoadLayout loadLayout = new PublicLoadLayout(context);
        loadLayout.addContent(layoutId);
        return loadLayout;
    }

    public static int getScreenWidth() {
        return MoviesApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(int dip) {
        return (int) (dipToPxFloat(dip) + 0.5f);
    }

    public static float dipToPxFloat(float dip) {
        return dip * MoviesApplication.getInstance().getResources().getDisplayMetrics().density;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
