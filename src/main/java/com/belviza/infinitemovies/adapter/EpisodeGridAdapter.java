package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.Episode;

import java.util.ArrayList;

/**
 * The episodes of a series as a grid of numbered cells.
 */
public class EpisodeGridAdapter extends EpisodeAdapter {

    public EpisodeGridAdapter(Context context, ArrayList<Episode> episodes) {
        super(context, episodes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.episode_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.episode_grid_item_text))
                .setText(episodes.get(position).getPorder());
        return convertView;
    }
}
