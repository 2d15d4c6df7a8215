package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.PopWinInfo;
import com.belviza.infinitemovies.bean.SpreadData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.lottery.LotteryManager;
import com.belviza.infinitemovies.service.LiteService;
import com.belviza.infinitemovies.service.UpdateService;
import com.belviza.infinitemovies.shareguide.ShareGuideLauncher;
import com.belviza.infinitemovies.share.ShareJavascriptInterface;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.commonwebview.CommonWebViewActivity;
import com.belviza.infinitemovies.utils.LiteAppManager;
import com.belviza.infinitemovies.utils.LocationHelper;
import com.belviza.infinitemovies.utils.Md5Utils;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.bravitro.vrdq.R;
import com.lite.aidl.LitePlayService;
import com.lite.aidl.PlayUrlCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("vrdq.location");
        LiteAppManager.getInstance().setEnabled(false);
        env.stop();
    }

    @Test
    public void ysdqappVideoLinkOpensThatAlbumsDetail() {
        AlbumData page = new AlbumData();
        page.setName("使用帮助");
        page.setPlayUrl(env.server.baseUrl() + "pages/help.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("channeldata", page);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = activity.getWebView();
        assertEquals(page.getPlayUrl(), shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "ysdqapp://open?action=video&videoId=1001&videoType=2&name=" + Uri.encode("星海迷航"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        AlbumData album = (AlbumData) next.getSerializableExtra("album_data");
        assertEquals("1001", album.getAid());
        assertEquals("星海迷航", album.getName());

        // Other links stay in the page.
        String other = env.server.baseUrl() + "pages/spread.html";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, other);
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void cityFromLocationGoesWithTheNextRequest() throws Exception {
        System.setProperty("vrdq.location", "31.2,121.5");
        final List<String> outcome = locate();
        assertTrue(StubEnv.waitFor(() -> !outcome.isEmpty()));
        assertEquals("[located 上海]", outcome.toString());
        assertEquals("31.2,121.5", env.server.events("kuaikan/apilocation_json.so").get(0).get("location"));

        MoviesHttpApi.requestChannel(null);
        List<Map<String, String>> seen = env.server.events("kuaikan/apichannel_json.so");
        assertEquals("上海", seen.get(seen.size() - 1).get("city"));
    }

    @Test
    public void noPositionEndsInOneFailureAfterTheTimeout() throws Exception {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), LocationHelper.CITY_KEY, "北京");
        final List<String> outcome = locate();
        assertTrue(StubEnv.waitFor(() -> !outcome.isEmpty()));
        Thread.sleep(200);
        StubEnv.step();
        assertEquals("[failed]", outcome.toString());
        assertEquals(0, env.server.count("kuaikan/apilocation_json.so"));
        assertEquals("北京", PrefsUtils.getString(RuntimeEnvironment.getApplication(), LocationHelper.CITY_KEY, ""));
    }

    private static List<String> locate() {
        final List<String> outcome = new ArrayList<String>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LocationHelper(activity, new MainActivity.LocationCallback() {
            @Override
            public void onLocated(String city) {
                outcome.add("located " + city);
            }

            @Override
            public void onLocateFailed() {
                outcome.add("failed");
            }
        });
        return outcome;
    }

    @Test
    public void lotteryPopsOncePerDayAndItsPageClearsTheDotAndShares() {
        SpreadData data = new SpreadData();
        data.setId(7);
        data.setFlag(1);
        data.setUrl(env.server.baseUrl() + "pages/spread.html");
        PopWinInfo popWin = new PopWinInfo();
        popWin.setFrequency(1);
        data.setPopWinInfo(popWin);
        LotteryManager lottery = LotteryManager.getInstance();

        assertTrue(lottery.shouldShowPopWin(data));
        assertFalse(lottery.shouldShowPopWin(data));
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        RuntimeEnvironment.getApplication().getSharedPreferences("lottery", 0).edit()
                .putString("last_pop_time7", yesterday).commit();
        assertTrue(lottery.shouldShowPopWin(data));

        assertTrue(lottery.isPopEligible(data));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SpreadActivity.launch(home, data);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class, intent).setup().get();
        WebView page = (WebView) spread.findViewById(R.id.spread_webview);
        assertEquals(data.getUrl(), shadowOf(page).getLastLoadedUrl());
        assertFalse(lottery.isPopEligible(data));

        // The page shares: bad JSON (no link) shows nothing, "all" opens the chooser.
        ShareJavascriptInterface share = (ShareJavascriptInterface) shadowOf(page)
                .getJavascriptInterface("ShareJavascriptInterface");
        share.share("{\"text\":\"t\",\"img\":\"i\"}", "qq");
        share.share("{\"text\":\"t\",\"link\":\"l\",\"img\":\"i\"}", "all");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.sinashare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("SINA 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liteServiceResolvesCloudPlayUrlsAndKeepsPlayRecords() throws Exception {
        LitePlayService lite = (LitePlayService) Robolectric.buildService(LiteService.class).create().get()
                .onBind(new Intent());
        final List<String> answers = new ArrayList<String>();
        PlayUrlCallback callback = new PlayUrlCallback.Stub() {
            @Override
            public void onPlayUrl(String playUrl) {
                answers.add(playUrl);
            }

            @Override
            public void onFailed(String message) {
                answers.add("failed");
            }
        };
        lite.requestPlayUrl("c1002_1", callback);
        assertTrue(StubEnv.waitFor(() -> answers.size() == 1));
        assertTrue(answers.get(0), answers.get(0).startsWith(env.server.baseUrl() + "media/1002/1_cloud.m3u8?"));

        lite.requestPlayUrl("c1001_1", callback);
        assertTrue(StubEnv.waitFor(() -> answers.size() == 2));
        assertEquals("failed", answers.get(1));

        lite.savePlayRecord("1002", "山城往事", "nets", "1002_1", 42000L, "1", "2");
        final PlayRecordDao records = new PlayRecordDao(RuntimeEnvironment.getApplication());
        assertTrue(StubEnv.waitFor(() -> records.findByAid("1002") != null));
        assertEquals(42000L, records.findByAid("1002").getSeekHistory());
    }

    @Test
    public void withLiteOnALetvEpisodeAsksToInstallThenDownloadsAndOpensTheCheckedPackage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiteAppManager.getInstance().setEnabled(true);
        VideoDetailActivity activity = VideoDetailActivityTest.open("2001", 12);
        VideoDetailActivityTest.episodeView(activity).performItemClick(null, 0, 0);
        StubEnv.step();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(StubEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.TYPE_PLAYER, download.getIntExtra("type", -1));
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        assertTrue(StubEnv.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(PrefsUtils.getString(activity, "liteappmd5", ""), Md5Utils.md5OfFile(install.getData().getPath()));
    }

    @Test
    public void shareGuideReportsThePackInstallAndSetsTheFlag() throws Exception {
        // The app's own start sends one too, and it reaches the stub server only when it runs
        // after setUp; waiting for it first leaves the count to this call.
        joinShareGuideThreads();
        int before = env.server.count("draw/packinstall");
        ShareGuideLauncher.start();
        joinShareGuideThreads();
        assertTrue(PrefsUtils.getBoolean(RuntimeEnvironment.getApplication(), "shareguideflag"));
        assertEquals(before + 1, env.server.count("draw/packinstall"));
    }

    private static void joinShareGuideThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("ShareGuideThread")) {
                thread.join(10000);
            }
        }
    }
}
