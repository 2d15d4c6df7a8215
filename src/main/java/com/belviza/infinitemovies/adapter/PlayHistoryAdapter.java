package com.belviza.infinitemovies.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.ui.activity.PlayHistoryActivity;
import com.belviza.infinitemovies.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 播放历史适配器
 */

public class PlayHistoryAdapter extends BaseContextAdapter {
    /**
     * One flag per history row. selectedCount counts the true entries and changes only in
     * onItemChecked.
     */
    public ArrayList<Boolean> checkedList;
    public int selectedCount;
    public List<PlayRecord> historyList;
    public boolean editMode = false;
    public PlayRecordDao imageLoader;
    private boolean toggleFlag = false;
    private PlayHistoryActivity activity;

    public PlayHistoryAdapter(PlayHistoryActivity activity, List<PlayRecord> historyList) {
        super(activity);
        this.activity = activity;
        checkedList = new ArrayList<Boolean>();
        this.historyList = historyList;
        for (int i = 0; i < this.historyList.size(); i++) {
            checkedList.add(false);
        }
        imageLoader = new PlayRecordDao(context);
    }

    public void toggleFlag() {
        toggleFlag = !toggleFlag;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        this.notifyDataSetChanged();
    }

    /**
     * checkedList and selectedCount are not reset here; updateCheckBox grows checkedList lazily if
     * the new list is longer.
     */
    public void setHistoryList(List<PlayRecord> historyList) {
        this.historyList = historyList;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlayRecord playRecord = new PlayRecord();
        playRecord = historyList.get(position);

        PlayHistoryViewHolder holder = new PlayHistoryViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.play_history_item_new, null);
            holder = new PlayHistoryViewHolder();
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.playhistroy_delete);
            holder.titleView = (TextView) convertView.findViewById(R.id.playhistroy_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.playhistroy_time);
            holder.lengthView = (TextView) convertView.findViewById(R.id.playhistroy_length);
            convertView.setTag(holder);
        }
        else {
            holder = (PlayHistoryViewHolder) convertView.getTag();
        }

        holder.titleView.setText(playRecord.getDisplayName());
        holder.timeView.setText(ChannelUtils.formatPlayTime(playRecord.getTime(), context));
        holder.lengthView.setText(ChannelUtils.formatSeekHistory(playRecord.getSeekHistory(), context));
        updateCheckBox(holder, position);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void updateCheckBox(PlayHistoryViewHolder holder, int position) {
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Pads with false up to position, e.g. size 3 and position 5 adds three entries,
            // giving size 6.
            if (position >= checkedList.size()) {
                for (int i = checkedList.size() - 1; i < position; i++) {
                    checkedList.add(false);
                }
            }
            if (position < checkedList.size()) {
                holder.checkBox.setChecked(checkedList.get(position));
            }
        }
        else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Flips one row's flag and keeps selectedCount in step; position must be below
     * checkedList.size(). The activity refreshes afterwards so it can read the new count.
     */
    public void onItemChecked(int position, View convertView) {
        if (checkedList.get(position)) {
            selectedCount--;
            checkedList.set(position, false);
        }
        else {
            selectedCount++;
            checkedList.set(position, true);
        }
        activity.refreshSelectionUi();
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    private class PlayHistoryViewHolder {
        ToggleButton checkBox;
        TextView titleView;
        TextView timeView;
        TextView lengthView;
    }

}
