package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.utils.FormatUtils;

import java.util.ArrayList;

/**
 * The jobs of the download job screen: name, progress and state, and a check box in edit mode.
 * The selection is kept on the jobs themselves.
 */
public class DownloadJobAdapter extends BaseListAdapter<DownloadJob> {

    public boolean editMode;

    public DownloadJobAdapter(SparseArray<DownloadJob> jobs, Activity activity) {
        super(jobs, activity);
    }

    public ArrayList<DownloadJob> getSelectedJobs() {
        ArrayList<DownloadJob> selected = new ArrayList<DownloadJob>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getCheck()) {
                selected.add(getItem(i));
            }
        }
        return selected;
    }

    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setCheck(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.download_job_item, parent, false);
        }
        DownloadJob job = getItem(position);
        ((TextView) convertView.findViewById(R.id.download_job_name)).setText(job.getEntity().getDisplayName());
        ((ProgressBar) convertView.findViewById(R.id.download_job_progress)).setProgress(job.getProgress());
        ((TextView) convertView.findViewById(R.id.download_job_state)).setText(getStateText(job));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.download_job_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(job.getCheck());
        return convertView;
    }

    private String getStateText(DownloadJob job) {
        switch (job.getStatus()) {
            case DownloadJob.COMPLETE:
                return FormatUtils.formatFileSize(job.getTotalSize());
            case DownloadJob.DOWNLOADING:
                return job.getProgress() + "%  " + job.getRate();
            case DownloadJob.WAITING:
                return activity.getString(R.string.download_state_waiting);
            case DownloadJob.PAUSE:
                if (job.getExceptionType() != DownloadJob.NO_USER_PAUSE) {
                    return activity.getString(R.string.download_state_failed);
                }
                return activity.getString(R.string.download_state_paused) + "  " + job.getProgress() + "%";
            default:
                return activity.getString(R.string.download_state_failed);
        }
    }
}
