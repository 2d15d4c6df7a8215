/*
 * Shows one channel's items as a paged, pull-to-refresh grid, with a popup of filter rows that
 * narrow the listing. onCreate seeds filterList from the AlbumData in the launching intent. It
 * then starts ChannelFilterTask, which builds the filter popup, and a ChannelListTask, which
 * fetches the first page. Each ChannelListTask reads filterList and the shared page counter, then
 * advances the counter when its result arrives. A page shorter than 18 items switches pull-up into
 * a "no more" state. loadTask holds the one list request in flight. The loading, failed and
 * content views are switched through showLoading, showLoadFailed and showContent, which also
 * record menu flags that onCreateOptionsMenu reads back after each invalidation.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.ChannelGridAdapter;
import com.belviza.infinitemovies.ads.LoadMoreRefreshListener;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.ChannelResult;
import com.belviza.infinitemovies.bean.ChannelTag;
import com.belviza.infinitemovies.bean.FilterResult;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.ChannelParser;
import com.belviza.infinitemovies.parser.FilterParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.view.MyHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChannelDetailActivity extends ActionBarActivity {
    private static final String TAG = "Channel_Detail";

    private ImageView backButton;
    private TextView titleView;
    private View loadingView;
    private View loadingFailedView;
    private Button refreshButton;
    private PullToRefreshGridView pullRefreshGrid;
    private ChannelGridAdapter adapter;
    /**
     * Channel identifier taken from the intent; passed to both the filter request and every list
     * request.
     */
    String channelVt;
    /**
     * Last result from a reset load; it is what the adapter holds after a first page or a refresh.
     */
    ChannelResult channelList;
    private FilterResult channelFilterData;
    /**
     * Shallow copy of the initial filter tags from the intent. It is kept apart from filterList so
     * buildFilterPopup can still preselect those options after filterList has been replaced.
     */
    ArrayList<ChannelTag> selectedFilters;
    /**
     * Current list request. Each new load cancels the one stored here before replacing it.
     */
    ChannelListTask loadTask;
    private NetworkReceiver networkReceiver;

    private View filterLayout;
    private PopupWindow filterPopup;
    /**
     * Pixel distance the grid is pushed down while the popup shows: group count times 44dp, set
     * once the filter data arrives.
     */
    private int filterOffset = 0;
    private TextView filterButton;
    /**
     * Per filter group, the id of the option currently chosen. Sized to the group count in
     * buildFilterPopup.
     */
    String[] selectedIds = null;
    private int reserved = 0;

    private String placeholder;
    private LayoutInflater inflater;
    public ActionBar actionBar;
    /**
     * Next page to request for load-more. Reset loads set it to 1 and then increment it, so after
     * a first page it is 2.
     */
    public int page = 1;

    /**
     * Per filter group, the TextView currently highlighted. Its tag is the ChannelTag that
     * collectSelectedFilters copies into filterList.
     */
    TextView[] filterViews = null;
    boolean defaultFlag = true;
    boolean pendingFlag = false;
    /**
     * Remembers that the popup was open, so onStart and onResume can show it again.
     */
    private boolean filterShowing = false;
    /**
     * Cleared by setNoMoreState and set by setRefreshLabels. When false, a load-more pull only
     * ends the refresh animation.
     */
    private boolean canLoadMore = true;
    private boolean unusedFlag = false;
    private Handler handler = new Handler();
    /**
     * Option index of the most recent selected match. Each filter group overwrites it in turn.
     */
    private int selectedIndex = 0;
    String selectedKey;
    /**
     * Filter tags sent with every list request. It starts as subcategory, area and orderby from
     * the intent and is later rebuilt from the highlighted popup options.
     */
    private ArrayList<ChannelTag> filterList;
    /**
     * Both flags are written only by updateMenuState and read when onCreateOptionsMenu rebuilds
     * the menu.
     */
    private boolean optionsEnabled = true;
    private boolean filterMenuVisible;

    /**
     * Rebuilds the filter action view each time the menu is invalidated. Its enabled state and
     * visibility come from the flags last stored by updateMenuState, so showing the loading view
     * greys it out and a failed load hides it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.channel_detail, menu);
        MenuItem sift = menu.findItem(R.id.edit);
        View siftView = MenuItemCompat.getActionView(sift);
        filterButton = (TextView) siftView;
        filterButton.setText("筛选");
        filterButton.setOnClickListener(new ChannelSiftClickListener(this));
        siftView.setEnabled(optionsEnabled);
        sift.setVisible(filterMenuVisible);
        return true;
    }

    /**
     * Order matters here. filterLayout is inflated before ChannelFilterTask starts, because its
     * result is built into that layout. initLoadingViews runs before loadChannels(true), because a
     * task created with progress calls showLoading from its constructor, which touches
     * loadingView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_detail);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setIcon(R.drawable.actionbar_ic_detail);
        actionBar.setDisplayOptions(14);
        inflater = LayoutInflater.from(this);

        // The intent must carry an AlbumData under "channeldata"; launch builds one.
        AlbumData channelData = (AlbumData) getIntent().getSerializableExtra("channeldata");
        channelVt = channelData.getVt();
        this.actionBar.setTitle(channelData.getName());

        LogUtil.e("channel",
                "cate:" + channelData.getCategoryid() + " area:"+ channelData.getAreaid());
        filterList = new ArrayList<ChannelTag>();
        // The first two tags use the intent's category and area ids. When they come from launch
        // both are "all", which requestChannels skips, so only the orderby tag of "3" reaches the
        // first request.
        filterList.add(new ChannelTag("", channelData.getCategoryid(), "subcategory"));
        filterList.add(new ChannelTag("", channelData.getAreaid(), "area"));
        filterList.add(new ChannelTag("", "3", "orderby"));
        // ArrayList.clone is shallow, so both lists share the same ChannelTag objects but can be
        // replaced independently.
        selectedFilters = (ArrayList<ChannelTag>) filterList.clone();
        initTopBar();
        initGrid();
        filterLayout = ScreenUtils.inflate(this, R.layout.filter_layout, null);
        // Slides the filter body in from half its own height above its final place over 300 ms.
        // showPopupAt sets the same animation again on every showing.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        filterLayout.setAnimation(animation);
        initLoadingViews();

        new ChannelFilterTask(this).start();
        loadChannels(true);
        showLoading();
    }

    /**
     * Wires the custom top bar's back arrow. The title view here is filled in later from each list
     * result.
     */
    private void initTopBar() {
        backButton = (ImageView) findViewById(R.id.channel_detail_topbar_back);
        titleView = (TextView) findViewById(R.id.channel_detail_topbar_title);
        this.backButton.setOnClickListener(new ChannelCloseClickListener(this));
    }

    /**
     * Starts the grid with an empty ChannelResult, so handleResult always finds an adapter to
     * fill. setRefreshLabels enables both pull directions with the load-more labels.
     */
    private void initGrid() {
        this.pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.channel_detail_grid);
        this.adapter = new ChannelGridAdapter(this, new ChannelResult());
        this.pullRefreshGrid.setAdapter(this.adapter);
        this.pullRefreshGrid.getRefreshableView().setOnTouchListener(new ChannelTouchListener(this));
        this.pullRefreshGrid.setOnRefreshListener(new ChannelRefreshListener());
        setRefreshLabels();
        this.pullRefreshGrid.setOnItemClickListener(new ChannelItemClickListener(this));
        this.pullRefreshGrid.getRefreshableView().requestFocus();
    }

    private void initLoadingViews() {
        this.loadingView = findViewById(R.id.channel_loading);
        this.loadingFailedView = findViewById(R.id.channel_loading_failed);
    }

    /**
     * The failure view replaces both loading view and grid, resets paging to 1, hides the filter
     * menu and closes the popup. The retry button is looked up and wired on each failure.
     */
    private void showLoadFailed() {
        this.page = 1;
        this.loadingView.setVisibility(View.GONE);
        this.pullRefreshGrid.setVisibility(View.GONE);
        this.loadingFailedView.setVisibility(View.VISIBLE);
        updateMenuState(false, optionsEnabled);
        dismissFilterPopup();
        this.refreshButton = (Button) this.loadingFailedView.findViewById(R.id.bn_refresh);
        this.refreshButton.setOnClickListener(new ChannelRefreshClickListener(this));
    }

    /**
     * Keeps the filter menu's visibility as it was but disables it while a full-screen load runs.
     */
    final void showLoading() {
        updateMenuState(filterMenuVisible, false);
        this.loadingView.setVisibility(View.VISIBLE);
        this.pullRefreshGrid.setVisibility(View.GONE);
        this.loadingFailedView.setVisibility(View.GONE);
    }

    /**
     * Shows the grid and makes the filter menu visible and enabled.
     */
    private void showContent() {
        updateMenuState(true, true);
        this.loadingView.setVisibility(View.GONE);
        this.pullRefreshGrid.setVisibility(View.VISIBLE);
        this.loadingFailedView.setVisibility(View.GONE);
    }

    /**
     * Builds the intent extra expected by onCreate. Area and category are set to "all", which the
     * list request treats as no filter. The channel name is also reported to statistics before the
     * activity starts.
     */
    public static void launch(Activity context, String channelVt, String channelName) {
        Intent channelIntent = new Intent(context, ChannelDetailActivity.class);
        AlbumData channelData = new AlbumData();
        channelData.setVt(channelVt);
        channelData.setName(channelName);
        channelData.setAreaid("all");
        channelData.setCategoryid("all");
        Bundle bundle = new Bundle();
        bundle.putSerializable("channeldata", channelData);
        channelIntent.putExtras(bundle);
        StatisticsUtils.reportChannel(channelName);
        context.startActivity(channelIntent);
    }

    /**
     * Fills the popup body with one row per non-empty filter group. A group that is null or empty
     * gets no row, and its selectedIds and filterViews slots stay null. Every option click
     * listener receives its group index i. At the end, filterList is rebuilt from the highlighted
     * options.
     */
    private void buildFilterPopup(View popupContent) {
        if (popupContent == null) {
            return;
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The popup is not focusable, so
        // key events such as back still reach the activity.
        this.filterPopup = new PopupWindow(popupContent, -1, -2);
        this.filterPopup.setFocusable(false);
        this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout filterLayoutContainer = (LinearLayout) popupContent.findViewById(R.id.filter_body);
        filterLayoutContainer.removeAllViews();
        int filterTagCount = this.channelFilterData.getCount();
        selectedIds = null;
        filterViews = null;
        // Fresh arrays on each build, so selections from an earlier popup do not carry over.
        selectedIds = new String[filterTagCount];
        filterViews = new TextView[filterTagCount];
        for (int i = 0; i < filterTagCount; i++) {
            ArrayList<ChannelTag> filterTagList = this.channelFilterData.getChannelSubList(i);
            if (filterTagList != null && filterTagList.size() > 0) {
                RelativeLayout filterTagLayout = (RelativeLayout) inflater.inflate(
                        R.layout.filter_layout_item, filterLayoutContainer, false);
                filterTagLayout.setVisibility(View.VISIBLE);
                MyHorizontalScrollView scrollView = (MyHorizontalScrollView) filterTagLayout
                        .findViewById(R.id.filter_scrollview);
                LinearLayout optionsLayout = (LinearLayout) filterTagLayout
                        .findViewById(R.id.filter_options);
                scrollView.setScreenWidth(ScreenUtils.getScreenWidth());
                int count = filterTagList.size();
                for (int j = 0; j < count; j++) {
                    ChannelTag filterTag = filterTagList.get(j);
                    LinearLayout textLayout = (LinearLayout) inflater.inflate(
                            R.layout.filter_options_item, filterLayoutContainer, false);
                    TextView itemView = (TextView) textLayout.findViewById(R.id.text);
                    itemView.setTag(filterTag);
                    itemView.setText(filterTag.getKey());
                    optionsLayout.addView(textLayout);
                    ChannelFilterClickListener filterListener = new ChannelFilterClickListener(this,
                            i);
                    itemView.setOnClickListener(filterListener);
                    // The first option of each group is chosen and highlighted by default. This
                    // holds until a later option matches the initial selection.
                    if (j == 0) {
                        selectedIds[i] = filterTag.getId();
                        if (filterViews[i] == null) {
                            filterViews[i] = itemView;
                        }
                        filterViews[i].setTextColor(this.getResources().getColor(
                                R.color.color_ff00a0e9));
                    }
                    // An option is preselected when some initial tag has the same id and a filter
                    // key equal to either the option's filter key or its key replacement. Example:
                    // options "all" and "5" with an initial subcategory tag of id "5". "all" is
                    // highlighted at j=0; at j=1 the match sets selectedIds[i] to "5", the block
                    // below turns "all" grey, and "5" becomes blue.
                    if (this.selectedFilters != null && this.selectedFilters.size() > 0) {
                        for (ChannelTag sf : this.selectedFilters) {
                            if ((sf.getFilterKey().equals(filterTag.getFilterKey()) || sf
                                    .getFilterKey().equals(filterTag.getKeyReplace()))
                                    && sf.getId().equals(filterTag.getId())) {
                                selectedIds[i] = filterTag.getId();
                                selectedKey = filterTag.getKey();
                                break;
                            }
                        }

                    }
                    // Runs also for j=0, where the default option greys and then re-highlights
                    // itself. The view ends as the highlighted one either way.
                    if (filterTag.getId().equals(selectedIds[i])) {
                        selectedIndex = j;
                        if (filterViews[i] != null) {
                            filterViews[i].setTextColor(this.getResources().getColor(
                                    R.color.color_ff393939));
                        }
                        filterViews[i] = itemView;
                        filterViews[i].setTextColor(this.getResources().getColor(
                                R.color.color_ff00a0e9));
                    }
                }
                if (i < filterTagCount) {
                    // A 1-pixel full-width divider is added before each group row.
                    ImageView vi = new ImageView(this);
                    vi.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                    vi.setPadding(ScreenUtils.dipToPx(12), 0, 0, 0);
                    vi.setBackgroundResource(R.color.color_ffdfdfdf);
                    filterLayoutContainer.addView(vi);
                }
                filterLayoutContainer.addView(filterTagLayout);
            }
        }
        collectSelectedFilters(filterViews, true);
    }

    /**
     * Copies the tag of the highlighted view in each slot into a new filterList. Null slots, from
     * empty groups, are skipped. Nothing changes when the array is null or empty.
     */
    void collectSelectedFilters(TextView[] tv, boolean bNew) {
        if (tv == null || tv.length <= 0) {
            return;
        }
        if (filterList == null) {
            filterList = new ArrayList<ChannelTag>();
        }
        ArrayList<ChannelTag> selected = new ArrayList<ChannelTag>();
        for (int i = 0; i < tv.length; i++) {
            ChannelTag sf = tv[i] == null ? null : (ChannelTag) tv[i].getTag();
            if (sf != null) {
                selected.add(sf);
            }
        }
        filterList = selected;
    }

    /**
     * True only once filter data has arrived and has at least one group.
     */
    public boolean hasFilters() {
        return (this.channelFilterData != null && this.channelFilterData.getCount() > 0);
    }

    // 显示筛选界面．
    private void showFilterPopup(View anchor) {
        if (this.filterPopup != null && !this.filterPopup.isShowing()) {
            showPopupAt(anchor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.pullRefreshGrid.setY(filterOffset);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, filterOffset, 0, 0);
                this.pullRefreshGrid.setLayoutParams(lp);
            }
            filterShowing = true;
        }
    }

    private boolean isFilterShowing() {
        if (this.filterPopup != null)
            return this.filterPopup.isShowing();
        return false;
    }

    // 隐藏筛选界面
    public void dismissFilterPopup() {
        if (this.filterPopup != null && this.filterPopup.isShowing()) {
            this.filterPopup.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.pullRefreshGrid.setY(0);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 0);
                this.pullRefreshGrid.setLayoutParams(lp);
            }
            filterShowing = false;
        }
    }

    // 更新列表．
    final void refreshList() {
        this.pullRefreshGrid.requestFocus();
        this.pullRefreshGrid.getRefreshableView().smoothScrollToPosition(0);
        reloadChannel(channelVt, this.filterList);
    }

    /**
     * Cancels any task still held in loadTask, then starts a reset task with progress. That task
     * reads filterList and channelVt from the activity fields.
     */
    private void reloadChannel(String channelVt, ArrayList<ChannelTag> filterList) {
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
        this.loadTask = new ChannelListTask(this, true, true);
        this.loadTask.start();
    }

    /**
     * Places the popup's top-left corner at the anchor's window x, with y 48dp below the anchor's
     * top edge. The popup is not shown while the activity is finishing, since its window is going
     * away.
     */
    private void showPopupAt(View anchor) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        filterLayout.setAnimation(animation);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int xPos = loc[0];
        int yPos = loc[1] + (int) ScreenUtils.dipToPxFloat(48);
        filterPopup.setAnimationStyle(R.style.popwin_anim_style);
        if (!ChannelDetailActivity.this.isFinishing())
            filterPopup.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, xPos, yPos);
    }

    /**
     * Toggles the popup: opens it when closed, otherwise closes it.
     */
    public void controlSiftView(View siftInView) {
        if (!isFilterShowing()) {
            showFilterPopup(siftInView);
        } else {
            dismissFilterPopup();
        }
    }

    /**
     * Reopens the popup if it was open. The same check in onResume does nothing here if it is
     * already showing, because showFilterPopup returns when isShowing is true.
     */
    @Override
    protected void onStart() {
        if (filterShowing)
            showFilterPopup(filterButton);
        super.onStart();
    }

    /**
     * Same as reloadChannel, except the caller chooses whether the full-screen loading view is
     * shown.
     */
    private void loadChannels(boolean withProgress) {
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
        this.loadTask = new ChannelListTask(this, withProgress, true);
        this.loadTask.start();
    }

    /**
     * Marks the end of the list. The caller passes the task's own page number: 1 for a first page
     * or refresh, which turns off pulling in both directions. For later pages only the pull-up
     * drawable and labels change, to the "no more" text.
     */
    private void setNoMoreState(int page) {

        this.canLoadMore = false;
        if (page == 1) {
            this.pullRefreshGrid.setMode(Mode.DISABLED);
        }
        this.pullRefreshGrid.setLoadingDrawable(this.getResources().getDrawable(R.drawable.transparent), Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setRefreshingLabel("没有更多了", Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setReleaseLabel("没有更多了", Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setPullLabel("没有更多了", Mode.PULL_UP_TO_REFRESH);
    }

    /**
     * Restores both pull directions and the normal load-more labels and drawable. It also
     * re-enables load-more after an earlier short page.
     */
    private void setRefreshLabels() {
        this.canLoadMore = true;
        this.pullRefreshGrid.setMode(Mode.BOTH);
        this.pullRefreshGrid.setLoadingDrawable(this.getResources().getDrawable(R.drawable.default_ptr_rotate), Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setRefreshingLabel("正在载入", Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setReleaseLabel("松开加载更多", Mode.PULL_UP_TO_REFRESH);
        this.pullRefreshGrid.setPullLabel("上拉加载更多", Mode.PULL_UP_TO_REFRESH);
    }

    /**
     * Pause and resume are reported to the analytics agent in pairs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The receiver is registered here and removed in onStop.
        if (filterShowing)
            showFilterPopup(filterButton);
        super.onResume();
        MobclickAgent.onResume(this);
        registerNetworkReceiver();
    }

    /**
     * Closes a popup still attached to the window before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (this.isFilterShowing()) {
            this.filterPopup.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Back first closes an open filter popup, and only finishes the activity when none is open.
     */
    @Override
    public void onBackPressed() {
        if (this.isFilterShowing()) {
            this.dismissFilterPopup();
        } else {
            this.finish();
        }
    }

    /**
     * On a connectivity change, the stored previous state is passed to NetworkUtils, with 2 when
     * nothing is stored. The state it returns is saved for the next change. The second action
     * shows a no-space dialog.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int netWorkState;
            if (intent != null) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    SharedPreferences prefs = getSharedPreferences("priornetstate",
                            Context.MODE_PRIVATE);
                    netWorkState = NetworkUtils.handleConnectivityChange(intent, prefs.getInt("netstate", 2));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("netstate", netWorkState);
                    // commit writes synchronously, so the next broadcast reads the saved state.
                    editor.commit();
                }
                if (intent.getAction().equals("com.kuaikan.SDCARDNOSPACE")) {
                    DialogUtils.getInstance(ChannelDetailActivity.this).showNoSpaceDialog();
                }
            }
        }
    }

    /**
     * Unregisters first, so repeated onResume calls do not stack receivers.
     */
    protected void registerNetworkReceiver() {
        unregisterNetworkReceiver();
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.kuaikan.SDCARDNOSPACE");
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * networkReceiver keeps its reference after being unregistered, so a later call can try again.
     * The resulting "Receiver not registered" exception is logged and ignored. Any other
     * IllegalArgumentException is rethrown.
     */
    protected void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    LogUtil.e(TAG,
                            "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
                } else {
                    throw e;
                }
            }
        }
    }



    /**
     * The home button finishes the activity, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the flags and invalidates the menu, which makes onCreateOptionsMenu apply them.
     */
    private void updateMenuState(boolean menuVisible, boolean enabled) {
        filterMenuVisible = menuVisible;
        optionsEnabled = enabled;
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetworkReceiver();
    }

    /**
     * onLoadMoreData starts a non-reset task that continues from the activity's page counter.
     * onRefreshData restarts from page 1. Neither shows the full-screen loading view, and each
     * cancels a running task first so only one request is active.
     */
    private class ChannelRefreshListener extends LoadMoreRefreshListener {
        @Override
        public void onLoadMoreData() {
            if (canLoadMore) {
                if (loadTask != null && !loadTask.isCancelled()) {
                    loadTask.cancel();
                    loadTask = null;
                }
                loadTask = new ChannelListTask(getApplicationContext(), false, false);
                loadTask.start();
            } else {
                // With no more pages, the pull just ends its refresh animation.
                pullRefreshGrid.onRefreshComplete();
            }
        }

        @Override
        protected void onRefreshData() {
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel();
                loadTask = null;
            }
            loadTask = new ChannelListTask(getApplicationContext(), false, true);
            loadTask.start();
        }
    }

    /**
     * Fetches the filter groups for channelVt. On success it builds the popup and computes
     * filterOffset. On a network error it replaces the filter button's click listener.
     */
    class ChannelFilterTask extends BaseRequest {
        public ChannelFilterTask(Context context) {
            super(context);
        }

        @Override
        public com.letv.http.model.ApiResult<FilterResult> doInBackground() {
            return MoviesHttpApi.requestSubcategory(new FilterParser(), channelVt);
        }

        @Override
        public void onPostExecute(int taskid, com.letv.http.model.ApiResponse response) {
            FilterResult result = (FilterResult) response;
            handleFilters(taskid, result);
        }

        public void handleFilters(int taskid, FilterResult result) {
            channelFilterData = result;
            buildFilterPopup(filterLayout);
            // Example: 3 groups give an offset of 3 × 44dp, converted to pixels.
            filterOffset = channelFilterData.getCount() * ScreenUtils.dipToPx(44);
        }

        @Override
        public void netNull() {
            super.netNull();
        }

        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
            filterButton.setOnClickListener(new ChannelEmptyClickListener(this));
        }

    }

    /**
     * Loads one page of the channel listing. A reset task requests page 1 and replaces the grid
     * data. Otherwise it requests the activity's current page and appends. The constructor shows
     * the loading view immediately when showProgress is true.
     */
    class ChannelListTask extends BaseRequest {
        private int page = 1;
        private boolean reset = false;
        private boolean showProgress = false;

        public ChannelListTask(Context context, boolean showProgress, boolean reset) {
            super(context);
            if (reset) {
                page = 1;
            } else {
                page = ChannelDetailActivity.this.page;
            }
            this.reset = reset;
            this.showProgress = showProgress;
            if (showProgress) {
                showLoading();
            }
        }

        @Override
        public com.letv.http.model.ApiResult<ChannelResult> doInBackground() {
            return requestChannels(page, filterList);
        }

        @Override
        public void onPostExecute(int taskid, com.letv.http.model.ApiResponse response) {
            ChannelResult result = (ChannelResult) response;
            handleResult(taskid, result);
        }

        /**
         * When no adapter exists, one is built from channelList and the method returns without
         * touching paging or visibility. Otherwise the page counter advances once per result.
         * After a reset it goes 1 then 2, so the next load-more asks for page 2.
         */
        public void handleResult(int taskid, ChannelResult result) {
            titleView.setText(result.getName());
            actionBar.setTitle(result.getName());
            if (adapter == null) {
                adapter = new ChannelGridAdapter(getApplicationContext(), channelList);
                pullRefreshGrid.setAdapter(adapter);
                pullRefreshGrid.onRefreshComplete();
            } else {
                if (!reset) {
                    adapter.getCount();
                    adapter.appendData(result);
                    // After appending, scrolls down by footerSize() pixels over 500 ms.
                    pullRefreshGrid.getRefreshableView().smoothScrollBy(
                            pullRefreshGrid.footerSize(), 500);
                    pullRefreshGrid.onRefreshComplete();
                } else {
                    ChannelDetailActivity.this.page = 1;
                    channelList = result;
                    adapter.setData(channelList);
                    pullRefreshGrid.onRefreshComplete();
                }
                ChannelDetailActivity.this.page++;
                adapter.notifyDataSetChanged();
                showContent();
                // 18 matches the page size requested in requestChannels, so a shorter page means
                // the end. Here page is this task's own field, not the activity counter.
                if (result.getChannelDetails().size() < 18) {
                    setNoMoreState(page);
                } else {
                    setRefreshLabels();
                }
            }
        }

        /**
         * With full-screen progress, a missing network shows the failure view and resets paging. A
         * background load only shows a toast. In both cases the pull animation is ended.
         */
        @Override
        public void netNull() {
            super.netNull();
            if (showProgress) {
                ChannelDetailActivity.this.page = 1;
                showLoadFailed();
            } else {
                ScreenUtils.showToast(R.string.net_error);
            }
            pullRefreshGrid.onRefreshComplete();
        }

        /**
         * Handled the same way as netNull.
         */
        @Override
        public void netErr(int code, String msg) {
            super.netErr(code, msg);
            if (showProgress) {
                ChannelDetailActivity.this.page = 1;
                showLoadFailed();
            } else {
                ScreenUtils.showToast(R.string.net_error);
            }
            pullRefreshGrid.onRefreshComplete();
        }

        /**
         * Maps each filter tag to its request parameter by filter key. Tags whose id is "all" are
         * skipped, so that parameter stays an empty string. A later tag with the same key
         * overwrites an earlier one. Example: tags subcategory "all", area "all", orderby "3" send
         * only orderby "3", with page size 18.
         */
        private com.letv.http.model.ApiResult<ChannelResult> requestChannels(int page, ArrayList<ChannelTag> filters) {
            String year = "";
            String subcategory = "";
            String area = "";
            String orderby = "";
            if (filters != null) {
                for (ChannelTag f : filters) {
                    if ("all".equals(f.getId()))
                        continue;
                    if ("year".equals(f.getFilterKey())) {
                        year = f.getId();
                    } else if ("subcategory".equals(f.getFilterKey())) {
                        subcategory = f.getId();
                    } else if ("area".equals(f.getFilterKey())) {
                        area = f.getId();
                    } else if ("orderby".equals(f.getFilterKey())) {
                        orderby = f.getId();
                    }
                }
            }
            return MoviesHttpApi.requestListNew(new ChannelParser(), orderby, page, subcategory, 18,
                    area, channelVt, year);
        }
    }

    /**
     * Keeps the adapter index of the last visible grid item up to date while scrolling.
     */
    private class ScrollStateListener implements AbsListView.OnScrollListener {

        private int lastVisible = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // Example: first visible 6 with 9 visible items gives 14.
            lastVisible = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisible == adapter.getCount()) {
            }
        }
    }
}
