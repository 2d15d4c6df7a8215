/*
 * Toggles the play-history screen between browsing and editing when the edit action view is
 * clicked. It keeps the adapter, the button label, the bottom edit bar and activity.editMode in
 * step, then forwards the menu item to the activity's onOptionsItemSelected.
 */
package com.belviza.infinitemovies.ui.activity;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bravitro.vrdq.R;

class PlayHistoryEditClickListener implements View.OnClickListener {
    final MenuItem menuItem;
    final PlayHistoryActivity activity;
    PlayHistoryEditClickListener(PlayHistoryActivity playHistoryActivity, MenuItem item) {
        this.activity=playHistoryActivity;
        this.menuItem=item;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The clicked view is cast to TextView and stored as the activity's editButton, so later
        // label changes reach it.
        activity.editButton = (TextView)v;
        switch (activity.editMode) {
            // Entering edit mode toggles the adapter, sets the label to "done" and sets
            // editAfterLoad.
            case UNEDIT:
                activity.adapter.toggleEditMode();
                activity.editButton.setText("完成");
                activity.editMode = PlayHistoryActivity.EditMode.EDITING;
                activity.editAfterLoad = true;
                activity.editLayout.setVisibility(View.VISIBLE);
                break;
            // Leaving edit mode resets the select-all and delete labels and the delete colour, and
            // clears the selection before hiding the edit bar. The next edit session therefore
            // starts with nothing checked.
            case EDITING:
                activity.adapter.toggleEditMode();
                activity.selectAllView.setText(R.string.check_all);
                activity.confirmDeleteView.setText(R.string.delete_up);
                activity.confirmDeleteView.setTextColor(activity.getResources().getColor(R.color.all_select));
                activity.clearSelection();
                activity.editButton.setText("编辑");
                activity.editMode = PlayHistoryActivity.EditMode.UNEDIT;
                activity.editAfterLoad = false;
                activity.editLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // This runs in both modes, and also when editMode matches neither case.
        activity.onOptionsItemSelected(menuItem);
    }
}
