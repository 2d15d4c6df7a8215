package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.ChannelTag;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.bravitro.vrdq.R;
import com.bravitro.vrdq.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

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

    private static AlbumData album(String vt, String name) {
        AlbumData data = new AlbumData();
        data.setVt(vt);
        data.setName(name);
        data.setAreaid("all");
        data.setCategoryid("all");
        return data;
    }

    private static GridView grid(android.app.Activity activity, int id) {
        return ((PullToRefreshGridView) activity.findViewById(id)).getRefreshableView();
    }

    private static String title(ListAdapter adapter, ViewGroup parent, int position) {
        View cell = adapter.getView(position, null, parent);
        return ((TextView) cell.findViewById(R.id.grid_item_title)).getText().toString();
    }

    private static Intent started(android.app.Activity activity, int position, GridView grid) {
        grid.performItemClick(grid, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> seen = env.server.events(path);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void channelDetailFiltersAndPagesAgainstTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("channeldata", album("2", "电影"));
        final ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent)
                .setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.channelList != null && activity.hasFilters()));
        assertEquals(3, activity.channelList.getChannelDetails().size());
        Map<String, String> first = lastRequest("kuaikan/apilistnew_json.so");
        assertEquals("1", first.get("pageindex"));
        assertEquals("18", first.get("pagesize"));
        // A first page shorter than 18 ends the list: pulling is off and the next page would be 2.
        assertEquals(2, activity.page);
        Method mode = PullToRefreshBase.class.getDeclaredMethod("getMode");
        mode.setAccessible(true);
        assertEquals(PullToRefreshBase.Mode.DISABLED,
                mode.invoke(activity.findViewById(R.id.channel_detail_grid)));

        activity.controlSiftView(activity.findViewById(R.id.channel_detail_grid));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Row 0 is the order, row 1 the subcategory: 全部 first, then the channel's tags.
        // Choosing tag "1" reloads page 1 with it.
        ViewGroup options = (ViewGroup) activity.filterViews[1].getParent().getParent();
        View action = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i).findViewById(R.id.text);
            if ("1".equals(((ChannelTag) option.getTag()).getId())) {
                action = option;
            }
        }
        action.performClick();
        assertTrue(StubEnv.waitFor(() -> activity.channelList.getChannelDetails().size() == 2));
        Map<String, String> filtered = lastRequest("kuaikan/apilistnew_json.so");
        assertEquals("1", filtered.get("subcategory"));
        assertEquals("3", filtered.get("orderby"));
        assertEquals("1", filtered.get("pageindex"));

        // Back closes the open filter first and keeps the screen.
        activity.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        GridView albums = grid(activity, R.id.channel_detail_grid);
        Intent detail = started(activity, 1, albums);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        AlbumData opened = (AlbumData) detail.getSerializableExtra("album_data");
        assertEquals(activity.channelList.getChannelDetails().get(1).getAid(), opened.getAid());
        assertEquals("2", opened.getVt());
    }

    @Test
    public void topicDetailListsItsAlbumsAndOpensOneWithTheTopic() throws Exception {
        AlbumData theme = new AlbumData();
        theme.setThemeid("501");
        theme.setName("星空与远方");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("theme_data", theme);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent)
                .setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.topicInfo != null));
        assertEquals("星空与远方", activity.getSupportActionBar().getTitle());
        GridView albums = grid(activity, R.id.topic_detail_grid);
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("星海迷航", title(albums.getAdapter(), albums, 0));
        assertEquals("云上探险队", title(albums.getAdapter(), albums, 1));
        assertEquals("深海守望", title(albums.getAdapter(), albums, 2));

        AlbumData opened = (AlbumData) started(activity, 1, albums).getSerializableExtra("album_data");
        assertEquals("3003", opened.getAid());
        assertEquals("501", opened.getThemeid());
    }

    @Test
    public void topicDetailShowsRefreshWhileTheServerIsDownAndReloadsFromIt() throws Exception {
        int port = env.server.port();
        env.server.stop();
        AlbumData theme = new AlbumData();
        theme.setThemeid("502");
        theme.setName("一家人");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("theme_data", theme);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent)
                .setup().get();
        final View failed = activity.findViewById(R.id.topic_loading_failed);
        assertTrue(StubEnv.waitFor(() -> failed.getVisibility() == View.VISIBLE));

        StubServer again = new StubServer().start(port);
        try {
            failed.findViewById(R.id.bn_refresh).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.topic_loading).getVisibility());
            assertTrue(StubEnv.waitFor(() -> activity.topicInfo != null));
            assertEquals(View.GONE, failed.getVisibility());
            assertEquals(3, activity.topicInfo.getTopics().size());
        } finally {
            again.stop();
        }
    }

    @Test
    public void rankDetailShowsTheChannelsRankTopFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankDetailActivity.class);
        intent.putExtra("vt", "1");
        final RankDetailActivity activity = Robolectric.buildActivity(RankDetailActivity.class, intent)
                .setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.rankData != null));
        assertEquals("m_rank_tv", lastRequest("kuaikan/apirank_json.so").get("rank"));
        assertEquals("电视剧热播榜", activity.getSupportActionBar().getTitle());
        GridView ranks = (GridView) activity.findViewById(R.id.rank_detail_grid);
        assertEquals(View.VISIBLE, ranks.getVisibility());
        String[] names = {"长安夜话", "都市微光", "雪岭人家"};
        for (int i = 0; i < names.length; i++) {
            View cell = ranks.getAdapter().getView(i, null, ranks);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.grid_item_title)).getText().toString());
            // The top three carry their place as a medal.
            ViewGroup item = (ViewGroup) cell.findViewById(R.id.poster_grid_item);
            TextView medal = (TextView) item.getChildAt(item.getChildCount() - 1);
            assertEquals(String.valueOf(i + 1), medal.getText().toString());
        }
        AlbumData opened = (AlbumData) started(activity, 0, ranks).getSerializableExtra("album_data");
        assertEquals("2001", opened.getAid());
    }
}
