/*
 * Toggles edit mode on the job screen. The current mode is read from the adapter's editMode flag
 * before setEditMode is called. When leaving edit mode, selectedIndex decides which layouts stay
 * visible; entering edit mode looks the same either way. After either change the select-all and
 * delete labels are reset and the adapter redraws its rows.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;

import com.bravitro.vrdq.R;

class DownloadJobEditClickListener implements View.OnClickListener {
    final DownloadJobActivity activity;

    DownloadJobEditClickListener(final DownloadJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no adapter there are no rows to switch, so the click does nothing.
        if (activity.adapter != null) {
            if (activity.selectedIndex == -1) {
                // Leaving edit mode with selectedIndex -1 keeps the action bar and divider visible
                // and swaps the edit layout for the normal one.
                if (activity.adapter.editMode) {
                    activity.actionLayout.setVisibility(View.VISIBLE);
                    activity.actionDivider.setVisibility(View.VISIBLE);
                    activity.editLayout.setVisibility(View.GONE);
                    activity.normalLayout.setVisibility(View.VISIBLE);
                    activity.deleteButton.setText(R.string.delete_up);
                    activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.all_select));
                    activity.selectAllButton.setText(R.string.check_all);
                    activity.editButton.setText(activity.getResources().getString(R.string.edit));
                    activity.setEditMode(false);
                } else {
                    activity.actionLayout.setVisibility(View.VISIBLE);
                    activity.actionDivider.setVisibility(View.VISIBLE);
                    activity.editLayout.setVisibility(View.VISIBLE);
                    activity.normalLayout.setVisibility(View.GONE);
                    activity.editButton.setText(activity.getResources().getString(R.string.done));
                    activity.setEditMode(true);
                }
            } else {
                // Leaving edit mode with a selected index hides all four layouts. For example,
                // selectedIndex 0 with editMode true ends with the action, divider, edit and
                // normal layouts all gone.
                if (activity.adapter.editMode) {
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.actionDivider.setVisibility(View.GONE);
                    activity.editLayout.setVisibility(View.GONE);
                    activity.normalLayout.setVisibility(View.GONE);
                    activity.deleteButton.setText(R.string.delete_up);
                    activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.all_select));
                    activity.selectAllButton.setText(R.string.check_all);
                    activity.editButton.setText(activity.getResources().getString(R.string.edit));
                    activity.setEditMode(false);
                } else {
                    activity.actionLayout.setVisibility(View.VISIBLE);
                    activity.actionDivider.setVisibility(View.VISIBLE);
                    activity.editLayout.setVisibility(View.VISIBLE);
                    activity.normalLayout.setVisibility(View.GONE);
                    activity.editButton.setText(activity.getResources().getString(R.string.done));
                    activity.setEditMode(true);
                }
            }
            // These labels are reset on every click, so labels and colours left by an earlier
            // selection do not carry into the new mode.
            activity.selectAllButton.setText(R.string.check_all);
            activity.deleteButton.setText(R.string.delete_up);
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.all_select));
            // Rebinding every row lets each item reflect the mode just set.
            activity.adapter.notifyDataSetChanged();
        }
    }

}
