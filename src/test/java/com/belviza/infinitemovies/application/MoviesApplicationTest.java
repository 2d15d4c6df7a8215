package com.belviza.infinitemovies.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belviza.infinitemovies.config.ImageLoaderManager;
import com.belviza.infinitemovies.database.ConfigRegistry;
import com.belviza.infinitemovies.push.PushService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoviesApplicationTest {

    @Test
    public void onCreateInTheMainProcessSetsUpTheAppWideObjects() {
        MoviesApplication app = (MoviesApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MoviesApplication.getInstance());
        assertNotNull(app.getDownloadManager());
        assertNotNull(app.getLifecycleHelper());
        assertTrue(app.getActivityStack().isEmpty());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ImageLoaderManager.getInstance().isInited());
        assertNotSame(ImageLoader.getInstance(), ImageLoaderManager.getInstance());
        SQLiteDatabase db = ConfigRegistry.getInstance().openDatabase();
        assertTrue(db.isOpen());
        ConfigRegistry.getInstance().closeDatabase();
        // the push switch is on by default: the push receiver scheduled the fetch
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(PushService.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }
}
