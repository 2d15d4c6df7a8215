package com.belviza.infinitemovies.view;

import android.app.Dialog;
import android.content.Context;

import com.bravitro.vrdq.R;

/**
 * A small dialog with a spinner and a loading text.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.views_loading_dialog);
    }
}
