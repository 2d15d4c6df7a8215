package com.belviza.infinitemovies.adapter;

import android.content.Context;

import com.belviza.infinitemovies.bean.Episode;

import java.util.ArrayList;

/**
 * Base of the adapters over an album's episodes; each lays out an episode in its own way.
 */
public abstract class EpisodeAdapter extends BaseContextAdapter {

    protected ArrayList<Episode> episodes;

    public EpisodeAdapter(Context context, ArrayList<Episode> episodes) {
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

    public void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }
}
