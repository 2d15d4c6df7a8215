package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belviza.infinitemovies.bean.ChannelCount;
import com.belviza.infinitemovies.database.SearchRecordDao;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.bravitro.vrdq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String SEARCH = "kuaikan/apisearch_json.so";
    private static final String SUGGEST = "kuaikan/apisuggest_json.so";

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static SearchActivity open() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.keywordAdapter != null));
        return activity;
    }

    /** The rows a list shows, without header and footer, as the texts of the given view. */
    private static List<String> rows(ListView list, int textId) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static String title(SearchActivity activity) {
        View header = ((HeaderViewListAdapter) activity.keywordsList.getAdapter())
                .getView(0, null, activity.keywordsList);
        return ((TextView) header.findViewById(R.id.search_main_title)).getText().toString();
    }

    private static boolean shown(SearchActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses the IME search action and waits until the loading spinner is gone. */
    private static void submit(SearchActivity activity) throws Exception {
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubEnv.waitFor(() -> !shown(activity, R.id.search_result_loading)));
    }

    private static List<String> storedWords(SearchActivity activity) {
        return new SearchRecordDao(activity).getWords().getWords();
    }

    @Test
    public void typedKeywordSuggestsThenSearchListsAlbumsAndStoresKeyword() throws Exception {
        SearchActivity activity = open();
        assertEquals(activity.getString(R.string.search_hot), title(activity));

        activity.searchEdit.setText("林默");
        assertTrue(StubEnv.waitFor(() -> activity.getString(R.string.search_suggest).equals(title(activity))));
        assertTrue(rows(activity.keywordsList, R.id.search_keyword).containsAll(
                Arrays.asList("星海迷航", "长安夜话", "林默")));

        submit(activity);
        assertTrue(shown(activity, R.id.search_result_container));
        assertEquals(new HashSet<String>(Arrays.asList("星海迷航", "长安夜话")),
                new HashSet<String>(rows(activity.resultList, R.id.search_result_title)));
        // a short page is the last one: no footer to load more from
        assertEquals(0, activity.resultList.getFooterViewsCount());
        assertTrue(StubEnv.waitFor(() -> storedWords(activity).equals(Arrays.asList("林默"))));
    }

    @Test
    public void theSameWordTypedAgainAfterClearingIsSuggestedAgain() throws Exception {
        SearchActivity activity = open();
        activity.searchEdit.setText("林默");
        assertTrue(StubEnv.waitFor(() -> env.server.count(SUGGEST) == 1));
        activity.searchEdit.setText("");
        activity.searchEdit.setText("林默");
        assertTrue(StubEnv.waitFor(() -> env.server.count(SUGGEST) == 2));
        assertTrue(StubEnv.waitFor(() -> activity.getString(R.string.search_suggest).equals(title(activity))));
    }

    @Test
    public void channelTabFiltersResultsAndResultOpensDetail() throws Exception {
        SearchActivity activity = open();
        activity.searchEdit.setText("林默");
        submit(activity);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.search_result_tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        View tvTab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("1".equals(((ChannelCount) tabs.getChildAt(i).getTag()).getVt())) {
                tvTab = tabs.getChildAt(i);
            }
        }
        tvTab.performClick();
        assertTrue(StubEnv.waitFor(() -> rows(activity.resultList, R.id.search_result_title)
                .equals(Arrays.asList("长安夜话"))));
        assertEquals("1", env.server.events(SEARCH).get(env.server.count(SEARCH) - 1).get("vt"));

        activity.resultList.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noMatchShowsNoResultBlankSearchesNothingAndFailureShowsFailedView() throws Exception {
        SearchActivity activity = open();
        activity.searchEdit.setText("   ");
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubEnv.step();
        assertEquals(0, env.server.count(SEARCH));

        activity.searchEdit.setText("无此影片");
        submit(activity);
        assertTrue(shown(activity, R.id.search_no_result));
        assertTrue(!shown(activity, R.id.search_result_list));

        env.server.stop();
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubEnv.waitFor(() -> shown(activity, R.id.search_result_load_failed)));
    }

    @Test
    public void historyKeepsFiveNewestWithoutDuplicatesAndClears() throws Exception {
        SearchRecordDao dao = new SearchRecordDao(RuntimeEnvironment.getApplication());
        for (String word : new String[] {"a", "b", "c", "d", "e", "f", "c"}) {
            dao.addWord(word);
        }
        assertTrue(StubEnv.waitFor(() -> dao.getWords().getWords().equals(
                Arrays.asList("c", "f", "e", "d", "b"))));

        SearchActivity activity = open();
        // touching the empty box shows the history with its clear footer
        activity.searchEdit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(activity.getString(R.string.search_history), title(activity));
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), rows(activity.keywordsList, R.id.search_keyword));
        assertEquals(1, activity.keywordsList.getFooterViewsCount());

        activity.historyFooter.performClick();
        assertEquals(0, storedWords(activity).size());
        assertEquals(activity.getString(R.string.search_hot), title(activity));
        assertEquals(0, activity.keywordsList.getFooterViewsCount());
    }
}
