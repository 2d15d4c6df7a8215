package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.ChannelDetail;
import com.belviza.infinitemovies.bean.ChannelResult;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Album grid of a channel. appendData adds a page to the held result, so the result given to
 * setData keeps every loaded album.
 */
public class ChannelGridAdapter extends BaseContextAdapter {
    private ChannelResult channelData;

    public ChannelGridAdapter(Context context, ChannelResult channelData) {
        super(context);
        this.channelData = channelData;
    }

    @Override
    public int getCount() {
        return channelData.getChannelDetails().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelDetail detail = channelData.getChannelDetails().get(position);
        GridHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_poster_small, parent, false);
            holder = new GridHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_poster);
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.intro = (TextView) convertView.findViewById(R.id.grid_item_intro);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(detail.getPoster(), holder.image);
        holder.title.setText(detail.getName());
        holder.intro.setText(detail.getEpisodeInfoInSpannableString(context));
        return convertView;
    }

    public void setData(ChannelResult channelData) {
        this.channelData = channelData;
    }

    public void appendData(ChannelResult more) {
        channelData.getChannelDetails().addAll(more.getChannelDetails());
    }

    private class GridHolder {
        ImageView image;
        TextView title;
        TextView intro;
    }
}
