package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.download.DownloadEntity;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.service.DownloadService;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.play.PlayActivityFroWebView;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.bravitro.vrdq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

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

    static VideoDetailActivity open(final String aid, final int episodes) throws Exception {
        AlbumData album = new AlbumData();
        album.setAid(aid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("album_data", album);
        final VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent)
                .setup().get();
        assertTrue("episodes not shown", StubEnv.waitFor(() -> episodeView(activity) != null
                && episodeView(activity).getCount() == episodes));
        return activity;
    }

    static AdapterView<?> episodeView(VideoDetailActivity activity) {
        View grid = activity.findViewById(R.id.episode_grid_view);
        return (AdapterView<?>) (grid != null ? grid : activity.findViewById(R.id.noscrolllistview));
    }

    private static VideoPlayInfo tapEpisode(VideoDetailActivity activity, int position) {
        episodeView(activity).performItemClick(null, position, position);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivitySelfOwn.class.getName(), next.getComponent().getClassName());
        return (VideoPlayInfo) next.getSerializableExtra("play_data");
    }

    @Test
    public void anAlbumShowsItsNameAndEpisodesAndATappedEpisodeStartsThePlayer() throws Exception {
        VideoDetailActivity activity = open("2001", 12);
        assertEquals("长安夜话", ((TextView) activity.findViewById(R.id.detail_name)).getText().toString());
        assertEquals(activity.getString(R.string.detail_credits, "8.9", "许诺", "赵子川,何雨,林默"),
                ((TextView) activity.findViewById(R.id.detail_credits)).getText().toString());
        VideoPlayInfo playInfo = tapEpisode(activity, 2);
        assertEquals("2001", playInfo.getAid());
        assertEquals("3", playInfo.getPorder());
        assertEquals("letv", playInfo.getSite());
    }

    @Test
    public void onTheMobileNetworkTheEpisodeStartsOnlyAfterConfirming() throws Exception {
        VideoDetailActivity activity = open("2001", 12);
        StubEnv.setWifi(false);
        episodeView(activity).performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubEnv.step();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("3G_play", false));
        assertFalse(activity.isMobileNetPlay());
    }

    @Test
    public void anotherSourceLoadsItsOwnEpisodesAndIsPlayed() throws Exception {
        final VideoDetailActivity activity = open("2001", 12);
        activity.findViewById(R.id.detail_src_layout).performClick();
        AdapterView<?> sources = (AdapterView<?>) activity.findViewById(R.id.detail_src_list);
        sources.performItemClick(null, 1, 1);
        assertTrue(StubEnv.waitFor(() -> "nets".equals(activity.getVideoDetail().getSubsrc())));
        Map<String, String> request = env.server.events("kuaikan/apiwebsite_json.so").get(0);
        assertEquals("nets", request.get("site"));
        assertEquals(12, episodeView(activity).getCount());
        assertEquals("nets", tapEpisode(activity, 0).getSite());
    }

    @Test
    public void playOnWifiOpensTheWebPlayerWhenThePickedSourceIsAWebPage() throws Exception {
        final VideoDetailActivity activity = open("1003", 1);
        activity.findViewById(R.id.detail_src_layout).performClick();
        ((AdapterView<?>) activity.findViewById(R.id.detail_src_list)).performItemClick(null, 1, 1);
        assertTrue(StubEnv.waitFor(() -> "web".equals(activity.getVideoDetail().getSubsrc())));
        activity.findViewById(R.id.detail_play).performClick();
        assertEquals(PlayActivityFroWebView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingWithEveryEpisodeOnThePageSaysThereIsNoMore() throws Exception {
        final VideoDetailActivity activity = open("2001", 12);
        VideoDetailRefreshListener refresh = new VideoDetailRefreshListener(activity);
        refresh.onRefresh(activity.refreshScrollView);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, env.server.count("kuaikan/apiwebsitepaging_json.so"));
    }

    @Test
    public void favouriteWithoutSignInIsKeptOnTheDevice() throws Exception {
        VideoDetailActivity activity = open("2001", 12);
        final FavoriteDao dao = new FavoriteDao(activity);
        TextView button = (TextView) activity.findViewById(R.id.detail_favorite);
        button.performClick();
        assertTrue(StubEnv.waitFor(() -> dao.isFavorite("2001")));
        assertEquals("1", dao.getByAid("2001").getIsend());
        assertEquals("已收藏", button.getText().toString());
        button.performClick();
        assertTrue(StubEnv.waitFor(() -> !dao.isFavorite("2001")));
        assertEquals(0, env.server.count("kuaikan/apiaddcollection_json.so"));
    }

    @Test
    public void shareHandsTheAlbumToThePickedTarget() throws Exception {
        VideoDetailActivity activity = open("2001", 12);
        activity.findViewById(R.id.detail_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.qqshare).performClick();
        StubEnv.step();
        assertFalse(popup.isShowing());
        assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportAndDownloadEntries() throws Exception {
        VideoDetailActivity series = open("2001", 12);
        series.findViewById(R.id.detail_report).performClick();
        Intent report = shadowOf(series).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2001", report.getStringExtra("aid"));
        series.findViewById(R.id.detail_download).performClick();
        Intent add = shadowOf(series).getNextStartedActivity();
        assertEquals(AddDownLoadActivity.class.getName(), add.getComponent().getClassName());
        assertNotNull(add.getSerializableExtra("dyf"));

        VideoDetailActivity film = open("1001", 1);
        film.findViewById(R.id.detail_download).performClick();
        assertEquals(View.VISIBLE, film.clarityChoiceBar.getVisibility());
        film.findViewById(R.id.download_definition_highclear).performClick();
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.ACTION_ADD_TO_DOWNLOAD, job.getAction());
        DownloadEntity entity = (DownloadEntity) job.getSerializableExtra(DownloadService.EXTRA_DOWNLOAD_ENTITY);
        assertEquals("1001", entity.getMediaId());
        assertEquals("252022", entity.getCurrClarity());
    }

    @Test
    public void aFailedLoadIsRetriedWithTheRefreshButton() throws Exception {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(),
                MoviesHttpApi.TEST_HOST_KEY, "http://127.0.0.1:1/");
        AlbumData album = new AlbumData();
        album.setAid("2001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("album_data", album);
        final VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent)
                .setup().get();
        final View failed = activity.findViewById(R.id.detail_failed);
        assertTrue(StubEnv.waitFor(() -> failed.getVisibility() == View.VISIBLE));
        PrefsUtils.putString(RuntimeEnvironment.getApplication(),
                MoviesHttpApi.TEST_HOST_KEY, env.server.baseUrl());
        activity.findViewById(R.id.detail_refresh).performClick();
        assertTrue(StubEnv.waitFor(() -> episodeView(activity) != null && episodeView(activity).getCount() == 12));
        assertEquals(View.GONE, failed.getVisibility());
    }
}
