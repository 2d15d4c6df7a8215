package com.belviza.infinitemovies.ui.activity.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.LocalPlayEpisode;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.download.DownloadHelper;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;
import com.bravitro.vrdq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayActivitySelfOwnTest {

    private StubEnv env;
    private final List<String> played = Collections.synchronizedList(new ArrayList<String>());
    private boolean mediaPlayable = true;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            played.add(url);
            return mediaPlayable ? new ShadowMediaPlayer.MediaInfo(30000, 50) : null;
        });
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void episodeFromDetailPlaysCatalogMediaStoresRecordOnBackAndResumes() throws Exception {
        PlayActivitySelfOwn player = startFromDetail();
        assertPrepared(player);
        assertTrue(played.toString(), lastPlayed().startsWith(env.server.baseUrl() + "media/2001/1_21.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        back(player);
        final PlayRecordDao dao = new PlayRecordDao(player);
        assertTrue("no play record", StubEnv.waitFor(() -> dao.findByAid("2001") != null));
        PlayRecord record = dao.findByAid("2001");
        assertEquals("1", record.getPorder());
        assertEquals(env.server.baseUrl() + "media/2001/1.mp4", record.getUrl());
        long saved = record.getSeekHistory();
        assertTrue("saved at " + saved, saved >= 2000);

        PlayActivitySelfOwn again = startFromDetail();
        assertPrepared(again);
        assertTrue(again.getPlayMediaController().getCurrPosition() >= saved);
    }

    @Test
    public void switchToMobileNetworkPausesAndAsksBeforePlayingOn() throws Exception {
        PlayActivitySelfOwn player = startFromDetail();
        assertPrepared(player);
        PlayMediaController media = player.getPlayMediaController();

        StubEnv.setWifi(false);
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StubEnv.step();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(media.ismIsPause());
        assertFalse(media.mPlayContorl.isPlaying());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubEnv.step();
        assertFalse(media.ismIsPause());
        assertTrue(media.mPlayContorl.isPlaying());
        assertTrue(player.getWifiTo3GFlag());
    }

    @Test
    public void unplayableEpisodeFallsBackToItsPageInTheWebPlayer() throws Exception {
        mediaPlayable = false;
        final PlayActivitySelfOwn player = startFromDetail();
        final ViewGroup position = player.findViewById(R.id.videoview_position);
        final List<Object> surfaced = new ArrayList<Object>();
        assertTrue(StubEnv.waitFor(() -> {
            // each retry builds a new player view, whose surface the host must create
            if (position.getChildCount() > 0 && !surfaced.contains(position.getChildAt(0))) {
                surfaced.add(position.getChildAt(0));
                createSurface((SurfaceView) position.getChildAt(0));
            }
            return player.isFinishing();
        }));
        Intent web = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayActivityFroWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(env.server.baseUrl() + "media/2001/1.mp4", web.getStringExtra("url"));
        // the in-site address was tried with the stream decoder, then with the system one
        assertTrue(played.toString(), played.size() >= 2 && played.get(played.size() - 1).contains("_21.mp4"));
    }

    @Test
    public void episodeWhoseAddressTheServerCannotGiveIsRetriedThenOpensInTheWebPlayer() throws Exception {
        VideoDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_play).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        VideoPlayInfo info = (VideoPlayInfo) intent.getSerializableExtra("play_data");
        for (Episode episode : info.getEpisodes()) {
            episode.setMid("gone" + episode.getPorder());
        }
        intent.putExtra("play_data", info);
        int asked = env.server.count("kuaikan/apijiexi_json.so");
        final PlayActivitySelfOwn player = Robolectric.buildActivity(PlayActivitySelfOwn.class, intent).setup().get();
        assertTrue(StubEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return player.isFinishing();
        }));
        Intent web = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayActivityFroWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(env.server.baseUrl() + "media/2001/1.mp4", web.getStringExtra("url"));
        assertEquals(4, env.server.count("kuaikan/apijiexi_json.so") - asked);
    }

    @Test
    public void downloadedM3u8PlaysThroughTheLoopbackServer() throws Exception {
        File dir = new File(DownloadHelper.getDownloadPath(), "dl 1");
        dir.mkdirs();
        File playlist = new File(dir, "index.m3u8");
        Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        LocalPlayEpisode episode = new LocalPlayEpisode();
        episode.setAid("2001");
        episode.setPorder("1");
        episode.setName("长安夜话 第1集");
        episode.setSite("letv");
        episode.setDownType("m3u8");
        episode.setPlay_url(new ArrayList<String>(Collections.singletonList(playlist.getAbsolutePath())));
        VideoPlayInfo playInfo = new VideoPlayInfo();
        playInfo.setIsLocalVideo(true);
        playInfo.setmLocalDataLists(new ArrayList<LocalPlayEpisode>(Collections.singletonList(episode)));
        playInfo.setmPlayRecord(new PlayRecord());
        playInfo.setPorder("1");
        playInfo.setAid("2001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivitySelfOwn.class);
        intent.putExtra("play_data", playInfo);

        PlayActivitySelfOwn player = Robolectric.buildActivity(PlayActivitySelfOwn.class, intent).setup().get();
        assertPrepared(player);
        String url = lastPlayed();
        assertEquals("http://127.0.0.1:8084" + playlist.getAbsolutePath().replace(" ", "%20"), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("seg0.ts"));
        }
    }

    @Test
    public void nextFromEpisodeTenOfTheDetailPlaysEpisodeEleven() throws Exception {
        VideoDetailActivity detail = openDetail();
        ((AdapterView<?>) detail.findViewById(R.id.episode_grid_view)).performItemClick(null, 9, 9);
        PlayActivitySelfOwn player = Robolectric.buildActivity(PlayActivitySelfOwn.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertPlays(player, "media/2001/10_");
        player.findViewById(R.id.btn_play_next).performClick();
        assertPlays(player, "media/2001/11_");
    }

    @Test
    public void clarityChangeWithOnlyALaterPageLoadedReplaysTheSameEpisode() throws Exception {
        VideoDetailActivity detail = openDetail();
        ((AdapterView<?>) detail.findViewById(R.id.episode_grid_view)).performItemClick(null, 10, 10);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        VideoPlayInfo info = (VideoPlayInfo) intent.getSerializableExtra("play_data");
        info.setEpisodes(new ArrayList<Episode>(info.getEpisodes().subList(10, 12)));
        assertEquals(12, info.getmPorderLists().size());
        intent.putExtra("play_data", info);
        PlayActivitySelfOwn player = Robolectric.buildActivity(PlayActivitySelfOwn.class, intent).setup().get();
        assertPlays(player, "media/2001/11_21");

        player.findViewById(R.id.clarity_select).performClick();
        player.getPlayMediaController().mClarityPopupWindow.getContentView()
                .findViewById(R.id.clarity_popup_smooth).performClick();
        assertPlays(player, "media/2001/11_9");
    }

    @Test
    public void draggingTheSeekBarToTheMiddleSeeksThere() throws Exception {
        PlayActivitySelfOwn player = startFromDetail();
        assertPrepared(player);
        SeekBar seekBar = player.findViewById(R.id.full_play_seekbar);
        float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 1, 0));
        StubEnv.step();
        int position = player.getPlayMediaController().getCurrPosition();
        assertTrue("at " + position, position >= 14000 && position < 17000);
        assertTrue("progress " + seekBar.getProgress(), Math.abs(seekBar.getProgress() - 500) < 60);
    }

    private PlayActivitySelfOwn startFromDetail() throws Exception {
        VideoDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_play).performClick();
        Intent playIntent = shadowOf(detail).getNextStartedActivity();
        assertNotNull("detail started no player", playIntent);
        return Robolectric.buildActivity(PlayActivitySelfOwn.class, playIntent).setup().get();
    }

    private static VideoDetailActivity openDetail() throws Exception {
        VideoDetailActivity.launch(RuntimeEnvironment.getApplication(), "2001", "1", "长安夜话", "", "");
        Intent detailIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, detailIntent)
                .setup().get();
        assertTrue("detail not loaded", StubEnv.waitFor(() -> detail.getVideoDetail() != null
                && detail.getVideoDetail().getEpisodeList() != null
                && !detail.getVideoDetail().getEpisodeList().isEmpty()));
        return detail;
    }

    /** Creates the surface of each player view shown until the player is prepared on the media. */
    private void assertPlays(PlayActivitySelfOwn player, final String media) throws Exception {
        final ViewGroup position = player.findViewById(R.id.videoview_position);
        final PlayMediaController controller = player.getPlayMediaController();
        final List<Object> surfaced = new ArrayList<Object>();
        assertTrue("not playing " + media + ": " + played, StubEnv.waitFor(() -> {
            if (position.getChildCount() > 0 && !surfaced.contains(position.getChildAt(0))) {
                surfaced.add(position.getChildAt(0));
                createSurface((SurfaceView) position.getChildAt(0));
            }
            return controller.ismIsPrepared() && !played.isEmpty() && lastPlayed().contains(media);
        }));
    }

    private void assertPrepared(PlayActivitySelfOwn player) throws Exception {
        createSurfaceWhenShown(player);
        final PlayMediaController media = player.getPlayMediaController();
        assertTrue("player not prepared " + played, StubEnv.waitFor(() -> media.ismIsPrepared()));
    }

    private static void createSurfaceWhenShown(PlayActivitySelfOwn player) throws Exception {
        final ViewGroup position = player.findViewById(R.id.videoview_position);
        assertTrue("no player view", StubEnv.waitFor(() -> position.getChildCount() > 0));
        createSurface((SurfaceView) position.getChildAt(0));
    }

    private static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback
                : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static void back(PlayActivitySelfOwn player) {
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    private String lastPlayed() {
        return played.get(played.size() - 1);
    }
}
