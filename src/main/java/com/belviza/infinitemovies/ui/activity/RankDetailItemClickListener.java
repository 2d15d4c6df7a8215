/*
 * Opens the video detail screen for the tapped rank entry. It passes the entry's album id, type
 * and name, with empty strings for the last two arguments.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RankDetailItemClickListener implements AdapterView.OnItemClickListener {
    final RankDetailActivity activity;

    RankDetailItemClickListener(RankDetailActivity rankDetailActivity) {
        activity=rankDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes rankData's list directly with no offset, unlike the play-history
        // list.
        String albumId = activity.rankData.getRankList().get(position)
                .getAlbumid();
        String albumName = activity.rankData.getRankList().get(position).getName();
        String vType = activity.rankData.getRankList().get(position).getVt();
        VideoDetailActivity.start(activity, albumId,vType,albumName, "","");
    }
}
