/*
 * Shows the video's description, read from the host VideoDetailActivity, in a single text view.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.belviza.infinitemovies.utils.LogUtil;

public class VideoIntroFragment extends Fragment {
    private VideoDetailActivity activity;

    @Override
    public void onAttach(Activity attachedActivity) {
        // The cast requires the host to be a VideoDetailActivity; any other activity throws
        // ClassCastException at attach.
        this.activity = (VideoDetailActivity) attachedActivity;
        super.onAttach(attachedActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug("DetailFragment", "Summary onCreateView");
        View view = inflater.inflate(R.layout.vedio_detail_intro_new, container, false);
        TextView introText = (TextView) view.findViewById(R.id.vedio_detail_text);
        VideoInfo videoInfo = this.activity.getVideoDetail();
        if (videoInfo != null) {
            // An empty description falls back to the short description. When there is no detail,
            // the text keeps its layout default.
            introText.setText(videoInfo.getDescription().equals("") ? videoInfo.getShortdesc() : videoInfo.getDescription());
        }
        return view;
    }
}
