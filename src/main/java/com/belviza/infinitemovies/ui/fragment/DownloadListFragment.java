/*
 * Shows downloads grouped into folder rows, with a header for the in-progress queue. The fragment
 * observes the shared download manager; each change posts RefreshRunnable, whose refreshAll
 * rebuilds or notifies the adapter and syncs the empty page, the rate and count header and the
 * menu. Selection lives in the adapter's selectedStates and selectedCount, toggled by the host
 * activity through toggleEditMode and toggleSelectAll. Deleting runs showDeleteConfirm,
 * ConfirmDeleteListener, deleteSelectedJobs and then DeleteResultHandler. Observation is
 * registered in onResume, dropped in onPause and suspended during deletion.
 */
package com.belviza.infinitemovies.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.DownloadFolderAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.download.DownloadFolderJob;
import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.download.DownloadJob;
import com.belviza.infinitemovies.download.DownloadManager;
import com.belviza.infinitemovies.download.DownloadObserver;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;
import com.belviza.infinitemovies.ui.activity.DownloadJobActivity;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class DownloadListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,DownloadObserver{

	private static final String TAG = "DownloadListFragment";
	private ListView listView;
	private ViewFlipper flipper;
	public DownloadFolderAdapter adapter;
	private TextView selectAllView;
	/**
	 * Found in the activity's layout, not rootView; ConfirmDeleteListener resets its label after a
	 * delete.
	 */
	TextView deleteIcon;
	private TextView titleView;
	private Dialog waitingDialog;
	private TextView rateText;
	private TextView downingCountText;
	private ViewGroup rootView;
	private LinearLayout downingFolderLayout;
	/**
	 * Created in onActivityCreated; observer callbacks post refreshRunnable here so refreshAll
	 * runs on that thread.
	 */
	private Handler handler;
	private ImageView shadowView;
	private GestureOverlayView gestureOverlay;
	private DownloadActivity activity;
	private LinearLayout deleteLayout;
	private TextView confirmDeleteView;
	/**
	 * Package-visible so DeleteResultHandler can re-register the fragment and notify observers.
	 */
	DownloadManager downloadManager;
	/**
	 * One shared instance, so onPause can drop every pending post with removeCallbacks.
	 */
	private Runnable refreshRunnable = new RefreshRunnable(this);
	/**
	 * Built with the fragment, so its handler uses the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler deleteHandler = new DeleteResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.download, container,
				false);
		gestureOverlay = (GestureOverlayView) rootView
				.findViewById(R.id.gestures);
		// deleteIcon and deleteLayout are read from the activity's views rather than from
		// rootView.
		deleteIcon = (TextView) getActivity().findViewById(R.id.deleteicon);
		deleteLayout = (LinearLayout) getActivity().findViewById(
				R.id.delete_layout);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views outside rootView are fetched from the activity here; the header and shadow start
		// visible until the first refresh runs updateFolderVisibility.
		super.onActivityCreated(savedInstanceState);
		handler = new Handler();
		downloadManager = MoviesApplication.getInstance().getDownloadManager();
		activity = (DownloadActivity) getActivity();
		titleView = (TextView) getActivity().findViewById(
				R.id.download_middle_title);
		selectAllView = (TextView) getActivity().findViewById(R.id.allselect);
		confirmDeleteView = (TextView) getActivity().findViewById(
				R.id.confirm_delete);
		downingFolderLayout = (LinearLayout) getActivity().findViewById(
				R.id.tv_downing_folder);
		shadowView = (ImageView) getActivity().findViewById(R.id.iv_shadow);
		shadowView.setVisibility(View.VISIBLE);
		downingFolderLayout.setVisibility(View.VISIBLE);
		rateText = (TextView) getActivity().findViewById(R.id.rate_text);
		downingCountText = (TextView) getActivity().findViewById(
				R.id.downing_folder_count);
		// Row listeners are attached only when the fragment's own view exists.
		if (rootView != null) {
			flipper = (ViewFlipper) rootView
					.findViewById(R.id.DownloadViewFlipper);
			listView = (ListView) rootView.findViewById(R.id.DownloadListView);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
		}
		downingFolderLayout.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		// Removes any queued refresh and stops observation, so no refresh reaches the views while
		// paused.
		handler.removeCallbacks(refreshRunnable);
		downloadManager.deregisterDownloadObserver(this);
		super.onPause();
		LogUtil.log(TAG, "--onPause()---");
	}

	@Override
	public void onResume() {
		// Registering and then notifying at once rebuilds the list on every resume, not only after
		// the next download event.
		downloadManager.registerDownloadObserver(this);
		downloadManager.notifyObservers();
		gestureOverlay.setEnabled(false);
		super.onResume();
		LogUtil.log(TAG, "--onResume()---");
	}

	@Override
	public void onDownloadChanged(DownloadManager downloadManager) {
		// Posting moves refreshAll onto the thread that created handler; each post runs a full
		// refresh.
		handler.post(refreshRunnable);
	}

	@Override
	public void onDownloadEnd(DownloadManager downloadManager) {

	}

	/**
	 * Creates a new adapter when there is none, when the folder data is null or when the row count
	 * differs (e.g. 2 rows but 3 folders after a new download); otherwise only notifies. Menu
	 * editing is then enabled only with at least one folder.
	 */
	final void refreshAll() {
		SparseArray<DownloadFolderJob> folderJobs = downloadManager
				.getProvider().getFolderJobs();
		adapter = (DownloadFolderAdapter) listView.getAdapter();
		if (adapter == null || folderJobs == null
				|| folderJobs.size() != adapter.getCount()) {
			adapter = new DownloadFolderAdapter(folderJobs,
					(DownloadActivity) getActivity());
			adapter.setFolderJobs(folderJobs);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		updateEmptyView();
		updateRateAndCount();
		updateFolderVisibility();
		if (folderJobs != null && folderJobs.size() > 0) {
			activity.setMenuEditable(true);
		} else {
			activity.setMenuEditable(false);
		}
	}

	/**
	 * Shows the header and shadow only while the queue is non-empty; since this runs after
	 * updateEmptyView, a non-empty queue forces flipper child 0 even when no folder rows exist.
	 */
	private void updateFolderVisibility() {
		ArrayList<DownloadJob> queuedDownloads = downloadManager.getProvider()
				.getQueuedDownloads();
		if (queuedDownloads != null && queuedDownloads.size() > 0) {
			downingFolderLayout.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
			flipper.setDisplayedChild(0);
		} else {
			downingFolderLayout.setVisibility(View.GONE);
			shadowView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sums each queued job's rate after stripping "KB/s", e.g. "12.5KB/s" and "7KB/s" give
	 * 19.5KB/s. Each rate must parse as a float once the suffix is removed, and the provider must
	 * return a list, since it is iterated without a null check.
	 */
	private void updateRateAndCount() {
		ArrayList<DownloadJob> jobs = downloadManager.getProvider()
				.getQueuedDownloads();
		float rate = 0;
		boolean allStopped = true;
		for (DownloadJob job : jobs) {
			rate += Float.parseFloat(job.getRate().replace("KB/s", ""));
			// Any job with status 2 clears allStopped; other statuses leave it as it was, so the
			// sum shows only if one such job exists.
			allStopped = (job.getStatus() == 2) ? false
					: allStopped;
		}
		if (allStopped) {
			rateText.setText("0KB/s");
		} else {
			rateText.setText(rate + "KB/s");
		}
		// The queue size is prefixed to the count label, e.g. 3 queued jobs give "3" followed by
		// that string.
		downingCountText.setText(jobs.size()
				+ getResources().getString(R.string.download_job_count));
	}

	private void updateEmptyView() {
		// Flipper child 0 holds the list; child 1 is shown when the list has no rows.
		if (listView.getCount() > 0) {
			flipper.setDisplayedChild(0);
		} else {
			flipper.setDisplayedChild(1);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Long presses are not consumed and start no action here.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap only toggles that row's selection.
		if (adapter.isEditMode()) {
			adapter.toggleChecked(position, view);
		} else {
			DownloadFolderJob folderJob = getFolderJob(position);
			// A folder with exactly one job plays it directly; larger folders open the job list
			// for that folder.
			if (folderJob.getDownloadJobs().size() == 1) {
				DownloadJob downloadJob = folderJob.getDownloadJobs().valueAt(0);
				// Playback is offered from progress 10 upward; e.g. progress 9 shows the
				// not-yet-playable toast.
				if (downloadJob.getProgress() >= 10) {
					// A null path or a downloaded size of 0 both count as a removed file.
					if (DownloadHelper.getAbsolutePath(downloadJob.getEntity(),
							downloadJob.getEntity().getPath()) == null
							|| DownloadHelper.getDownloadedFileSize(
							downloadJob.getEntity(), downloadJob
									.getEntity().getPath()) == 0) {
						Toast.makeText(getActivity(),
								R.string.file_has_been_removed, Toast.LENGTH_SHORT)
								.show();
					} else {
						String absolutePath = DownloadHelper
								.getAbsolutePath(downloadJob.getEntity(),
										downloadJob.getEntity().getPath());
						// The path is checked again for emptiness and for a file existing on disk
						// before playing.
						if (!TextUtils.isEmpty(absolutePath)){
							File file = new File(absolutePath);
							if (file.exists()){
								downloadManager.playVideo(downloadJob);
								downloadManager.notifyObservers();
							}else{
								ToastUtils.show(getActivity(),
										R.string.filedeletetip);
							}
						}else{
							ToastUtils.show(getActivity(),
									R.string.filedeletetip);
						}
					}
				} else {
					Toast.makeText(getActivity(), R.string.download_can_play_rate,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(getActivity(),
						DownloadJobActivity.class);
				// The position is passed as index; the header click passes -1 instead.
				intent.putExtra("index", position);
				intent.putExtra("mediaName", folderJob.getMediaName());
				intent.putExtra("mediaId", folderJob.getMediaId());
				startActivity(intent);
			}
		}
	}

	/**
	 * Reads through the list's current adapter, which refreshAll keeps in step with the adapter
	 * field.
	 */
	private DownloadFolderJob getFolderJob(int position) {
		return (DownloadFolderJob) listView.getAdapter().getItem(position);
	}


	/**
	 * Receives the view to show or hide with edit mode; it falls back to the list's adapter and
	 * does nothing without one. Leaving edit mode hides that view, restores the edit label and
	 * clears every selection flag and the count; entering shows it and sets the done label.
	 */
	public void toggleEditMode(View view) {
		if (listView == null){
			return ;
		}
		if (adapter == null){
			adapter = (DownloadFolderAdapter) listView.getAdapter();
		}
		if (adapter == null){
			return ;
		}
		if (adapter.isEditMode()) {
			((DownloadActivity) getActivity()).editView.setText(getResources().getString(R.string.edit));
			view.setVisibility(View.GONE);
			adapter.setEditMode(false);
			adapter.selectedCount = 0;
			for (int i = 0; i < adapter.selectedStates.size(); i++) {
				adapter.selectedStates.set(i, false);
			}
		} else {
			((DownloadActivity) getActivity()).editView.setText(getResources().getString(R.string.done));
			view.setVisibility(View.VISIBLE);
			adapter.setEditMode(true);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Asks for confirmation only in edit mode with at least one row selected; with none selected
	 * the tap does nothing.
	 */
	public void onDeleteButtonClick(View view) {
		if (listView == null){
			return ;
		}
		if (adapter == null){
			adapter = (DownloadFolderAdapter) listView.getAdapter();
		}
		if (adapter == null){
			return ;
		}
		if (adapter.isEditMode() && adapter.selectedCount > 0) {
			showDeleteConfirm(view);
		}
	}

	/**
	 * Clears edit mode and selections only when rows exist; unlike toggleEditMode it leaves the
	 * edit label and the delete view as they are, and it needs adapter to be set.
	 */
	public void cancelEditMode() {
		if(adapter.isEditMode() && adapter.getCount() > 0){
			adapter.setEditMode(false);
			adapter.selectedCount = 0;
			for (int i = 0; i < adapter.selectedStates.size(); i++) {
				adapter.selectedStates.set(i,false);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Compares selectedCount with downloadManager.getRemainNum(), not with the row count: when
	 * equal it clears every flag and resets the label, otherwise it marks every row and shows the
	 * delete label followed by the count in parentheses, e.g. label(4). The loops run to
	 * adapter.getCount(), so selectedStates needs at least that many entries.
	 */
	public void toggleSelectAll() {
		if(adapter != null){
			ArrayList<Boolean> groups = adapter.selectedStates;
			if(adapter.selectedCount == getRemainingCount()){
				if(confirmDeleteView !=null){
					confirmDeleteView.setText(R.string.delete_up);
				}
				confirmDeleteView.setTextColor(getResources().getColor(R.color.all_select));
				adapter.selectedCount = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					groups.set(i,false);
				}
			}else{
				adapter.selectedCount = getRemainingCount();
				String deleteString = getActivity().getString(R.string.delete_up)+ "(" +adapter.selectedCount+")";
				if(confirmDeleteView !=null){
					confirmDeleteView.setText(deleteString);
				}
				confirmDeleteView.setTextColor(getResources().getColor(R.color.confirm_delete_color));
				for (int i = 0; i < adapter.getCount(); i++) {
					groups.set(i,true);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The message is the delete_up string, the selected count and the delete_below string joined
	 * with no spaces; any exception while building or showing the dialog is printed and no dialog
	 * appears.
	 */
	private void showDeleteConfirm(final View view) {
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.tip);
			int count = adapter.selectedCount;
			builder.setMessage(getString(R.string.delete_up) + count + getString(R.string.delete_below));
			builder.setPositiveButton(getString(R.string.ok), new ConfirmDeleteListener(this, view));
			builder.setNegativeButton(getString(R.string.cancel), new CancelDeleteListener(this));
			Dialog dialog = builder.create();
			dialog.show();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Shows a non-cancelable waiting dialog, deletes on the calling thread, then queues message
	 * 3003 so DeleteResultHandler completes the work on a later pass of its looper.
	 */
	final void deleteSelectedJobs() {
		showWaitingDialog(getActivity(), false, R.string.deleting);
		deleteJobs();
		deleteHandler.sendEmptyMessage(3003);
	}

	/**
	 * Switches the adapter mode, updates the menu from completed downloads, then clears the
	 * selection count and every flag.
	 */
	void setEditMode(boolean edit) {
		adapter.setEditMode(edit);
		updateCompletedState();
		adapter.selectedCount = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.selectedStates.size(); i++) {
				adapter.selectedStates.set(i, false);
			}
		}
	}

	/**
	 * Deregisters first so no observer refresh is posted while entries are removed; the caller
	 * re-registers. Selection index i maps to folderJobs.valueAt(i) and getIndex() is used as that
	 * folder's key, e.g. selected rows 0 and 2 with indexes 5 and 9 collect [5, 9]. Keys are all
	 * gathered before any removal because deleting from the SparseArray shifts valueAt positions.
	 */
	private void deleteJobs() {
		ArrayList<Boolean> groups = adapter.selectedStates;
		downloadManager.deregisterDownloadObserver(this);
		SparseArray<DownloadFolderJob> folderJobs = adapter.getFolderJobs();
		ArrayList<Integer> deleteList = new ArrayList<Integer>();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i)) {
				DownloadFolderJob valueAt = folderJobs.valueAt(i);
				if (valueAt != null) {
					deleteList.add(valueAt.getIndex());
				}
			}
		}
		for (int key : deleteList) {
			SparseArray<DownloadJob> jobs = folderJobs.get(key)
					.getDownloadJobs();
			for (int j = 0; j < jobs.size(); j++) {
				downloadManager.deleteDownload(jobs.valueAt(j));
			}
			folderJobs.delete(key);
		}
		// Once the chosen folders and all their jobs are gone, the manager is asked to start the
		// next queued task.
		downloadManager.startNextTask();
	}

	/**
	 * Background variant of deleteSelectedJobs: deleteJobs runs in doInBackground and
	 * onPostExecute repeats the steps of DeleteResultHandler.
	 */
	private class DeleteTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitingDialog(getActivity(), false, R.string.deleting);
		}

		@Override
		protected Object doInBackground(Object... params) {
			deleteJobs();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dismissWaitingDialog();
			setEditMode(false);
			downloadManager.registerDownloadObserver(DownloadListFragment.this);
			ToastUtils.show(getActivity(),R.string.delete_success, Toast.LENGTH_SHORT);
			if (DownloadActivity.sizeManager != null) {
				DownloadActivity.sizeManager.ansynHandlerSdcardSize();
			}
			downloadManager.notifyObservers();
		}
	}

	/**
	 * Builds a new dialog on every call and overwrites waitingDialog, so dismissWaitingDialog
	 * reaches only the latest one; cancelable false blocks back-key and outside-touch dismissal
	 * alike.
	 */
	private void showWaitingDialog(Context context, boolean cancelable,
			int string) {
		waitingDialog = new Dialog(context, R.style.waiting);
		waitingDialog.setContentView(R.layout.dialog_waiting);
		TextView textView = (TextView) waitingDialog
				.findViewById(R.id.waiting_text);
		textView.setText(string);
		waitingDialog.setCanceledOnTouchOutside(cancelable);
		waitingDialog.setCancelable(cancelable);
		if (!waitingDialog.isShowing()) {
			waitingDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog was built or it is already closed.
	 */
	final void dismissWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.cancel();
		}
	}

	public int getAllDownloadCount() {
		return downloadManager.getAllDownloads().size();
	}

	/**
	 * Used by toggleSelectAll as the count that means everything is selected.
	 */
	public int getRemainingCount() {
		return  downloadManager.getRemainNum();
	}

	/**
	 * Enables menu editing when at least one completed download exists, a different test from
	 * refreshAll, which counts folders.
	 */
	private void updateCompletedState() {
		if (MoviesApplication.getInstance().getDownloadManager()
				.getCompletedDownloads().size() > 0) {
			((DownloadActivity) getActivity()).setMenuEditable(true);
		} else {
			((DownloadActivity) getActivity()).setMenuEditable(false);
		}
	}

	/**
	 * Only the in-progress header is handled; it opens DownloadJobActivity with index -1 and no
	 * media extras.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_downing_folder:
			Intent intent = new Intent(getActivity(), DownloadJobActivity.class);
			intent.putExtra("index", -1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
