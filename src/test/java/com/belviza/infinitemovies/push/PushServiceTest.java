package com.belviza.infinitemovies.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.AlbumData;
import com.belviza.infinitemovies.bean.PushMessage;
import com.belviza.infinitemovies.config.MediaTaskManager;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private StubEnv env;
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void fetchedAlbumPushIsNotifiedRescheduledAndOpensTheAlbumDetail() throws Exception {
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StubEnv.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf()));

        Notification notification = shadowOf(nm).getNotification("push", 12334);
        assertEquals("长安夜话", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("大结局已上线", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // the message's frequency (600 s) becomes the interval of the next alarm
        assertEquals(600, MediaTaskManager.getInstance().getPushInterval());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > 500000 && delay <= 600000);
        assertEquals(PushService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = stack[stack.length - 1];
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", ((AlbumData) open.getSerializableExtra("album_data")).getAid());
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        assertTrue(StubEnv.waitFor(() -> "长安夜话".equals(
                ((TextView) detail.findViewById(R.id.detail_name)).getText().toString())));
    }

    @Test
    public void anOpenedAlbumNotificationCountsOneOpen() {
        PushMessage message = new PushMessage();
        message.setType("1");
        message.setResid("2001");
        message.setTitle("长安夜话");
        Intent[] stack = shadowOf(PushIntentFactory.createPendingIntent(app, message)).getSavedIntents();
        Robolectric.buildActivity(VideoDetailActivity.class, stack[stack.length - 1]).setup();
        // the same screen opened from inside the app is not a push open
        VideoDetailActivity.launch(app, "2001", "1", "长安夜话", "", "");
        Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        int opens = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            opens += item.msg.equals("event push_open {label=album}") ? 1 : 0;
        }
        assertEquals(1, opens);
    }

    @Test
    public void receiverSchedulesWhilePushIsOnAndCancelsWhenItIsOff() {
        PushBroadcastReceiver receiver = new PushBroadcastReceiver();
        MediaTaskManager settings = new MediaTaskManager(app);
        settings.setPushEnabled(true);
        receiver.onReceive(app, new Intent(PushBroadcastReceiver.PUSH_ACTION));
        assertNotNull(alarms.peekNextScheduledAlarm());

        settings.setPushEnabled(false);
        receiver.onReceive(app, new Intent(PushBroadcastReceiver.PUSH_ACTION));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
