package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Base of the adapters that inflate their rows from a context.
 */
public abstract class BaseContextAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    public BaseContextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
