package com.belviza.infinitemovies.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.download.DownloadFolderJob;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;
import com.belviza.infinitemovies.utils.FormatUtils;

import java.util.ArrayList;

/**
 * The album folders of the download list, each with its episode count and size, and a check box
 * per row in edit mode.
 */
public class DownloadFolderAdapter extends BaseListAdapter<DownloadFolderJob> {

    /**
     * One flag per folder, in folder order.
     */
    public ArrayList<Boolean> selectedStates = new ArrayList<Boolean>();
    public int selectedCount;
    private boolean editMode;
    private final DownloadActivity downloadActivity;

    public DownloadFolderAdapter(SparseArray<DownloadFolderJob> folderJobs, DownloadActivity activity) {
        super(folderJobs, activity);
        downloadActivity = activity;
    }

    /**
     * Clears the selection, one flag per folder.
     */
    public void setFolderJobs(SparseArray<DownloadFolderJob> folderJobs) {
        selectedStates.clear();
        selectedCount = 0;
        int size = folderJobs == null ? 0 : folderJobs.size();
        for (int i = 0; i < size; i++) {
            selectedStates.add(false);
        }
        setItems(folderJobs);
    }

    public SparseArray<DownloadFolderJob> getFolderJobs() {
        return items;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Flips the row's selection and shows the new count on the delete button.
     */
    public void toggleChecked(int position, View view) {
        boolean checked = !selectedStates.get(position);
        selectedStates.set(position, checked);
        selectedCount += checked ? 1 : -1;
        ((CheckBox) view.findViewById(R.id.download_folder_check)).setChecked(checked);
        if (selectedCount > 0) {
            downloadActivity.updateDeleteCount(selectedCount);
        } else {
            downloadActivity.showEditBar();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.download_folder_item, parent, false);
        }
        DownloadFolderJob folderJob = getItem(position);
        SparseArray<DownloadJob> jobs = folderJob.getDownloadJobs();
        long size = 0;
        for (int i = 0; i < jobs.size(); i++) {
            size += jobs.valueAt(i).getTotalSize();
        }
        ((TextView) convertView.findViewById(R.id.download_folder_name)).setText(folderJob.getMediaName());
        ((TextView) convertView.findViewById(R.id.download_folder_info)).setText(activity.getString(
                R.string.download_folder_info, jobs.size(), FormatUtils.formatFileSize(size)));
        CheckBox check = (CheckBox) convertView.findViewById(R.id.download_folder_check);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setChecked(position < selectedStates.size() && selectedStates.get(position));
        return convertView;
    }
}
