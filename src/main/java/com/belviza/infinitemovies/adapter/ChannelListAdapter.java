package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ChannelItem;
import com.belviza.infinitemovies.bean.ChannelListResult;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the channel tab: icon, name and subtitle of each channel. Built without data it has no
 * rows.
 */
public class ChannelListAdapter extends BaseContextAdapter {
    private ChannelListResult channelData;

    public ChannelListAdapter(Context context) {
        this(context, new ChannelListResult());
    }

    public ChannelListAdapter(Context context, ChannelListResult channelData) {
        super(context);
        this.channelData = channelData;
    }

    @Override
    public int getCount() {
        return channelData.getChannels().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelItem channel = channelData.getChannels().get(position);
        ChannelHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item, parent, false);
            holder = new ChannelHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.channel_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.channel_item_name);
            holder.subName = (TextView) convertView.findViewById(R.id.channel_item_subname);
            convertView.setTag(holder);
        } else {
            holder = (ChannelHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(channel.getPic(), holder.icon);
        holder.name.setText(channel.getName());
        holder.subName.setText(channel.getSubName());
        return convertView;
    }

    private class ChannelHolder {
        ImageView icon;
        TextView name;
        TextView subName;
    }
}
