package com.belviza.infinitemovies.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.config.ImageLoaderManager;
import com.belviza.infinitemovies.database.ConfigRegistry;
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
    }
}
