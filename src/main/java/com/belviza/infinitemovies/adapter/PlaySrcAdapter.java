package com.belviza.infinitemovies.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.PlaySource;
import com.belviza.infinitemovies.bean.PlaySrcList;
import com.belviza.infinitemovies.config.ImageLoaderManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Lists the play sources of one video, each with an asynchronously loaded logo and a site name.
 */
public class PlaySrcAdapter extends BaseContextAdapter {

    private PlaySrcList videoInfo;

    public PlaySrcAdapter(Context context, PlaySrcList videoInfo) {
        super(context);
        this.videoInfo = videoInfo;
    }

    @Override
    public int getCount() {
        return videoInfo.getPlaySrcList().size();
    }

    /**
     * Returns the boxed position, not the PlaySource.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaySrcViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.play_src_choice_item, null);
            holder = new PlaySrcViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.play_src_choice_logo);
            holder.nameView = (TextView) convertView.findViewById(R.id.play_src_choice_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.play_src_choice_arrow);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.play_src_choice_logo_progress);
            convertView.setTag(holder);
        } else {
            holder = (PlaySrcViewHolder) convertView.getTag();
        }

        // Items of getPlaySrcList() must be PlaySource; they are cast here and again for the name.
        ImageLoaderManager.getImageLoader()
                .displayImage(
                        videoInfo.getPlaySrcList().get(position).getLogo(),
                        holder.logoView,
                        new PlaySrcLoadingListener(holder.progressBar));

        holder.nameView.setText(videoInfo.getPlaySrcList().get(position).getSitename());
        // The arrow is hidden on every row.
        holder.arrowView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Replaces the data and redraws; getCount reads the new list directly.
     */
    public void setVideoInfo(PlaySrcList videoInfo) {
        this.videoInfo = videoInfo;
        notifyDataSetChanged();
    }

    private class PlaySrcViewHolder {
        ImageView logoView;
        TextView nameView;
        ImageView arrowView;
        ProgressBar progressBar;
    }

    /**
     * Hides the progress bar however loading ends. Nothing here shows it again, so a reused row
     * keeps the state its previous load left.
     */
    private class PlaySrcLoadingListener implements ImageLoadingListener {
        private ProgressBar progressBar;

        public PlaySrcLoadingListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            progressBar.setVisibility(View.GONE);

        }

    }

}
