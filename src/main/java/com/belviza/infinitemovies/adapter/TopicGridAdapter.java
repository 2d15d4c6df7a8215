/*
 * Grid adapter that shows each Topic of a TopicDetail as a small poster with its name and an
 * episode summary. appendTopics grows the held TopicDetail and refreshes. setTopics swaps it
 * without refreshing, so the caller must call notifyDataSetChanged itself.
 */
package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.Topic;
import com.belviza.infinitemovies.bean.TopicDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicGridAdapter extends BaseContextAdapter {
	private TopicDetail topics;

	public TopicGridAdapter(Context context, TopicDetail topics) {
		super(context);
		this.topics = topics;
	}

	@Override
	public int getCount() {
		// topics and its topic list must be non-null before the grid is bound.
		return topics.getTopics().size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Topic topic = topics.getTopics().get(position);
		GridHolder holder;
		// Each grid cell is inflated once; later binds reuse the holder's views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_poster_small,
					null);
			holder = new GridHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.grid_item_poster);
			holder.title = (TextView) convertView
					.findViewById(R.id.grid_item_title);
			holder.intro = (TextView) convertView
					.findViewById(R.id.grid_item_intro);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(topic.getPoster(), holder.image);
		holder.title.setText(topic.getName());
		// The intro is a styled span that Topic builds with the context, set directly on the
		// TextView.
		holder.intro.setText(topic.getEpisodeInfoInSpannableString(context));
		return convertView;
	}

	public void appendTopics(TopicDetail topics) {
		this.topics.addTopics(topics.getTopics());
		notifyDataSetChanged();
	}

	private class GridHolder {
		ImageView image;
		TextView title;
		TextView intro;
	}

	public void setTopics(TopicDetail topics) {
		this.topics = topics;
	}
}
