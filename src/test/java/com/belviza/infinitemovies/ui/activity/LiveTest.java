package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityLive;
import com.bravitro.vrdq.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        for (Map.Entry<String, Integer> media : env.server.mediaUrls().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getKey()),
                    new ShadowMediaPlayer.MediaInfo(media.getValue(), 0));
        }
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static ListView list(LiveActivity activity) {
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.liveinfo_list);
        return list == null ? null : list.getRefreshableView();
    }

    @Test
    public void categoryListsItsChannelsAndATapPlaysTheChannelsStream() throws Exception {
        final LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertTrue("channels not listed", StubEnv.waitFor(() -> list(activity) != null
                && list(activity).getAdapter() != null
                && list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount() == 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_content).getVisibility());
        ListView listView = list(activity);
        int first = listView.getHeaderViewsCount();
        // the pull row is position 0, so the first channel's row is tapped at 1
        assertEquals(1, first);
        View row = listView.getAdapter().getView(first, null, listView);
        assertEquals("综合频道", ((TextView) row.findViewById(R.id.liveicon_name)).getText().toString());
        assertEquals("08:00", ((TextView) row.findViewById(R.id.playtime1)).getText().toString());
        assertEquals("新闻三十分", ((TextView) row.findViewById(R.id.playname2)).getText().toString());

        listView.performItemClick(row, first, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivityLive.class.getName(), started.getComponent().getClassName());
        VideoPlayInfo data = (VideoPlayInfo) started.getSerializableExtra("play_data");
        String base = env.server.baseUrl() + "live/901";
        assertEquals(Arrays.asList(base + ".m3u8", base + "_b.m3u8"), data.getLiveStreams());

        PlayActivityLive player = Robolectric.buildActivity(PlayActivityLive.class, started).setup().get();
        assertEquals("综合频道", ((TextView) player.findViewById(R.id.live_video_title)).getText().toString());
        assertEquals(1, ((ViewGroup) player.findViewById(R.id.live_videoview_position)).getChildCount());
        player.findViewById(R.id.videoplayer_playback_btn).performClick();
        assertTrue(player.isFinishing());
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.live_videoview_position)).getChildCount());
    }

    @Test
    public void noAnswerShowsTheFailedView() throws Exception {
        env.server.stop();
        final LiveActivity activity = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.findViewById(R.id.base_loading_failed).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.live_content).getVisibility());
    }
}
