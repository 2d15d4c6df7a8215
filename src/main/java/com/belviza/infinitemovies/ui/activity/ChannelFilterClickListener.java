package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ChannelTag;

class ChannelFilterClickListener implements View.OnClickListener {
    final int index;
    final ChannelDetailActivity outerActivity;

    ChannelFilterClickListener(ChannelDetailActivity outerActivity, int i) {
        this.outerActivity = outerActivity;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        ChannelTag filter = (ChannelTag) v.getTag();
        // Tapping the filter already chosen for this row, with the same id and key, does nothing.
        // Otherwise the old label is greyed and the tapped one highlighted.
        if (!(filter.getId().equals(outerActivity.channelIds[index]) && filter.getKey()
                .equalsIgnoreCase(outerActivity.channelKey))) {
            outerActivity.filterViews[index].setTextColor(outerActivity.getResources().getColor(
                    R.color.color_ff393939));
            outerActivity.filterViews[index] = (TextView) v;
            outerActivity.filterViews[index].setTextColor(outerActivity.getResources().getColor(
                    R.color.color_ff00a0e9));
            outerActivity.channelIds[index] = filter.getId();
            outerActivity.needReload = true;
            outerActivity.channelKey = filter.getKey();
            // Cached items are dropped and both reload flags set, so loadChannels starts from an
            // empty list.
            if (outerActivity.itemList != null) {
                outerActivity.itemList.clear();
                outerActivity.itemList = null;
            }
            outerActivity.updateFilterViews(outerActivity.filterViews, false);
            outerActivity.forceReload = true;
            outerActivity.loadChannels();
        }
    }
}
