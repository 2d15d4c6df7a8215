/*
 * Binds the favorites list: each row shows a title, a type label and an episode-progress line,
 * plus a toggle used for multi-select. Selection is held in checkedStates, one flag per row
 * position, with checkedCount kept beside it. onCheckToggled updates both and then asks the owning
 * FavoriteActivity to refresh its selection UI. toggleEditMode and setItems each redraw the list
 * through notifyDataSetChanged.
 */
package com.belviza.infinitemovies.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.ui.activity.FavoriteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页ListView适配器
 */
public class FavoriteAdapter extends BaseContextAdapter {
    public List<CollectionItem> items;
    public FavoriteDao favoriteHelper;// 收藏的数据库操作类
    /**
     * Boxed Boolean flipped by toggleEditMode. getView reads it to choose between showing the
     * delete toggle and showing the update badge.
     */
    private Boolean editMode = false;
    public boolean checkBoxHidden = false;// checkbox是否显示
    public boolean allChecked = false;
    /**
     * Indexed by row position. It is sized to the initial list in the constructor and grown on
     * demand in bindCheckBox, but it is not shortened when items shrink.
     */
    public ArrayList<Boolean> checkedStates;// 存储checkbox的选择状态
    public int checkedCount;// 选中数量
    private FavoriteActivity activity;

    public FavoriteAdapter(FavoriteActivity activity,
            List<CollectionItem> items) {
        super(activity);
        this.activity = activity;
        checkedStates = new ArrayList<Boolean>();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(false);
        }
        checkedCount = 0;
        this.items = items;
        favoriteHelper = new FavoriteDao(context);
    }

    /**
     * Copies the new entries into the existing list object, the one handed to the constructor,
     * rather than replacing it. Nothing happens while that list is null, and checkedStates is left
     * as it was.
     */
    public void setItems(List<CollectionItem> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Sets only the flag. checkedCount is changed separately through increaseCheckedCount and
     * decreaseCheckedCount, so callers must keep the two in step.
     */
    public void checkItem(int position) {
        checkedStates.set(position, true);
    }

    public void uncheckItem(int position) {
        checkedStates.set(position, false);
    }

    public void increaseCheckedCount() {
        checkedCount++;
    }

    public void decreaseCheckedCount() {
        checkedCount--;
    }

    /**
     * Flips the flag at position and moves checkedCount in the same direction. The count therefore
     * matches the number of true flags as long as every change goes through here.
     */
    public void onCheckToggled(int position, View view) {
        if (checkedStates.get(position)) {
            // 如果被选中了，就改成未选中。
            decreaseCheckedCount();
            checkedStates.set(position, false);
        } else {
            // 如果没被选中，就改成已选中。
            increaseCheckedCount();
            checkedStates.set(position, true);
        }
        activity.refreshSelectionUi();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionItem item = items.get(position);
        FavoriteViewHolder viewHolder = new FavoriteViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorite_list_item_new,
                    null);
            viewHolder.toggleButton = (ToggleButton) convertView
                    .findViewById(R.id.favoritedelete);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.favorite_title);
            viewHolder.starringView = (TextView) convertView
                    .findViewById(R.id.favorite_starring);
            viewHolder.updateView = (TextView) convertView
                    .findViewById(R.id.favorite_update);
            viewHolder.updateHintView = (ImageView) convertView
                    .findViewById(R.id.favorite_update_hint);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(item.getName());
        viewHolder.starringView
                .setText(getChannelTypeLabel(item.getVt()));
        viewHolder.updateView.setText(getUpdateTextByItem(item));
        // bindCheckBox runs before the edit-mode branch below, so editMode decides the toggle's
        // final visibility while checkedStates decides whether it is checked.
        bindCheckBox(viewHolder, position);
        if (editMode) {
            viewHolder.toggleButton.setVisibility(View.VISIBLE);
            viewHolder.updateHintView.setVisibility(View.GONE);
        } else {
            // Outside edit mode the update badge shows only for items flagged as updated. In edit
            // mode it is always hidden and the toggle takes its place.
            if (item.isUpdated()){
                viewHolder.updateHintView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.updateHintView.setVisibility(View.GONE);
            }
            viewHolder.toggleButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Maps the vt code to a type label. "2" gives the movie label alone; "1", "3" and "4" give
     * their label followed by " | " so the episode text can follow it; any other value, null
     * included, gives an empty string.
     */
    private String getChannelTypeLabel(String vt) {
        String title = "";
        if (TextUtils.equals(vt, "2")) {
            title = "电影";
        } else if (TextUtils.equals(vt, "1")) {
            title = "电视剧" + " | ";
        } else if (TextUtils.equals(vt, "3")) {
            title = "动漫" + " | ";
        } else if (TextUtils.equals(vt, "4")) {
            title = "综艺" + " | ";
        }
        return title;
    }

    /**
     * Builds the progress text from vt and isend. "2" gives nothing; "1" or "3" uses the
     * finished-episodes string when isend is "1" and the updating string otherwise; "4" uses its
     * own updating string; any other vt falls back to the updating string. Each format gets
     * getLatestEpisodes() as its argument.
     */
    private String getUpdateTextByItem(CollectionItem item) {
        String title = "";
        if (TextUtils.equals(item.getVt(), "2")) {
            title = "";
        } else if (TextUtils.equals(item.getVt(), "1")
                || TextUtils.equals(item.getVt(), "3")) {
            if (TextUtils.equals("1", item.getIsend())) {
                title = context.getString(
                        R.string.favorite_end_episodes,
                        item.getLatestEpisodes());
            } else {
                title = context.getString(
                        R.string.favorite_updating_episodes,
                        item.getLatestEpisodes());
            }
        } else if (TextUtils.equals(item.getVt(), "4")) {
            title = context.getString(
                    R.string.favorite_updating_episodes_zongyi,
                    item.getLatestEpisodes());
        } else {
            title = context.getString(
                    R.string.favorite_updating_episodes,
                    item.getLatestEpisodes());
        }
        return title;
    }

    private void bindCheckBox(FavoriteViewHolder viewHolder, int position) {
        if (!checkBoxHidden) {
            viewHolder.toggleButton.setVisibility(View.VISIBLE);
            // Grows checkedStates until position is a valid index. Example: with size 3 and
            // position 5, i runs 2, 3, 4, adding three false flags and giving size 6; with an
            // empty list and position 0, i = -1 adds one.
            if (position >= checkedStates.size()) {
                for (int i = checkedStates.size() - 1; i < position; i++) {
                    checkedStates.add(false);
                }
            }
            if (position < checkedStates.size()) {
                viewHolder.toggleButton.setChecked(checkedStates.get(position));
            }
        } else {
            viewHolder.toggleButton.setVisibility(View.GONE);
        }
    }

    private class FavoriteViewHolder {
        ToggleButton toggleButton;
        TextView titleView;
        TextView starringView;
        TextView updateView;
        ImageView updateHintView;
    }

    @Override
    public int getCount() {

        return items.size();
    }

}
