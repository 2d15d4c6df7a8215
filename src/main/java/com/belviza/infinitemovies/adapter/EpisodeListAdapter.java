package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.Episode;

import java.util.ArrayList;

/**
 * The episodes of a film or a show as a list of names; a show's episode gives its own title.
 */
public class EpisodeListAdapter extends EpisodeAdapter {

    public EpisodeListAdapter(Context context, ArrayList<Episode> episodes) {
        super(context, episodes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.episode_list_item, parent, false);
        }
        Episode episode = episodes.get(position);
        ((TextView) convertView.findViewById(R.id.episode_list_item_name))
                .setText(TextUtils.isEmpty(episode.getSubName()) ? episode.getName() : episode.getSubName());
        return convertView;
    }
}
