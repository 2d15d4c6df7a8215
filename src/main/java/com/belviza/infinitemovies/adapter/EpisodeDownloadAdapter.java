package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.Episode;

import java.util.ArrayList;

/**
 * The episodes to choose for download, as numbered cells or as named rows. Episodes already
 * queued show as chosen; with a definition set, episodes not offered in it show as unavailable.
 */
public class EpisodeDownloadAdapter extends BaseContextAdapter {

    private final ArrayList<Episode> episodes;
    private final boolean numbered;
    private String definition;

    /**
     * The episodes queued from this screen, by position.
     */
    public final SparseArray<Episode> addedEpisodes = new SparseArray<Episode>();

    public EpisodeDownloadAdapter(Context context, ArrayList<Episode> episodes, boolean numbered) {
        super(context);
        this.episodes = episodes;
        this.numbered = numbered;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
        notifyDataSetChanged();
    }

    /**
     * An episode without a definition list is offered in every definition.
     */
    public boolean isAvailable(Episode episode) {
        return TextUtils.isEmpty(definition) || TextUtils.isEmpty(episode.getPls())
                || episode.getPls().contains(definition);
    }

    public boolean isAdded(int position) {
        Episode episode = episodes.get(position);
        return addedEpisodes.get(position) != null || MoviesApplication.getInstance()
                .getDownloadManager().selectDownloadJobByMid(episode.getMid());
    }

    @Override
    public int getCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Episode getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(numbered ? R.layout.adddownload_grid_item
                    : R.layout.adddownload_list_item, parent, false);
        }
        Episode episode = episodes.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.adddownload_item_name);
        if (numbered) {
            nameView.setText(episode.getPorder());
        } else {
            nameView.setText(TextUtils.isEmpty(episode.getSubName()) ? episode.getName() : episode.getSubName());
        }
        nameView.setSelected(isAdded(position));
        nameView.setEnabled(isAvailable(episode));
        return convertView;
    }
}
