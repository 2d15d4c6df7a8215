/*
 * Toggle handler for the photo picker grid. It keeps the shared static BitmapUtils.pendingItems
 * list of chosen photos in step with each toggle. It caps the list at AppState.maxCount and shows
 * the running count on the done button.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.ImageSelectAdapter;
import com.belviza.infinitemovies.utils.AppState;
import com.belviza.infinitemovies.utils.BitmapUtils;

class AlbumCheckListener implements ImageSelectAdapter.OnToggleListener {
    final AlbumActivity outerActivity;

    AlbumCheckListener(AlbumActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onToggle(ToggleButton toggleButton, int position, boolean isChecked,
            Button checkView) {
        // At or above the cap, the toggle is forced off and its mark hidden, and deselectPhoto
        // decides whether the photo was removed; a false result means a new pick was refused, so
        // the limit toast appears.
        if (BitmapUtils.pendingItems.size() >= AppState.maxCount) {
            toggleButton.setChecked(false);
            checkView.setVisibility(View.GONE);
            if (!outerActivity.deselectPhoto(outerActivity.photos.get(position))) {
                Toast.makeText(outerActivity, R.string.only_choose_num, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isChecked == true) {
                checkView.setVisibility(View.VISIBLE);
                BitmapUtils.pendingItems.add(outerActivity.photos.get(position));
                // Label example: with maxCount 9 and three photos already chosen, checking one
                // more adds it and shows the done text followed by "(4/9)".
                outerActivity.doneButton.setText(outerActivity.getString(R.string.done) + "("
                        + BitmapUtils.pendingItems.size() + "/" + AppState.maxCount + ")");
            } else {
                BitmapUtils.pendingItems.remove(outerActivity.photos.get(position));
                checkView.setVisibility(View.GONE);
                outerActivity.doneButton.setText(outerActivity.getString(R.string.done) + "("
                        + BitmapUtils.pendingItems.size() + "/" + AppState.maxCount + ")");
            }
            outerActivity.updateDoneButton();
        }
    }
}
