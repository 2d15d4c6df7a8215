/*
 * Handles taps on the play-history list. Outside edit mode the tapped record becomes
 * activity.selectedRecord. It plays from the local file when the url is local and the file exists;
 * otherwise play sources are requested. In edit mode the tap toggles the row's check state.
 */
package com.belviza.infinitemovies.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belviza.infinitemovies.bean.VideoPlayInfo;

import java.io.File;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHistoryActivity activity;
    PlayHistoryItemClickListener(PlayHistoryActivity playHistoryActivity) {
        activity=playHistoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.adapter.editMode) {
            // Positions are shifted by one, so list position 1 maps to playRecords index 0. The
            // shift assumes one row sits ahead of the records.
            activity.selectedRecord = activity.playRecords.get(position - 1);
            if (activity.selectedRecord != null) {
                String url = activity.selectedRecord.getUrl();
                if (activity.isLocalFile(url)) {
                    String file_path = url.replace("file://","").trim();
                    File file = new File(file_path);
                    //如果本地文件存在就用本地文件
                    if(file!=null&&file.exists()) {
                        VideoPlayInfo info = activity.buildLocalPlayData(url);
                        activity.startPlayActivity(info);
                    }
                } else {
                    activity.requestPlaySources();
                }
            }
        } else {
            activity.adapter.onItemChecked(position - 1, view);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
