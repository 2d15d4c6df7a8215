package com.belviza.infinitemovies.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.testutil.StubEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatsReportTest {

    private StubEnv env;
    private MoviesApplication app;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        app = MoviesApplication.getInstance();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private List<Map<String, String>> await(final String path, final int count) throws Exception {
        assertTrue(path, StubEnv.waitFor(() -> env.server.count(path) >= count));
        return env.server.events(path);
    }

    @Test
    public void actionReportArrivesWithItsFieldsAndOneWithoutApIsDropped() throws Exception {
        StatsRequests.reportAction("41", "", app);
        StatsRequests.reportAction("41", "ad_rank_banner_show", app);

        List<Map<String, String>> ops = await("op/", 1);
        assertEquals(1, ops.size());
        Map<String, String> op = ops.get(0);
        assertEquals("analytics.example", op.get("@host"));
        assertEquals("41", op.get("acode"));
        assertEquals("ad_rank_banner_show", op.get("ap"));
        assertEquals("0", op.get("ar"));
        assertEquals("wifi", op.get("nt"));
        assertEquals("2.0", op.get("ver"));
        assertEquals("0l", op.get("p2"));
        assertEquals("com.bravitro.vrdq", op.get("pn"));
        assertTrue(op.get("auid").matches("[0-9a-f]{32}"));
        assertTrue(op.get("apprunid").startsWith(op.get("auid") + "_"));
    }

    @Test
    public void playReporterStepsArriveAsPlayReportsOfOneSession() throws Exception {
        PlayReporter reporter = new PlayReporter();
        reporter.setTag3(DeviceInfo.getNetworkName(app));
        reporter.setContentId("1001").setSeriesId("2001");
        reporter.setChannelId("1");
        reporter.setNameAndSource("Episode 1", "letv");
        reporter.setSourceType(StatsConfig.STAT_FLAG_ONE);
        reporter.setExtraInfo("m-7");
        reporter.genUuid();
        reporter.onPlayerInit();
        reporter.onPlayStart2();
        reporter.setDuration(120000);
        reporter.onBufferEnd();
        reporter.onPlayEnd2();

        List<Map<String, String>> pls = await("pl/", 3);
        assertEquals("init", pls.get(0).get("ac"));
        assertEquals("play", pls.get(1).get("ac"));
        assertEquals("end", pls.get(2).get("ac"));
        for (Map<String, String> pl : pls) {
            assertEquals(reporter.getUuid(), pl.get("uuid"));
            assertEquals("1001", pl.get("cid"));
            assertEquals("2001", pl.get("vid"));
            assertEquals("1", pl.get("pid"));
            assertEquals("name=Episode 1&src=letv", pl.get("py"));
            assertEquals("1", pl.get("owner"));
            assertEquals("m-7", pl.get("mid"));
            assertEquals("wifi", pl.get("nt"));
        }
        assertEquals("120", pls.get(1).get("vlen"));
    }

    @Test
    public void endReportKeepsItsValuesWhenTheNextSessionStartsAtOnce() throws Exception {
        PlayReporter reporter = new PlayReporter();
        reporter.setDuration(120000);
        reporter.onPlayEnd2();
        String ended = reporter.getUuid();
        reporter.resetUuid();
        reporter.setDuration(60000);
        reporter.onBufferEnd();

        List<Map<String, String>> pls = await("pl/", 2);
        assertEquals("end", pls.get(0).get("ac"));
        assertEquals(ended, pls.get(0).get("uuid"));
        assertEquals("120", pls.get(0).get("vlen"));
        assertEquals("play", pls.get(1).get("ac"));
        assertEquals("60", pls.get(1).get("vlen"));
    }

    @Test
    public void auidIsMadeWithThePhoneStatePermissionRefused() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setReadPhoneStatePermission(false);
        BigDataPrefs.getInstance().putString2(BigDataPrefs.AUID_PREFS, "");

        assertTrue(DeviceInfo.getOrCreateAuid(app).matches("[0-9a-f]{32}"));
    }

    @Test
    public void exitPostsTheOffEventEachTimeAndTheEnvironmentOncePerDay() throws Exception {
        app.exitApp(false);
        app.exitApp(false);

        List<Map<String, String>> ops = await("op/", 2);
        for (Map<String, String> op : ops) {
            assertEquals("12", op.get("acode"));
            assertTrue(op.get("ap"), op.get("ap").matches("offType=off&time=\\d+"));
            assertEquals("0", op.get("ar"));
        }
        List<Map<String, String>> envs = env.server.events("env/");
        assertEquals(1, envs.size());
        assertEquals("android", envs.get(0).get("os"));
        assertEquals("wifi", envs.get(0).get("nt"));
    }
}
