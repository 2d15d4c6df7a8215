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
public class EpisodeListAdapter extends BaseContextAdapter {

    private ArrayList<Episode> episodes;

    public EpisodeListAdapter(Context context, ArrayList<Episode> episodes) {
        super(context);
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        return episodes != null ? episodes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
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

    public void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }
}
