/*
 * Generic list adapter over a SparseArray, leaving row building to subclasses through getView.
 */
package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected SparseArray<T> items;
	protected Activity activity;
	protected ListView listView;

	public BaseListAdapter(SparseArray<T> items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// Positions index the array in key order through valueAt, not by key: with keys 3 and 7,
		// position 1 returns the value stored under 7.
		return (items == null) ? null : items.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	/**
	 * Replaces the reference and refreshes the list; getItems hands back that same array.
	 */
	public void setItems(SparseArray<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public SparseArray<T> getItems() {
		return items;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
