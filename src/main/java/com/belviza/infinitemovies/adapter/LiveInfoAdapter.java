/*
 * Binds the channel list of one live category. Each row shows the channel name and icon and, when
 * schedule data exists, the first two programme entries with their start times cut down to hours
 * and minutes. Row views are inflated once and cached in a LiveViewHolder through the view tag.
 * Each branch in getView sets the visibility of every view it uses, which undoes whatever a
 * recycled row showed last.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ChannelCategory;
import com.belviza.infinitemovies.bean.LiveChannel;
import com.belviza.infinitemovies.bean.PlayTimeInfo;
import com.belviza.infinitemovies.config.ImageLoaderManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播二级页适配器 
 */

public class LiveInfoAdapter extends BaseContextAdapter {
    private ChannelCategory channelCategory;
    
    /**
     * Parses the full programme timestamp; timeFormat then renders only the hour and minute. Both
     * formatters belong to this adapter instance and are used from getView.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private class LiveViewHolder {
        ImageView icon;
        ImageView nowPlayingIcon;
        TextView channelName;
        TextView playName1View;
        TextView playTime1View;
        TextView playName2View;
        TextView playTime2View;
        TextView noVideoInfoView;
    }

    @Override
    public int getCount() {
        // The row count is the size of the category's channel list, so the category passed to the
        // constructor must carry a non-null list.
        return channelCategory.getmChannels().size();
    }

    public LiveInfoAdapter(Context context, ChannelCategory categoryInfo) {
        super(context);
        this.channelCategory = categoryInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveViewHolder viewHolder;
        LiveChannel live = channelCategory.getmChannels().get(position);
        if (convertView == null) {
            // Inflates against parent without attaching, so the row's layout params are resolved
            // for the ListView.
            convertView = inflater.inflate(R.layout.listmodel_liveinfo, parent,
                    false);
            viewHolder = new LiveViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.live_icon);
            viewHolder.nowPlayingIcon = (ImageView) convertView
                    .findViewById(R.id.live_nowplaying);
            viewHolder.channelName = (TextView) convertView
                    .findViewById(R.id.liveicon_name);
            viewHolder.playName1View = (TextView) convertView
                    .findViewById(R.id.playname1);
            viewHolder.playTime1View = (TextView) convertView
                    .findViewById(R.id.playtime1);
            viewHolder.playName2View = (TextView) convertView
                    .findViewById(R.id.playname2);
            viewHolder.playTime2View = (TextView) convertView
                    .findViewById(R.id.playtime2);
            viewHolder.noVideoInfoView = (TextView) convertView
                    .findViewById(R.id.no_videoinfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LiveViewHolder) convertView.getTag();
        }
        viewHolder.channelName.setText(live.getName());
        // Loads the icon through ImageLoaderManager, which MoviesApplication configures with
        // ARGB_8888 bitmaps and a 1 MB memory cache.
        ImageLoaderManager.getInstance().displayImage(live.getIcon(),
                viewHolder.icon);
        if (live.getPlayTimeList().size() > 0) {
            viewHolder.nowPlayingIcon.setVisibility(View.VISIBLE);
            viewHolder.playName1View.setVisibility(View.VISIBLE);
            viewHolder.noVideoInfoView.setVisibility(View.GONE);
            viewHolder.playName1View.setText(live.getPlayTimeList().get(0)
                    .getTitle());
            viewHolder.playTime1View.setVisibility(View.VISIBLE);
            viewHolder.playTime1View.setText(formatTime(live.getPlayTimeList()
                    .get(0).getPlayTime()));
            // A second schedule entry fills the second line. With exactly one entry that line is
            // made INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (live.getPlayTimeList().size() > 1) {
                viewHolder.playName2View.setVisibility(View.VISIBLE);
                viewHolder.playName2View.setText(live.getPlayTimeList().get(1)
                        .getTitle());
                viewHolder.playTime2View.setVisibility(View.VISIBLE);
                viewHolder.playTime2View
                        .setText(formatTime(live.getPlayTimeList().get(1)
                                .getPlayTime()));
            } else {
                viewHolder.playName2View.setVisibility(View.INVISIBLE);
                viewHolder.playTime2View.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no schedule, every programme view is set to GONE and the no-info text is shown
            // instead.
            viewHolder.playName1View.setVisibility(View.GONE);
            viewHolder.playName2View.setVisibility(View.GONE);
            viewHolder.playTime1View.setVisibility(View.GONE);
            viewHolder.playTime2View.setVisibility(View.GONE);
            viewHolder.nowPlayingIcon.setVisibility(View.GONE);
            viewHolder.noVideoInfoView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    
    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into "HH:mm"; for example, a value whose time part is
     * 20:30:00 becomes 20:30. A string that fails to parse is logged and yields an empty string,
     * which leaves the time view blank.
     */
    private String formatTime(String timeStr){    
        Date time = null;
        try {
            time = dateTimeFormat.parse(timeStr);
            return timeFormat.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
