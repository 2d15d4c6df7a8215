/*
 * Watches the play-history adapter and switches the screen to its empty state whenever a change
 * leaves the adapter with zero items. Changes that leave items in place do nothing here.
 */
package com.belviza.infinitemovies.ui.activity;

import android.database.DataSetObserver;

class PlayHistoryDataObserver extends DataSetObserver {
    final PlayHistoryActivity activity;
    PlayHistoryDataObserver(PlayHistoryActivity playHistoryActivity) {
        activity=playHistoryActivity;
    }

    @Override
    public void onChanged() {
        if (activity.adapter.getCount() == 0) {
            activity.showEmptyState();
        }
        super.onChanged();
    }
}
