/*
 * Handles a tap on the channel grid by opening the video detail screen for the tapped album. It
 * passes the album's aid, name and src.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belviza.infinitemovies.utils.LogUtil;

/*
 * 视图Item事件
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelDetailActivity outerActivity;

    ChannelItemClickListener(ChannelDetailActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.debug("channelGrid", "click position " + position);
        // position must index getChannelDetails() directly. The detail screen opens with the
        // activity's channelVt as its video type.
        String albumId = outerActivity.channelList.getChannelDetails().get(position).getAid();
        // All three values come from the same getChannelDetails() entry; a position outside that
        // list throws IndexOutOfBoundsException.
        String albumName = outerActivity.channelList.getChannelDetails().get(position).getName();
        String source = outerActivity.channelList.getChannelDetails().get(position).getSrc();
        VideoDetailActivity.startVideoDetail(outerActivity, albumId, outerActivity.channelVt,
                albumName, source, "");
    }
}
