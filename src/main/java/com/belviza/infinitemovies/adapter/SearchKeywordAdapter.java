/*
 * Shows a list of search keywords, one TextView per row, backed by the word list of a
 * SearchKeywordList.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.SearchKeywordList;

public class SearchKeywordAdapter extends BaseContextAdapter {

    /**
     * Must be non-null with a non-null word list, since getCount and getView read it without
     * checks.
     */
    private SearchKeywordList keywords;

    public SearchKeywordAdapter(Context context, SearchKeywordList keywords) {
        super(context);
        this.keywords = keywords;
    }

    public int getCount() {
        return keywords.getWords().size();
    }

    /**
     * Empties the word list in place, so any other holder of the same SearchKeywordList sees it
     * cleared too.
     */
    public void clearKeywords() {
        keywords.getWords().clear();
        notifyDataSetChanged();
    }

    public void setKeywords(SearchKeywordList keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordHolder holder = new KeywordHolder();
        // Rows are inflated once and reused; the holder stored in the tag keeps the TextView
        // lookup from repeating on later binds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_keyword_item,
                    null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.search_keyword);
            convertView.setTag(holder);
        } else {
            holder = (KeywordHolder) convertView.getTag();
        }
        holder.text.setText(keywords.getWords().get(position));
        return convertView;
    }

    private class KeywordHolder {
        TextView text;
    }
}
