/*
 * Drives a search screen that switches between a keyword list (hot words, history or suggestions,
 * under a header title) and a paged result list held in a tab container. Typing starts suggestion
 * requests through a text watcher. Picking a keyword resets paging and starts a result request,
 * and scrolling to the result footer fetches the next page. The three request tasks for hot words,
 * suggestions and results each cancel the other two before they run. Their callbacks go through
 * dispatchWords or dispatchResults to applyMode, which records the new searchMode that keyword
 * clicks later use to find the list their rows came from.
 */
package com.belviza.infinitemovies.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.adapter.SearchKeywordAdapter;
import com.belviza.infinitemovies.adapter.SearchResultAdapter;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.ResultPage;
import com.belviza.infinitemovies.bean.SearchKeywordList;
import com.belviza.infinitemovies.database.SearchRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.HotWordsRequest;
import com.belviza.infinitemovies.parser.SearchResultParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.utils.DialogUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.NetworkUtils;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.view.SearchResultTabStrip;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends Activity {
    private static final String LOG_TAG = "search";
    /**
     * Set at the end of each show method. KeywordClickListener reads it to know which of hotWords,
     * historyWords or suggestWords backs the rows currently shown.
     */
    private SearchMode searchMode;
    /**
     * Static, so one field is shared by every instance of the activity. It is replaced on each
     * keyword click and each load-more, and the other tasks cancel whatever it holds.
     */
    static SearchResultTask activeResultTask;
    SearchRecordDao historyStore;
    LinearLayout listContainer;
    AutoCompleteTextView searchEdit;
    ListView keywordsList;
    ListView resultList;
    private View resultFooter;
    View historyFooter;
    private LinearLayout noResultView;
    private RelativeLayout resultContainer;
    private SearchResultAdapter resultAdapter;
    SearchTextWatcher textWatcher;
    private SearchResultTabStrip tabStrip;
    private LinearLayout loadFailedView;
    private NetworkReceiver networkReceiver;
    private HotWordsTask hotWordsTask;
    private SuggestTask suggestTask;
    SearchKeywordList hotWords;
    private SearchKeywordList suggestWords;
    SearchKeywordList historyWords;
    SearchKeywordAdapter keywordAdapter;
    private LinearLayout headerView;
    private TextView titleView;
    private ProgressBar loadingView;
    /**
     * Trimmed text the watcher last saw, or the keyword last searched. Adding a trailing space
     * changes the text but not the trimmed value, so no new suggestion request is made.
     */
    String lastKeyword;
    // 已搜索的关键词，加载更多时使用
    String searchedKeyword;
    /**
     * The page-1 result object that is handed to the adapter. Later pages are appended to it, so
     * click positions index into it directly.
     */
    private ResultPage searchResult;
    private TextView submitButton;
    private ImageView clearButton;
    // 当前搜素的页数
    int pageIndex = 1;
    /**
     * Cleared on every keyword click and passed unchanged to each result request, including
     * load-more requests.
     */
    String category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        historyStore = new SearchRecordDao(this);
        // History is loaded before the views are wired, so clearing the text can show it at once.
        historyWords = historyStore.getWords();
        initViews();
        bindListeners();
        MoviesApplication.getInstance().pushActivity(this);
    }

    private void initViews() {
        listContainer = (LinearLayout) findViewById(R.id.search_list_container);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.et_search_topbar_edit);
        submitButton = (TextView) findViewById(R.id.tv_search_submit);
        clearButton = (ImageView) findViewById(R.id.search_edit_delete_button);
        keywordsList = (ListView) findViewById(R.id.search_keywords_list);
        resultList = (ListView) findViewById(R.id.search_result_list);
        tabStrip = (SearchResultTabStrip) findViewById(R.id.search_result_tab);
        noResultView = (LinearLayout) findViewById(R.id.search_no_result);
        resultContainer = (RelativeLayout) findViewById(R.id.search_result_container);
        loadingView = (ProgressBar) findViewById(R.id.search_result_loading);
        loadFailedView = (LinearLayout) findViewById(R.id.search_result_load_failed);

        // The header is added before any adapter is set, because older platform versions reject
        // addHeaderView after setAdapter. It pushes keyword rows down by one, and
        // KeywordClickListener subtracts that back.
        headerView = (LinearLayout) ScreenUtils.inflate(this, R.layout.search_header, null);
        titleView = (TextView) headerView.findViewById(R.id.search_main_title);
        keywordsList.addHeaderView(headerView);

        // Inflated once here and attached only by showResults. Its presence on the list is what
        // signals that more pages may exist.
        resultFooter = ScreenUtils.inflate(this, R.layout.search_result_footer, null);

        resultList.setOnScrollListener(new LoadMoreListener());
        keywordsList.setOnItemClickListener(new KeywordClickListener());
        resultList.setOnItemClickListener(new ResultClickListener());

        tabStrip.setOnTabClickListener(new SearchTabClickListener(this));

        // Attached only while history is shown. The hot and suggest modes remove it.
        historyFooter = ScreenUtils.inflate(this, R.layout.search_history_footer, null);
        historyFooter.setOnClickListener(new SearchClearClickListener(this));
        // 请求热词数据
        hotWordsTask = new HotWordsTask(this);
        hotWordsTask.start();
    }

    private void bindListeners() {
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        submitButton.setOnClickListener(new SearchBackClickListener(this));
        textWatcher = new SearchTextWatcher();
        searchEdit.addTextChangedListener(textWatcher);
        clearButton.setOnTouchListener(new SearchClearTouchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Reports the page to statistics before starting the activity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        StatisticsUtils.reportPage(LOG_TAG);
        activity.startActivity(intent);
    }

    /**
     * One keyword adapter is shared by the hot, suggest and history modes; it is created on first
     * use and refilled afterwards. The visibility swap runs only when coming from result mode.
     */
    private void showHotWords(SearchKeywordList keywords) {
        if (keywordAdapter != null) {
            keywordAdapter.setKeywords(keywords);
        } else {
            keywordAdapter = new SearchKeywordAdapter(SearchActivity.this, keywords);
            keywordsList.setAdapter(keywordAdapter);
        }
        // The history footer is the only footer this list ever gets, so any footer count means it
        // is attached.
        if (keywordsList.getFooterViewsCount() != 0) {
            keywordsList.removeFooterView(historyFooter);
        }
        titleView.setText(R.string.search_hot);
        if (keywordsList.getVisibility() == View.GONE) {
            resultContainer.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            keywordsList.setVisibility(View.VISIBLE);
        }
        searchMode = SearchMode.HOT;
    }

    private void showSuggestWords(SearchKeywordList keywords) {
        if (keywordAdapter != null) {
            keywordAdapter.setKeywords(keywords);
        } else {
            keywordAdapter = new SearchKeywordAdapter(SearchActivity.this, keywords);
            keywordsList.setAdapter(keywordAdapter);
        }
        if (keywordsList.getFooterViewsCount() != 0) {
            keywordsList.removeFooterView(historyFooter);
        }
        titleView.setText(R.string.search_suggest);
        if (keywordsList.getVisibility() == View.GONE) {
            resultContainer.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            keywordsList.setVisibility(View.VISIBLE);
        }
        searchMode = SearchMode.SUGGEST;
    }

    /**
     * 配置搜索历史的UI
     * 
     * @param keywords 要填充的词
     */
    private void showHistoryWords(SearchKeywordList keywords) {
        // 没有搜索记录的情况下，展示热词
        if (keywords.getWords().size() == 0 && hotWords != null) {
            // Falls back only once hot words have loaded. Before that, the empty history is shown
            // under the history title with no footer.
            showHotWords(hotWords);
        } else {
            if (keywordAdapter != null) {
                keywordAdapter.setKeywords(keywords);
            } else {
                keywordAdapter = new SearchKeywordAdapter(SearchActivity.this, keywords);
                keywordsList.setAdapter(keywordAdapter);
            }
            // 有搜索记录时才添加footer
            if (keywordsList.getFooterViewsCount() == 0 && keywords.getWords().size() > 0) {
                keywordsList.addFooterView(historyFooter);
            }
            titleView.setText(R.string.search_history);
            if (keywordsList.getVisibility() == View.GONE) {
                resultContainer.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                keywordsList.setVisibility(View.VISIBLE);
            }
            searchMode = SearchMode.HISTORY;
        }
    }

    /**
     * The footer is added before the adapter is first created, so the adapter is set on a list
     * that already has its footer.
     */
    private void showResults(ResultPage resultPage) {
        if (resultList.getFooterViewsCount() == 0) {
            resultList.addFooterView(resultFooter);
        }

        if (resultAdapter != null) {
            resultAdapter.setResults(resultPage);
        } else {
            resultAdapter = new SearchResultAdapter(SearchActivity.this, resultPage);
            resultList.setAdapter(resultAdapter);
        }

        // The tab strip is rebound and scrolled back to the start only when entering result mode
        // from a keyword list, not when results are replaced while already shown.
        if (resultContainer.getVisibility() == View.GONE) {
            tabStrip.setList(resultList);
            tabStrip.scrollTo(0, 0);
        }

        if (resultContainer.getVisibility() == View.GONE) {
            keywordsList.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            // The invalidate is posted 100 ms later, after the container has become visible.
            listContainer.postDelayed(new SearchInvalidateRunnable(this), 100);
        }

        // Only page 1 reaches this method, so an empty first page shows the no-result view instead
        // of the list.
        if (resultPage.getResultList().size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
        resultList.postDelayed(new SearchScrollRunnable(this), 10);
        setLoading(false);
        ScreenUtils.hideSoftInput(this);
        loadingView.requestLayout();
        searchMode = SearchMode.RESULT;
    }

    /**
     * Changes visibility only when it differs, so repeated calls with the same value do nothing
     * beyond logging.
     */
    private void setLoading(boolean b) {
        if (b) {
            LogUtil.info(LOG_TAG, "loading visible");
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
                LogUtil.info(LOG_TAG, "loading visible complete");
            }
        } else {
            LogUtil.error(LOG_TAG, "loading gone");
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
                LogUtil.error(LOG_TAG, "loading gone complete");
            }
        }
    }

    // 将搜索成功后的关键词存储到数据库中
    private void saveHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            historyWords.getWords().remove(keyword);
            if (historyWords.getWords().size() == 5) {
                historyWords.getWords().remove(4);
            }
            historyWords.getWords().add(0, keyword);
            historyStore.addWord(keyword);
        }
    }

    /**
     * Turns text edits into suggestion requests, or into the history list when the box becomes
     * empty.
     */
    class SearchTextWatcher implements TextWatcher {
        // 为true时不发起联想词请求
        private boolean suppressed = false;

        private SearchTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() > 0) {
                String tmp = s.toString().trim();
                // Typing "ab" after "a" starts a new request and cancels the unfinished one, so
                // only the latest text's suggestions get through.
                if (tmp.length() > 0 && !tmp.equals(lastKeyword)) {
                    lastKeyword = tmp;
                    if (!suppressed) {
                        if (suggestTask != null && !suggestTask.isCancelled()) {
                            suggestTask.cancel();
                        }
                        suggestTask = new SuggestTask(SearchActivity.this, tmp);
                        suggestTask.start();
                    }
                }
                // Cleared after every non-empty change, so a suppression covers exactly one edit.
                resumeSearch();
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
                lastKeyword = null;
                // Resetting lastKeyword lets retyping the same word request suggestions again.
                dispatchWords(SearchMode.HISTORY, historyWords);
            }
        }

        public void suppressSearch() {
            suppressed = true;
        }

        public void resumeSearch() {
            suppressed = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume for the analytics session.
        MobclickAgent.onPause(this);
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Registered on every resume but guarded by a null check, and unregistered in onStop.
        // Resuming several times without stopping leaves a single registration.
        registerNetworkReceiver();
    };

    /**
     * RESULT reads only results, and the other modes read only words. The dispatch methods pass
     * null for the argument that is not used.
     */
    private synchronized void applyMode(SearchMode mode, SearchKeywordList words,
            ResultPage results) {
        switch (mode) {
        case HOT:
            showHotWords(words);
            break;
        case HISTORY:
            showHistoryWords(words);
            break;
        case SUGGEST:
            showSuggestWords(words);
            break;
        case RESULT:
            showResults(results);
        default:
            break;
        }
    }

    /**
     * RESULT is ignored here because it has no word list. dispatchResults below accepts only
     * RESULT.
     */
    void dispatchWords(SearchMode mode, SearchKeywordList list) {
        if (mode != SearchMode.RESULT) {
            applyMode(mode, list, null);
        }
    }

    private void dispatchResults(SearchMode mode, ResultPage list) {
        if (mode == SearchMode.RESULT) {
            applyMode(mode, null, list);
        }
    }

    protected void registerNetworkReceiver() {
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.kuaikan.SDCARDNOSPACE");
        registerReceiver(networkReceiver, intentFilter);
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "not registered" failure is swallowed. Any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    LogUtil.error(LOG_TAG,
                            "!!!!!!!!!!!!!!!!!ignore incorrect unregisterCheckNetwork!!!!!!!!!!!!!!!!!");
                } else {
                    throw e;
                }
            }
            // Cleared so the next registerNetworkReceiver creates and registers a new receiver.
            networkReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterNetworkReceiver();
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The previous state, or 2 when none is saved yet, is passed to NetworkUtils, and
                // the returned state is saved for the next broadcast. commit writes synchronously
                // on the main thread.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    SharedPreferences settings = getSharedPreferences(
                            "priornetstate", Activity.MODE_PRIVATE);
                    int netstate_pre = settings.getInt("netstate", 2);
                    int state = NetworkUtils.handleConnectivityChange(intent, netstate_pre);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("netstate", state);
                    editor.commit();
                }
                // The second action registered above opens the no-space dialog.
                if (intent.getAction().equals("com.kuaikan.SDCARDNOSPACE")) {
                    DialogUtils.getInstance(SearchActivity.this).showNoSpaceDialog();
                }
            }
        }
    }

    /**
     * Starts the next result page when scrolling stops with the footer row on screen.
     */
    private class LoadMoreListener implements AbsListView.OnScrollListener {
        // 绘制的最后一项
        private int lastVisibleIndex;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // With rows 3 to 7 on screen, firstVisibleItem is 3 and visibleItemCount is 5, giving
            // 7.
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The result list has no header, so the footer's index equals the adapter count; with
            // 10 results the footer is row 10. The request runs only if scrolling is idle, the
            // footer is visible and still attached, and no result task is running.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex == resultAdapter.getCount()
                    && resultList.getFooterViewsCount() != 0
                    && (activeResultTask == null || activeResultTask.finished
                            || activeResultTask.isCancelled())) {
                activeResultTask = new SearchResultTask(SearchActivity.this, pageIndex,
                        searchedKeyword, category);
                activeResultTask.start();
            }
        }
    }

    /**
     * Fetches one page of results for a keyword and category. Page 1 replaces the results shown,
     * and later pages are appended.
     */
    class SearchResultTask extends BaseRequest {
        private int page;
        private String keyword;
        private String category;
        /**
         * Set on success and on either failure, so LoadMoreListener may start the next request. A
         * cancelled task also allows one.
         */
        boolean finished;

        @Override
        public void onPostExecute(int id, ApiResponse response) {
            onResultLoaded(id, (ResultPage)response);
        }

        public SearchResultTask(Context context, int page, String keyword, String category) {
            super(context);
            this.page = page;
            this.keyword = keyword;
            this.category = category;
        }

        @Override
        public void netNull() {
            // A page-1 or later failure stops the spinner and shows the failed view. pageIndex is
            // not advanced, so the next attempt asks for the same page.
            super.netNull();
            finished = true;
            setLoading(false);
            loadFailedView.setVisibility(View.VISIBLE);
        }

        @Override
        public void netErr(int errCode, String message) {
            super.netErr(errCode, message);
            finished = true;
            setLoading(false);
            loadFailedView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onPreExecute() {
            if (hotWordsTask != null && !hotWordsTask.isCancelled()) {
                hotWordsTask.cancel();
            }
            if (suggestTask != null && !suggestTask.isCancelled()) {
                suggestTask.cancel();
            }
            if (page == 1) {
                resultList.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
                setLoading(true);
                loadFailedView.setVisibility(View.GONE);
            }
            return super.onPreExecute();
        }

        @Override
        public ApiResult<ResultPage> doInBackground() {
            // Asks for 10 rows per page, the same number onResultLoaded compares against to decide
            // whether this is the last page.
            return MoviesHttpApi.requestSearch(new SearchResultParser(), page, keyword,
                    10, category);
        }

        public void onResultLoaded(int id, ResultPage results) {
            finished = true;
            // History is updated only after a page arrives, so failed searches are never recorded.
            saveHistory(keyword);
            // Page 1 replaces the shown results and switches the screen to result mode. Later
            // pages are appended to the adapter's page, which is searchResult itself.
            if (page == 1) {
                searchResult = results;
                dispatchResults(SearchMode.RESULT, searchResult);
            } else {
                resultAdapter.appendResults(results);
            }
            // Counts pages loaded so far. After page 1, pageIndex is 2, and the next scroll to the
            // footer requests page 2.
            ++pageIndex;
            lastKeyword = keyword;
            searchedKeyword = keyword;
            // Fewer than 10 rows means the last page. Removing the footer stops LoadMoreListener
            // from firing again. A last page of exactly 10 keeps the footer, and the following
            // request returns the short page.
            if (resultList.getFooterViewsCount() > 0
                    && results.getResultList().size() < 10) {
                resultList.removeFooterView(resultFooter);
            }
        }
    }

    /**
     * Requests suggestions for the typed text and cancels hot-word and result requests first.
     */
    private class SuggestTask extends BaseRequest {
        private String keyword;

        @Override
        public void onPostExecute(int id, ApiResponse response) {
            onSuggestLoaded(id, (SearchKeywordList)response);
        }

        @Override
        public void netNull() {
            super.netNull();
            ScreenUtils.showToast(R.string.search_net_error);
        }

        @Override
        public void netErr(int errCode, String message) {
            super.netErr(errCode, message);
            ScreenUtils.showToast(R.string.search_net_error);
        }

        @Override
        public boolean onPreExecute() {
            if (hotWordsTask != null && !hotWordsTask.isCancelled()) {
                hotWordsTask.cancel();
            }
            if (activeResultTask != null && !activeResultTask.isCancelled()) {
                activeResultTask.cancel();
            }
            return super.onPreExecute();
        }

        public SuggestTask(Context context, String keyword) {
            super(context);
            this.keyword = keyword;
        }

        @Override
        public ApiResult<SearchKeywordList> doInBackground() {
            return MoviesHttpApi.requestSuggest(new HotWordsRequest(), keyword);
        }

        public void onSuggestLoaded(int id, SearchKeywordList keywords) {
            // An empty suggestion list is ignored, so the list shown stays as it is.
            if (keywords.getWords().size() != 0) {
                suggestWords = keywords;
                dispatchWords(SearchMode.SUGGEST, suggestWords);
            }
        }
    }

    /**
     * Requests the recommended hot words once, from initViews. It cancels any result or suggestion
     * task before running.
     */
    private class HotWordsTask extends BaseRequest {
        @Override
        public void onPostExecute(int id, ApiResponse response) {
            onHotLoaded(id, (SearchKeywordList)response);
        }

        @Override
        public void netNull() {
            super.netNull();
            ScreenUtils.showToast(R.string.search_net_error);
        }

        @Override
        public void netErr(int errCode, String message) {
            super.netErr(errCode, message);
            ScreenUtils.showToast(R.string.search_net_error);
        }

        @Override
        public boolean onPreExecute() {
            if (activeResultTask != null && !activeResultTask.isCancelled()) {
                activeResultTask.cancel();
            }
            if (suggestTask != null && !suggestTask.isCancelled()) {
                suggestTask.cancel();
            }
            return super.onPreExecute();
        }

        public HotWordsTask(Context context) {
            super(context);
        }

        @Override
        public ApiResult<SearchKeywordList> doInBackground() {
            return MoviesHttpApi.requestRecommend(new HotWordsRequest());
        }

        /**
         * The words are kept for the history fallback and for clicks. They are also shown at once,
         * replacing whichever keyword list is currently visible.
         */
        public void onHotLoaded(int id, SearchKeywordList words) {
            hotWords = words;
            dispatchWords(SearchMode.HOT, hotWords);
        }
    }

    /**
     * Runs a fresh page-1 search for the clicked keyword with an empty category.
     */
    private class KeywordClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            category = "";
            pageIndex = 1;
            // 跳过headerView
            if (position != 0) {
                // Row 3 in the list is entry 2 of the current word list.
                int realPosition = position - 1;
                String keyword = "";
                // In RESULT mode the keyword stays empty.
                switch (searchMode) {
                case HOT:
                    keyword = hotWords.getWords().get(realPosition);
                    break;
                case HISTORY:
                    keyword = historyWords.getWords().get(realPosition);
                    break;
                case SUGGEST:
                    keyword = suggestWords.getWords().get(realPosition);
                    break;
                default:
                    break;
                }
                // Suppressing first keeps setText from starting a suggestion request for the
                // chosen word.
                textWatcher.suppressSearch();
                searchEdit.setText(keyword);
                // Places the cursor after the inserted keyword.
                searchEdit.setSelection(keyword.length());
                // 取消搜索结果请求的任务
                if (activeResultTask != null && !activeResultTask.isCancelled()) {
                    activeResultTask.cancel();
                }
                // pageIndex was reset to 1 above, so this task takes the page-1 path and replaces
                // the results shown.
                activeResultTask = new SearchResultTask(SearchActivity.this, pageIndex, keyword,
                        category);
                // 执行任务
                activeResultTask.start();
            }
        }
    }

    private class ResultClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Clicks on the footer are ignored. searchResult holds the rows of every loaded page,
            // because the adapter appends later pages to it.
            if (position < searchResult.getResultList().size()) {
                // The last argument passed to launch is always an empty string here.
                String vt = searchResult.getResultList().get(position).getVt();
                String aid = searchResult.getResultList().get(position).getAid();
                String albumName = searchResult.getResultList().get(position).getName();
                String src = searchResult.getResultList().get(position).getSrc();
                VideoDetailActivity.launch(SearchActivity.this, aid, vt, albumName, src, "");
            }
        }

    }

    /**
     * Modes of the screen. Each constant carries an integer, exposed by getState, that equals its
     * declared position from 0 to 3.
     */
    enum SearchMode {
        HOT(0), HISTORY(1), SUGGEST(2), RESULT(3);
        public int getState() {
            return state;
        }

        private int state;

        SearchMode(int state) {
            this.state = state;
        }
    }

    
}
