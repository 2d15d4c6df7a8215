/*
 * Touch listener on the channel view that closes the filter popup when the finger moves upward
 * from where it went down.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/*
 * 视图触摸
 */
class ChannelTouchListener implements View.OnTouchListener {
    private float downX;
    private float downY;
    final ChannelDetailActivity outerActivity;

    ChannelTouchListener(ChannelDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            event.getX();
            // Example: down at y 300 and a move to y 280 gives -20, so the popup is dismissed;
            // returning false leaves the touch to the view's own handling.
            if (event.getY() - downY < 0) {
                outerActivity.dismissFilterPopup();
            }
            break;
        default:
            break;
        }
        return false;
    }
}
