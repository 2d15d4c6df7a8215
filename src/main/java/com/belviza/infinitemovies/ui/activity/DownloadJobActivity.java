package com.belviza.infinitemovies.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.DownloadJobAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.ContainSizeManager;
import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.download.DownloadObserver;
import com.belviza.infinitemovies.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The jobs of one download folder, or with index -1 the unfinished jobs. Unfinished jobs pause and
 * go on by a tap, finished ones play; edit mode deletes the selected jobs.
 */
public class DownloadJobActivity extends BaseActivity implements DownloadObserver,
        AdapterView.OnItemClickListener, View.OnClickListener {

    DownloadJobAdapter adapter;
    /**
     * The folder's position in the download list, -1 for the unfinished jobs.
     */
    int selectedIndex;
    View actionLayout;
    View actionDivider;
    View normalLayout;
    View editLayout;
    TextView editButton;
    TextView selectAllButton;
    TextView deleteButton;
    DownloadManager downloadManager;
    private String mediaId;
    private ListView listView;
    private TextView emptyView;
    private Dialog waitingDialog;
    private ContainSizeManager sizeManager;
    private Handler handler = new DownloadJobHandler(this);
    private Runnable refreshRunnable = new DownloadJobRefreshRunnable(this);

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_download_job, null);
        listView = (ListView) view.findViewById(R.id.download_job_list);
        emptyView = (TextView) view.findViewById(R.id.download_job_empty);
        editButton = (TextView) view.findViewById(R.id.download_job_edit);
        actionLayout = view.findViewById(R.id.download_job_action);
        actionDivider = view.findViewById(R.id.download_job_divider);
        normalLayout = view.findViewById(R.id.download_job_normal);
        editLayout = view.findViewById(R.id.download_job_edit_layout);
        selectAllButton = (TextView) view.findViewById(R.id.download_job_select_all);
        deleteButton = (TextView) view.findViewById(R.id.download_job_delete);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedIndex = getIntent().getIntExtra("index", -1);
        mediaId = getIntent().getStringExtra("mediaId");
        String mediaName = getIntent().getStringExtra("mediaName");
        if (selectedIndex == -1 || TextUtils.isEmpty(mediaName)) {
            setTopTitle(R.string.download_downing);
        } else {
            setTopTitle(mediaName);
        }
        downloadManager = MoviesApplication.getInstance().getDownloadManager();
        adapter = new DownloadJobAdapter(new SparseArray<DownloadJob>(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        editButton.setOnClickListener(new DownloadJobEditClickListener(this));
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Taps on the bar must not reach the list under it.
        actionLayout.setOnClickListener(new EmptyClickListener(this));
        editLayout.setVisibility(View.GONE);
        if (selectedIndex == -1) {
            actionLayout.setVisibility(View.VISIBLE);
            actionDivider.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.VISIBLE);
        } else {
            actionLayout.setVisibility(View.GONE);
            actionDivider.setVisibility(View.GONE);
        }
        sizeManager = new ContainSizeManager(this);
        sizeManager.ansynHandlerSdcardSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        downloadManager.registerDownloadObserver(this);
        downloadManager.notifyObservers();
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refreshRunnable);
        downloadManager.deregisterDownloadObserver(this);
        super.onPause();
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager) {
        handler.post(refreshRunnable);
    }

    @Override
    public void onDownloadEnd(DownloadManager downloadManager) {
        handler.post(refreshRunnable);
    }

    /**
     * Reloads the jobs this screen shows from the download manager.
     */
    final void refresh() {
        ArrayList<DownloadJob> jobs;
        if (selectedIndex == -1) {
            jobs = downloadManager.getQueuedDownloads();
        } else {
            jobs = new ArrayList<DownloadJob>();
            for (DownloadJob job : downloadManager.getCompletedDownloads()) {
                if (TextUtils.equals(mediaId, job.getEntity().getMediaId())) {
                    jobs.add(job);
                }
            }
        }
        SparseArray<DownloadJob> items = new SparseArray<DownloadJob>();
        for (int i = 0; i < jobs.size(); i++) {
            items.put(i, jobs.get(i));
        }
        adapter.setItems(items);
        emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadJob job = adapter.getItem(position);
        if (adapter.editMode) {
            job.setCheck(!job.getCheck());
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else if (selectedIndex == -1) {
            switch (job.getStatus()) {
                case DownloadJob.DOWNLOADING:
                    job.pauseByUser();
                    break;
                case DownloadJob.WAITING:
                    job.cancel();
                    break;
                default:
                    job.start();
                    break;
            }
            downloadManager.notifyObservers();
        } else {
            playJob(job);
        }
    }

    /**
     * Plays a job that has at least 10% on disk; a missing file is told with a toast.
     */
    private void playJob(DownloadJob job) {
        if (job.getProgress() < 10) {
            Toast.makeText(this, R.string.download_can_play_rate, Toast.LENGTH_SHORT).show();
            return;
        }
        String absolutePath = DownloadHelper.getAbsolutePath(job.getEntity(), job.getEntity().getPath());
        if (absolutePath != null && new File(absolutePath).exists()) {
            downloadManager.playVideo(job);
            downloadManager.notifyObservers();
        } else {
            ToastUtils.show(this, R.string.filedeletetip);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_job_select_all:
                boolean selectAll = adapter.getSelectedJobs().size() < adapter.getCount();
                adapter.setAllChecked(selectAll);
                selectAllButton.setText(selectAll ? R.string.deselect_all : R.string.check_all);
                updateDeleteButton();
                break;
            case R.id.download_job_delete:
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }

    private void updateDeleteButton() {
        int count = adapter.getSelectedJobs().size();
        if (count > 0) {
            deleteButton.setText(getString(R.string.delete_up) + "(" + count + ")");
            deleteButton.setTextColor(getResources().getColor(R.color.confirm_delete_color));
        } else {
            deleteButton.setText(R.string.delete_up);
            deleteButton.setTextColor(getResources().getColor(R.color.all_select));
        }
    }

    private void showDeleteConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(getString(R.string.delete_up) + adapter.getSelectedJobs().size()
                + getString(R.string.delete_below));
        builder.setPositiveButton(R.string.ok, new DownloadJobDeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DownloadJobCancelListener(this));
        builder.create().show();
    }

    /**
     * Deletes on the calling thread with the observer off, then has DownloadJobHandler finish.
     */
    final void deleteSelectedJobs() {
        showWaitingDialog();
        downloadManager.deregisterDownloadObserver(this);
        for (DownloadJob job : adapter.getSelectedJobs()) {
            downloadManager.deleteDownload(job);
        }
        downloadManager.startNextTask();
        handler.sendEmptyMessage(3003);
    }

    private void showWaitingDialog() {
        waitingDialog = new Dialog(this, R.style.waiting);
        waitingDialog.setContentView(R.layout.dialog_waiting);
        ((TextView) waitingDialog.findViewById(R.id.waiting_text)).setText(R.string.deleting);
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
    }

    final void onDeleteFinished() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.cancel();
        }
        sizeManager.ansynHandlerSdcardSize();
    }

    final void onAllDeleted() {
        finish();
    }

    final void setEditMode(boolean editMode) {
        adapter.editMode = editMode;
        if (!editMode) {
            adapter.setAllChecked(false);
        }
        adapter.notifyDataSetChanged();
    }
}
