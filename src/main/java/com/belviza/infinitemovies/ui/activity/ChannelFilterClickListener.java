/*
 * Handles a tap on one filter tag in row index of the channel screen. The tapped view's ChannelTag
 * becomes the row's selection: the old tag loses its highlight and the new one gains it. The
 * chosen filters are then rebuilt from filterViews and the channel list is reloaded.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ChannelTag;

class ChannelFilterClickListener implements View.OnClickListener {
    /**
     * Row of the filter panel this listener serves; it indexes both filterViews and selectedIds.
     */
    final int index;
    final ChannelDetailActivity outerActivity;

    ChannelFilterClickListener(ChannelDetailActivity outerActivity, int i) {
        this.outerActivity = outerActivity;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        ChannelTag filter = (ChannelTag) v.getTag();
        // A tap on the tag that is already selected, meaning the same id and a key equal ignoring
        // case, changes nothing and triggers no reload.
        if (!(filter.getId().equals(outerActivity.selectedIds[index]) && filter.getKey()
                .equalsIgnoreCase(outerActivity.selectedKey))) {
            // filterViews[index] must already hold a view here, because its colour is reset before
            // it is replaced by the tapped view.
            outerActivity.filterViews[index].setTextColor(outerActivity.getResources().getColor(
                    R.color.color_ff393939));
            outerActivity.filterViews[index] = (TextView) v;
            outerActivity.filterViews[index].setTextColor(outerActivity.getResources().getColor(
                    R.color.color_ff00a0e9));
            outerActivity.selectedIds[index] = filter.getId();
            outerActivity.pendingFlag = true;
            outerActivity.selectedKey = filter.getKey();
            // The launch selection is dropped, the highlighted tags become the filters and the
            // list reloads from page 1.
            if (outerActivity.selectedFilters != null) {
                outerActivity.selectedFilters.clear();
                outerActivity.selectedFilters = null;
            }
            // The current highlighted views, one per row, are read back into the selected filters
            // before refreshList runs.
            outerActivity.collectSelectedFilters(outerActivity.filterViews, false);
            outerActivity.defaultFlag = true;
            outerActivity.refreshList();
        }
    }
}
