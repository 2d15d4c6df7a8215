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
import com.belviza.infinitemovies.bean.Episode;

import java.util.List;

/**
 * Episode picker where one type for the whole list chooses the layout: "4" uses the variety
 * layout, and other values use a numbered label whose wording depends on the type.
 */
public class EpisodeSelectAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be set before the first getView, because bindSelection calls equals on it and null
     * throws.
     */
    private String selectedPorder;
    private String type;

    private List<Episode> dataList;

    public EpisodeSelectAdapter(Context context, String type, List<Episode> episodeList)
    {
        this.context = context;
        this.type = type;
        this.dataList = episodeList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return dataList !=null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Positions past the end return null instead of throwing.
        return dataList !=null && position <= dataList.size()-1 ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        EpisodeViewHolder episodeViewHolder;
        if (null == convertView)
        {
            episodeViewHolder = new EpisodeViewHolder();
            
            convertView = inflater.inflate(R.layout.videoplayer_playcontroller_selecr_model, null);
            episodeViewHolder.countView = (TextView) convertView.findViewById(R.id.count);
            episodeViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            episodeViewHolder.periodView = (TextView) convertView.findViewById(R.id.period_count);
            episodeViewHolder.varietyLayout = (LinearLayout)convertView.findViewById(R.id.varietylayout);
            convertView.setTag(episodeViewHolder);
        }
        else
        {
            episodeViewHolder = (EpisodeViewHolder) convertView.getTag();
        }
        if ("4".equals(type))
        {
            bindVarietyItem(episodeViewHolder,position);
        }
        else {
            bindTitle(episodeViewHolder, position);
        }
        bindSelection(episodeViewHolder,position);
       
        return convertView;
    }
    
    /**
     * Matches on porder text, so every episode sharing the selected porder is highlighted.
     */
    private void bindSelection(EpisodeViewHolder episodeViewHolder,int position)
    {
        Episode episode = this.dataList.get(position);
        if(selectedPorder.equals(episode.getPorder()))
        {
            episodeViewHolder.countView.setSelected(true);
            episodeViewHolder.nameView.setSelected(true);
            episodeViewHolder.periodView.setSelected(true);
            
        }
        else
        {
            episodeViewHolder.countView.setSelected(false);
            episodeViewHolder.nameView.setSelected(false);
            episodeViewHolder.periodView.setSelected(false);
           
        }
    }
    
    private void bindTitle(EpisodeViewHolder episodeViewHolder,int position)
    {
        episodeViewHolder.varietyLayout.setVisibility(View.GONE);
        episodeViewHolder.countView.setVisibility(View.VISIBLE);
        if (this.dataList != null) {
            Episode episode = this.dataList.get(position);
            if (!TextUtils.isEmpty(episode.getPorder())) {
                // type must be non-null here. "2" uses the duan wording, and any other value uses
                // the periods wording.
                String titleStr = type.equals("2") ? context.getString(R.string.videoplayer_duan, episode.getPorder())
                        : context.getString(R.string.videoplayer_periods, episode.getPorder());
                episodeViewHolder.countView.setText(titleStr);
            }
        }
    }
    
    private void bindVarietyItem(EpisodeViewHolder episodeViewHolder,int position)
    {
        episodeViewHolder.varietyLayout.setVisibility(View.VISIBLE);
        episodeViewHolder.countView.setVisibility(View.GONE);
        if (this.dataList!=null) {
            Episode episode =this.dataList.get(position);
            String porder=episode.getPorder();
            String subName=episode.getSubName();
           
            // Falls back to the episode name when there is no sub name.
            if (TextUtils.isEmpty(subName))
            {
                subName=episode.getName();
            }
            if (!TextUtils.isEmpty(porder))
            {
                episodeViewHolder.periodView.setVisibility(View.VISIBLE);
                episodeViewHolder.periodView.setText(porder);
            }
            else
                {
                    
                episodeViewHolder.periodView.setVisibility(View.GONE);
                }
            if (!TextUtils.isEmpty(subName))
            {
                episodeViewHolder.nameView.setVisibility(View.VISIBLE);
               
                episodeViewHolder.nameView.setText(subName);
            }
            else
                {
                
                    episodeViewHolder.nameView.setVisibility(View.GONE);
                }
        }
    }
    
    class EpisodeViewHolder{
        TextView countView;
        TextView periodView;
        TextView nameView;
        LinearLayout varietyLayout;
    }
    
   
    public List<Episode> getDataList()
    {
        return dataList;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh after swapping the list.
     */
    public void setDataList(List<Episode> dataList)
    {
        this.dataList = dataList;
    }
    
    public String getSelectedPorder()
    {
        return selectedPorder;
    }

    public void setSelectedPorder(String selectedPorder)
    {
        this.selectedPorder = selectedPorder;
    }

}
