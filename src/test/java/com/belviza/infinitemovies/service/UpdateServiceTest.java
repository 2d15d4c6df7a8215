package com.belviza.infinitemovies.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.AboutUsActivity;
import com.belviza.infinitemovies.utils.AppStateHolder;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private StubEnv env;
    private Application app;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Checks for an update, accepts the offer and returns the intent UpdateService is started with. */
    private Intent acceptOfferedUpdate() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        new AppStateHolder(activity).checkUpdate();
        assertTrue(StubEnv.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getTitle().toString().contains("0.2.0"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStateHolder.isDownloading());
        Intent intent = shadowOf(app).getNextStartedService();
        assertTrue(intent.getStringExtra("url").endsWith("vrdq-0.2.0.apk"));
        assertEquals(UpdateService.TYPE_UPDATE, intent.getIntExtra("type", -1));
        return intent;
    }

    @Test
    public void newerCatalogVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = acceptOfferedUpdate();

        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        assertTrue(StubEnv.waitFor(() -> !AppStateHolder.isDownloading()));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "yingshidaquan.apk"), apk);
        assertTrue(apk.length() > 0);
    }

    @Test
    public void withoutStorageTheDownloadFailsWithItsMessage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Intent intent = acceptOfferedUpdate();

        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        assertTrue(StubEnv.waitFor(() -> !AppStateHolder.isDownloading()));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification failed = shadowOf(nm).getNotification(42);
        assertEquals("当前没有SD卡", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(com.bravitro.vrdq.R.string.downFailToast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
