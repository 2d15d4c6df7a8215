package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.LocalPlayEpisode;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Episode picker where each item's own vt picks the layout: "4" uses the variety layout, any other
 * non-empty vt a numbered label, and an empty vt the raw name.
 */
public class PeriodSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private String type;

    private ArrayList<LocalPlayEpisode> dataList;
    /**
     * Defaults to 0, so the first item shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    private String namePrefix;

    public PeriodSelectAdapter(Context context, String type,
        ArrayList<LocalPlayEpisode> episodeList, String name) {
        this.context = context;
        this.type = type;
        this.dataList = episodeList;
        this.inflater =
            (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.namePrefix = name;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PeriodViewHolder periodViewHolder;
        if (null == convertView) {
            periodViewHolder = new PeriodViewHolder();
            convertView =

                inflater.inflate(R.layout.videoplayer_playcontroller_selecr_model, null);
            periodViewHolder.countView = (TextView) convertView.findViewById(R.id.count);
            periodViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            periodViewHolder.periodView = (TextView) convertView.findViewById(R.id.period_count);
            periodViewHolder.varietyLayout = (LinearLayout) convertView.findViewById(R.id.varietylayout);
            convertView.setTag(periodViewHolder);
        }
        else {
            periodViewHolder = (PeriodViewHolder) convertView.getTag();
        }

        if (this.dataList != null) {
            LocalPlayEpisode episode=this.dataList.get(position);
            String vt = episode.getVt();
            if (!TextUtils.isEmpty(vt))
            {
                if ("4".equals(vt))
                {
                    bindVarietyItem(periodViewHolder, position);
                }
                else
                    {
                        
                        bindPeriodItem(periodViewHolder, position);
                    }
            }
            else {
                // When the name is empty the text is left as is, so a recycled row keeps its
                // earlier label.
                periodViewHolder.varietyLayout.setVisibility(View.GONE);
                periodViewHolder.countView.setVisibility(View.VISIBLE);
                if (dataList != null) {
                    String name = episode.getName();
                    if (!TextUtils.isEmpty(name)) {
                        periodViewHolder.countView.setText(name);
                    }
                }
            }

        }

        updateSelection(periodViewHolder, position);

        return convertView;
    }
    
    /**
     * Strips the name prefix and then the episode number from the sub name. Both are matched as
     * literal text, e.g. prefix "Show", porder "12" and "Show 12 Guest" give
     * "Guest". On a failure, such as a null porder, whatever was removed
     * before it stays removed.
     */
    private String cleanSubName(LocalPlayEpisode episode,String subName)
    {
        try
        {
            subName=subName.replaceFirst(Pattern.quote(namePrefix), "");
            subName = subName.replaceFirst(Pattern.quote(episode.getPorder()), "");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return subName.trim();
    }
    
    private void bindPeriodItem(PeriodViewHolder periodViewHolder,int position)
    {
        periodViewHolder.varietyLayout.setVisibility(View.GONE);
        periodViewHolder.countView.setVisibility(View.VISIBLE);
        if (this.dataList != null) {
            LocalPlayEpisode episode=this.dataList.get(position);
            // With no porder the label keeps whatever text the view had before.
            if (!TextUtils.isEmpty(episode.getPorder())) {
                String titleStr =context.getString(R.string.videoplayer_periods, episode.getPorder());
                periodViewHolder.countView.setText(titleStr);
            }
        }
    }
    
    private void bindVarietyItem(PeriodViewHolder periodViewHolder,int position)
    {
        periodViewHolder.varietyLayout.setVisibility(View.VISIBLE);
        periodViewHolder.countView.setVisibility(View.GONE);
        if (this.dataList!=null) {
            LocalPlayEpisode episode =this.dataList.get(position);
            String porder=episode.getPorder();
            String subName=episode.getSubName();
            if (!TextUtils.isEmpty(porder))
            {
                periodViewHolder.periodView.setVisibility(View.VISIBLE);
                periodViewHolder.periodView.setText(porder);
            }
            else
                {
                    
                    periodViewHolder.periodView.setVisibility(View.GONE);
                }
            if (!TextUtils.isEmpty(subName))
            {
                periodViewHolder.nameView.setVisibility(View.VISIBLE);
                subName=cleanSubName(episode,subName);
                periodViewHolder.nameView.setText(subName);
            }
            else
                {
                
                    periodViewHolder.nameView.setVisibility(View.GONE);
                }
        }
    }
    
    /**
     * 
     * 更新选中的位置
     * 
     * @param periodViewHolder
     * @param position
     */
    private void updateSelection(PeriodViewHolder periodViewHolder, int position) {
        // All three text views are updated whatever their visibility, so switching layouts on a
        // recycled row never leaves a stale highlight.
        if (selectedIndex == position) {
            periodViewHolder.countView.setSelected(true);
            periodViewHolder.nameView.setSelected(true);
            periodViewHolder.periodView.setSelected(true);
        }
        else {
            periodViewHolder.countView.setSelected(false);
            periodViewHolder.nameView.setSelected(false);
            periodViewHolder.periodView.setSelected(false);
        }

    }

    class PeriodViewHolder {
        TextView countView;
        TextView periodView;
        TextView nameView;
        LinearLayout varietyLayout;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;

    }

}
