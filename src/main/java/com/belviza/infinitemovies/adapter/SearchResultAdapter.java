/*
 * Binds a page of search results to rows showing poster, title, release year and starring actors.
 * The result list can grow through appendResults as more pages arrive, or be replaced through
 * setResults; both refresh the list.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.SearchItem;
import com.belviza.infinitemovies.bean.ResultPage;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchResultAdapter extends BaseContextAdapter {
	private ResultPage results;

	public ResultPage getResults() {
		return results;
	}

	public SearchResultAdapter(Context context, ResultPage results) {
		super(context);
		this.results = results;
	}

	public int getCount() {
		return results.getResultList().size();
	}

	public void appendResults(ResultPage morePage) {
		// Appends the new page's items to the current page object instead of keeping separate
		// pages, so positions continue on from the earlier results.
		results.addResultList(morePage.getResultList());
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		ResultHolder holder = new ResultHolder();
		SearchItem item = results.getResultList().get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_item, null);
			holder.poster = (ImageView) convertView
					.findViewById(R.id.search_result_poster);
			holder.title = (TextView) convertView
					.findViewById(R.id.search_result_title);
			holder.year = (TextView) convertView
					.findViewById(R.id.search_result_year);
			holder.actor = (TextView) convertView
					.findViewById(R.id.search_result_actor);
			convertView.setTag(holder);
		} else {
			holder = (ResultHolder) convertView.getTag();
		}
		holder.title.setText(item.getName());
		// The year is the first four characters of the release date, so "2014-05-01" gives "2014".
		// An empty or null date shows a fixed placeholder instead. The result fills the video_year
		// format string.
		holder.year.setText(String.format(context.getResources().getString(
				R.string.video_year),
				TextUtils.isEmpty(item.getReleasedate()) ? "暂无" : TextUtils
						.substring(item.getReleasedate(), 0, 4)));
		// The actor line follows the same rule, using the placeholder when the starring name is
		// empty.
		holder.actor.setText(String.format(context.getResources().getString(
				R.string.video_starring_actor),
				TextUtils.isEmpty(item.getStarringname()) ? "暂无" : item
						.getStarringname()));
		// ImageLoader loads the poster asynchronously into the reused ImageView.
		ImageLoader.getInstance().displayImage(item.getPoster(), holder.poster);
		return convertView;
	}

	private class ResultHolder {
		ImageView poster;
		TextView title;
		TextView year;
		TextView actor;
	}

	public void setResults(ResultPage results) {
		this.results = results;
		notifyDataSetChanged();
	}
}
