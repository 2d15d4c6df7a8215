/*
 * Toggles the favorites screen between browsing and edit mode when the edit action view is
 * clicked, with the screen's editState choosing the branch. Entering edit mode relabels the button
 * "完成" (done), sets editRequested and shows the edit bar; leaving it resets the select-all and
 * delete labels and colour, clears the selection, relabels "编辑" (edit) and hides the bar. Both
 * branches flip the adapter's edit mode, and every click, whatever the state, ends by passing the
 * menu item to onOptionsItemSelected.
 */
package com.belviza.infinitemovies.ui.activity;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bravitro.vrdq.R;

class FavoriteEditClickListener implements View.OnClickListener {
	final FavoriteActivity favoriteActivity;
	final MenuItem menuItem;

	FavoriteEditClickListener(final FavoriteActivity favoriteActivity,
			final MenuItem item) {
		this.favoriteActivity = favoriteActivity;
		menuItem = item;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Keeps the clicked view as editView so its label can be changed.
		favoriteActivity.editView = (TextView) v;
		switch (favoriteActivity.editState) {
		case UNEDIT:
			favoriteActivity.adapter.toggleEditMode();
			favoriteActivity.editView.setText("完成");
			favoriteActivity.editState = FavoriteActivity.EditState.EDITING;
			favoriteActivity.editRequested = true;
			favoriteActivity.editLayout.setVisibility(View.VISIBLE);
			break;
		case EDITING:
			favoriteActivity.adapter.toggleEditMode();
			favoriteActivity.selectAllView.setText(R.string.check_all);
			favoriteActivity.confirmDeleteView.setText(R.string.delete_up);
			favoriteActivity.confirmDeleteView.setTextColor(favoriteActivity.getResources()
					.getColor(R.color.all_select));
			favoriteActivity.clearSelection();
			favoriteActivity.editView.setText("编辑");
			favoriteActivity.editState = FavoriteActivity.EditState.UNEDIT;
			favoriteActivity.editRequested = false;
			favoriteActivity.editLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		favoriteActivity.onOptionsItemSelected(menuItem);
	}
}
