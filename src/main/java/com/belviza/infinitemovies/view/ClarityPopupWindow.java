package com.belviza.infinitemovies.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravitro.vrdq.R;

import java.util.Map;

/**
 * The player's clarity choice above its clarity button. Each row carries its clarity code as the
 * tag; only the codes the episode offers are shown, the current one selected.
 */
public class ClarityPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String[] CODES = {"252022", "252021", "252009"};
    private static final int[] ROW_IDS = {R.id.clarity_popup_super, R.id.clarity_popup_high,
            R.id.clarity_popup_smooth};

    private final View anchor;
    private final View.OnClickListener listener;
    private final View[] rows = new View[CODES.length];

    public ClarityPopupWindow(Context context, View anchor, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.views_clarity_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.anchor = anchor;
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        for (int i = 0; i < CODES.length; i++) {
            rows[i] = getContentView().findViewById(ROW_IDS[i]);
            rows[i].setTag(CODES[i]);
            rows[i].setOnClickListener(this);
        }
    }

    public void show(Map<String, Boolean> clarities, String current) {
        for (int i = 0; i < CODES.length; i++) {
            Boolean available = clarities.get(CODES[i]);
            rows[i].setVisibility(available != null && available ? View.VISIBLE : View.GONE);
            rows[i].setSelected(CODES[i].equals(current));
        }
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onClick(v);
    }
}
