/*
 * Shows the user's favorites with pull-to-refresh, paging and a multi-select delete mode. With a
 * non-empty login token, pages of PAGE_SIZE items come from FavoritesLoadTask and arrive in
 * onDataLoaded. Otherwise the whole list is read once from the local FavoriteDao, and no refresh
 * listener is attached. Selection lives in the adapter's checkedStates list and checkedCount,
 * which the click handlers, toggleSelectAll, deleteSelected and updateSelectionLabels all read and
 * change. offset, total and canLoadMore together decide whether a pull-up starts another page or
 * only shows the no-more labels.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.FavoriteAdapter;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.bean.CollectionList;
import com.belviza.infinitemovies.bean.FavoriteRecord;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.callback.FavoriteCallback;
import com.belviza.infinitemovies.login.DeleteFavoritesTask;
import com.belviza.infinitemovies.login.FavoritesLoadTask;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseSecondaryActivity implements View.OnClickListener, FavoriteCallback {
	private static final String TAG = "FavoriteActivity";
	
	LinearLayout editLayout;
	TextView selectAllView;
	TextView confirmDeleteView;
	FavoriteDao localStore;
	PullToRefreshListView listView;
	FavoriteAdapter adapter;
	private LinearLayout noDataLayout;
	/**
	 * Controls whether the edit menu item is visible. It is set by showList and showEmpty, and
	 * read when the menu is rebuilt.
	 */
	private boolean hasItems;
	/**
	 * Every restart of loading cancels any running task first, so only the newest task's result is
	 * expected.
	 */
	private FavoritesLoadTask loadTask;
	private static final int PAGE_SIZE = 20;
	List<CollectionItem> favorites = new ArrayList<CollectionItem>();
	boolean editRequested;
	TextView editView;
	private SharedPreferences loginPreferences;
	/**
	 * Start index of the next page to request. It moves forward only after a page arrives and more
	 * remain.
	 */
	private int offset = 0;
	private int total = 0;
	private boolean canLoadMore = true;
	private boolean menuNeedsRefresh = true;
	private Handler loadMoreHandler = new FavoriteRefreshHandler(this);
	EditState editState = EditState.UNEDIT;
	
	/**
	 * When offset is 0 the result replaces the list, as after a refresh. Otherwise the result is
	 * appended. With total 45, the first page loads at offset 0 and, since 20 < 45, offset becomes
	 * 20. The next page loads at 20, and 40 < 45 moves offset to 40. The page at 40 gives 60 >=
	 * 45, so the no-more footer is shown and offset stays at 40.
	 */
	@Override
	public void onDataLoaded(int what, Object result, String path) {
		if (path.equals(MoviesHttpApi.COLLECTION_LIST_PATH)) {
			total = ((CollectionList)result).getTotal();
			if (offset == 0) {
				favorites = ((CollectionList)result).getCollectionList();
			} else {
				favorites.addAll(((CollectionList)result).getCollectionList());
			}
			if (favorites.size() == 0) {
				showEmpty();
				listView.onRefreshComplete();
			} else {
				if (offset + PAGE_SIZE < total) {
					offset += PAGE_SIZE;
					showLoadingFooter();
				} else {
					showNoMoreFooter();
				}
				// A pending edit request switches the screen into editing once data exists,
				// showing the delete bar.
				if (editRequested) {
					editView.setText("完成");
					editState = EditState.EDITING;
					editLayout.setVisibility(View.VISIBLE);
				}
				showList();
				adapter.setItems(favorites);
				listView.onRefreshComplete();
			}
			refreshSelectionUi();
		} else if (path.equals(MoviesHttpApi.ADD_COLLECTION_PATH)) {
			if (adapter.items.size() == 0) {
				offset = 0;
				if (loadTask != null && !loadTask.isCancelled()) {
					loadTask.cancel();
					loadTask = null;
				}
				loadTask = new FavoritesLoadTask(this, offset, PAGE_SIZE);
				loadTask.setCallback(this);
				loadTask.start();
			}
		}
		
	}

	@Override
	public void onFailure(String message) {
		
	}

	@Override
	public void onCancelled(String reason) {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The edit item is shown only while the list has items. showList and showEmpty invalidate the
	 * menu so this runs again with the current hasItems.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.play_history, menu);
        MenuItem done = menu.findItem(R.id.edit);
        done.setVisible(hasItems);
		View editNormalView = MenuItemCompat.getActionView(done);
        editNormalView.setOnClickListener(new FavoriteEditClickListener(this, done));
        return true;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_new);
		localStore = new FavoriteDao(this);
		actionBar.setTitle(getString(R.string.myfavorites));
		actionBar.setIcon(R.drawable.actionbar_ic_collections);
		initViews();
		MoviesApplication.getInstance().pushActivity(this);
	}

	/**
	 * Shows the loading footer labels before any load starts, so the first pull-up shows the
	 * loading text.
	 */
	private void initViews() {
		loginPreferences = getSharedPreferences("login_info", 0);
		editLayout = (LinearLayout) findViewById(R.id.editlayout);
		selectAllView = (TextView) findViewById(R.id.all_select);
		confirmDeleteView = (TextView) findViewById(R.id.confirm_delete);
		confirmDeleteView.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.favorite_list);
		adapter = new FavoriteAdapter(this, favorites);
		listView.setAdapter(adapter);
		adapter.registerDataSetObserver(new FavoriteDataObserver(this));
		noDataLayout = (LinearLayout) findViewById(R.id.favorite_no_data);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		showLoadingFooter();
		// An empty or missing token means no login. Without a login, only local favorites are
		// shown and pull gestures have no listener.
		if (!"".equals(loginPreferences.getString("token", ""))) {
			listView.setOnRefreshListener(new FavoriteLoadMoreListener());
			loadTask = new FavoritesLoadTask(this, offset, PAGE_SIZE);
			loadTask.setCallback(this);
			loadTask.start();
		} else {
			favorites = localStore.getAll();
			if (favorites.size() == 0) {
				showEmpty();
			} else {
				showList();
				adapter.setItems(favorites);
			}
		}
	}

	final void showEmpty() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		hasItems = false;
		editLayout.setVisibility(View.GONE);
		supportInvalidateOptionsMenu();
		// showList invalidates the menu only while this flag is set. showEmpty always invalidates
		// and sets the flag, so a list shown after an empty state rebuilds the menu.
		menuNeedsRefresh = true;
	}
	
	/**
	 * The flag is always true inside the branch, so the expression resets it to false. Later calls
	 * for each new page then skip rebuilding the menu.
	 */
	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		hasItems = true;
		if (menuNeedsRefresh) {
			supportInvalidateOptionsMenu();
			menuNeedsRefresh = menuNeedsRefresh ? false : true;
		}
	}

	public static void start(Activity context) {
		Intent intent = new Intent(context, FavoriteActivity.class);
		StatisticsUtils.track("favor");
		context.startActivity(intent);
	}

	@Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_delete:
				if (adapter == null) {
					break;
				}
				// The dialog opens only in checkbox mode with at least one item checked.
				if (!adapter.checkBoxHidden && adapter.checkedCount > 0) {
					showDeleteDialog();
				}
				break;
			// The label is chosen from the state before the toggle. When every item is checked,
			// the label goes back to "check all" and toggleSelectAll then clears every check.
			case R.id.all_select:
				if (adapter.checkedCount == adapter.getCount()) {
					selectAllView.setText(R.string.check_all);
					adapter.allChecked = false;
				} else {
					selectAllView.setText(R.string.deselect_all);
					adapter.allChecked = true;
				}
				toggleSelectAll();
				adapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Any exception from building or showing the dialog is printed and the dialog is skipped. The
	 * message includes checkedCount.
	 */
	private void showDeleteDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.tip);
			builder.setMessage(getString(R.string.favorite_delete_confirm, adapter.checkedCount));
			builder.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this));
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every checked item from the local store, the adapter list, favorites and
	 * checkedStates. For each removed item it also builds a record with action "1", type "1", the
	 * item's aid and its favorite time as a string. Example with checkedStates [true, false,
	 * true]: at i=0 index 0 is removed and delta becomes 1; at i=1 index 0 (the former false) is
	 * kept; at i=2 index 1 (the former third item) is removed.
	 */
	final void deleteSelected() {
		FavoriteDao favoriteHelper = adapter.favoriteHelper;
		List<CollectionItem> items = adapter.items;
		List<FavoriteRecord> records = new ArrayList<FavoriteRecord>();
		ArrayList<Boolean> checkedStates = adapter.checkedStates;
		int size = checkedStates.size();
		int delta = 0;
		// delta counts removed entries so indexes stay aligned with the shrinking lists
		for (int i=0; i<size; i++) {
			if (checkedStates.get(i - delta)) {
				FavoriteRecord record = new FavoriteRecord();
				record.setAction("1");
				record.setRelatedId(items.get(i - delta).getAid());
				record.setTime(items.get(i - delta).getFavoriteTime() + "");
				record.setType("1");
				records.add(record);
				favoriteHelper.deleteByAid(items.get(i - delta).getAid());
				items.remove(i - delta);
				if (favorites != null && favorites.size() > i - delta) {
					favorites.remove(i - delta);
				}
				checkedStates.remove(i - delta);
				adapter.checkedCount --;
				delta++;
			}
		}
		// Local deletion happens either way. The records go to the server only when logged in.
		if (!"".equals(loginPreferences.getString("token", ""))) {
			DeleteFavoritesTask deleteFavoritesTask = new DeleteFavoritesTask(this, records);
			deleteFavoritesTask.setCallback(this);
			deleteFavoritesTask.start();
		}
		confirmDeleteView.setText(R.string.delete_up);
		confirmDeleteView.setTextColor(getResources().getColor(R.color.all_select));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Only resets the flags. It neither notifies the adapter nor updates the labels.
	 */
	final void clearSelection() {
		for (int j = 0; j < adapter.checkedStates.size(); j++) {
			adapter.checkedStates.set(j, false);
		}
		adapter.checkedCount = 0;
	}
	
	/**
	 * If not every item is checked, every item up to the adapter count is checked, and
	 * checkedStates grows as needed. For example, with 5 items and a list of size 3, three entries
	 * are set and two are appended. Otherwise every check is cleared and the delete label is
	 * reset.
	 */
	private void toggleSelectAll() {
		if (adapter.checkedCount != adapter.getCount()) {
			String string = getString(R.string.delete_up) + "(" + adapter.getCount() + ")";
			confirmDeleteView.setText(string);
			confirmDeleteView.setTextColor(getResources().getColor(R.color.confirm_delete_color));
			for (int i = 0; i < adapter.getCount(); i++) {
				if (i < adapter.checkedStates.size()) {
					adapter.checkedStates.set(i, true);
				} else {
					adapter.checkedStates.add(true);
				}
			}
			adapter.checkedCount = adapter.getCount();
		} else {
			confirmDeleteView.setText(R.string.delete_up);
			confirmDeleteView.setTextColor(getResources().getColor(R.color.all_select));
			adapter.checkedCount = 0;
			for (int j = 0; j < adapter.checkedStates.size(); j++) {
				adapter.checkedStates.set(j, false);
			}
			adapter.checkedCount = 0;
		}
	}
	
	public void refreshSelectionUi() {
		updateSelectionLabels(adapter.checkedCount);
	}

	/**
	 * "Deselect all" is shown only when the count equals the size of checkedStates. The delete
	 * label carries the count, for example "(3)", only when something is selected.
	 */
	private void updateSelectionLabels(int selectedCount) {
		String allString;
		String deleteString;
		
		if (selectedCount == 0) {
			deleteString = getString(R.string.delete_up);
			allString = getString(R.string.check_all);
		} else {
			if (selectedCount == adapter.checkedStates.size()) {
				allString = getString(R.string.deselect_all);
			} else {
				allString = getString(R.string.check_all);
			}
			deleteString = getString(R.string.delete_up) +"(" + selectedCount  + ")";
		}
		
		selectAllView.setText(allString);
		confirmDeleteView.setText(deleteString);
		confirmDeleteView.setTextColor(getResources().getColor(R.color.confirm_delete_color));
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * EDITING is entered from onDataLoaded when an edit was requested. UNEDIT is the starting
	 * state.
	 */
	enum EditState {
		EDITING,
		UNEDIT
	}

	/**
	 * Together with showNoMoreFooter, sets canLoadMore, which onLoadMoreData checks before
	 * starting another page.
	 */
	private void showLoadingFooter() {
		canLoadMore = true;
		listView.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setRefreshingLabel(getString(R.string.loading), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setReleaseLabel(getString(R.string.release_loadmore), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setPullLabel(getString(R.string.pull_loadmore), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
	}
	
	private void showNoMoreFooter() {
		canLoadMore = false;
		listView.setLoadingDrawable(getResources().getDrawable(R.drawable.transparent), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setRefreshingLabel(getString(R.string.havenomore), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setReleaseLabel(getString(R.string.havenomore), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setPullLabel(getString(R.string.havenomore), PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
	}

	/**
	 * Attached only for logged-in users, in initViews.
	 */
	private class FavoriteLoadMoreListener extends LoadMoreRefreshListener {

		@Override
		protected void onLoadMoreData() {
			if (canLoadMore) {
				if (loadTask != null && !loadTask.isCancelled()) {
					loadTask.cancel();
					loadTask = null;
				}
				loadTask = new FavoritesLoadTask(FavoriteActivity.this, offset, PAGE_SIZE);
				loadTask.setCallback(FavoriteActivity.this);
				loadTask.start();
			} else {
				// Nothing is left to load, so no task starts. Instead an empty message is posted
				// to loadMoreHandler after 50 ms.
				loadMoreHandler.sendEmptyMessageDelayed(0, 50);
			}
		}

		@Override
		protected void onRefreshData() {
			offset = 0;
			if (loadTask != null && !loadTask.isCancelled()) {
				loadTask.cancel();
				loadTask = null;
			}
			loadTask = new FavoritesLoadTask(FavoriteActivity.this, offset, PAGE_SIZE);
			loadTask.setCallback(FavoriteActivity.this);
			loadTask.start();
		}
		
	}
	
}
