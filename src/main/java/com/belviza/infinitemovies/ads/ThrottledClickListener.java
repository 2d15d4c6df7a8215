/*
 * Abstract click listener that drops clicks arriving within 100 ms of the last accepted click and
 * passes the rest to onClickListener.
 */
package com.belviza.infinitemovies.ads;

import android.os.Bundle;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final int CLICK_TIME_ELAPSE = 100;
    /**
     * Static, so every instance shares one window. A click on one view can suppress a click on
     * another view within 100 ms.
     */
    private static long lastTime = 0;
    protected Bundle mBundle;

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void onClick(View view) {
        // Example: after a click is accepted at 1000 ms, a click at 1050 is dropped and a click at
        // 1100 passes.
        if (System.currentTimeMillis() - lastTime >= CLICK_TIME_ELAPSE) {
            lastTime = System.currentTimeMillis();
            onClickListener(view);
        }
    }

    public abstract void onClickListener(View view);
}
