package com.bravitro.vrdq.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.ui.activity.SplashActivity;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.bravitro.vrdq.R;
import com.bravitro.vrdq.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The README's start command: the app from its launcher activity, under Robolectric, against the
 * stub API server. Prints each activity started, the texts of the last screen and of its side
 * menu, and draws the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", application = StartApp.StartApplication.class)
public class StartApp {

    /**
     * MoviesApplication with the stub server up and the app pointed at it before its onCreate, so
     * the requests the application sends as it starts (the share-guide report) reach the server.
     */
    public static class StartApplication extends MoviesApplication {
        static StubServer server;

        @Override
        public void onCreate() {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            PrefsUtils.putString(this, MoviesHttpApi.TEST_HOST_KEY, server.baseUrl());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            super.onCreate();
        }
    }

    /** Real time to wait after the last activity was started, for the screen's data to arrive. */
    private static final long SETTLE_MS = 5000;
    private static final long MAX_MS = 60000;

    @Test
    public void start() throws Exception {
        StubServer server = StartApplication.server;
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("server: " + server.baseUrl());
            System.out.println("application: " + app.getClass().getName());
            for (Map.Entry<String, Integer> media : server.mediaUrls().entrySet()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media.getKey()),
                        new ShadowMediaPlayer.MediaInfo(media.getValue(), 100));
            }

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            System.out.println("activity: " + controller.get().getClass().getName());
            long end = System.currentTimeMillis() + MAX_MS;
            long quietUntil = System.currentTimeMillis() + SETTLE_MS;
            while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
                step();
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next != null) {
                    controller = follow(controller, next);
                    System.out.println("activity: " + controller.get().getClass().getName());
                    quietUntil = System.currentTimeMillis() + SETTLE_MS;
                }
            }

            Activity last = controller.get();
            View decor = last.getWindow().getDecorView();
            System.out.println("screen of " + last.getClass().getSimpleName() + ":");
            for (String text : texts(decor)) {
                System.out.println("  " + text);
            }
            File png = new File("target/screen.png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Scrolls in progress (the focus gallery) move on only while the views are drawn.
            decor.draw(new Canvas(bitmap));
            step();
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());

            View sideMenu = last.findViewById(R.id.side_menu);
            if (sideMenu instanceof DrawerLayout) {
                ((DrawerLayout) sideMenu).openDrawer(GravityCompat.START, false);
                step();
                System.out.println("side menu:");
                for (String text : texts(last.findViewById(R.id.menu_frame))) {
                    System.out.println("  " + text);
                }
            }
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Lets the app's threads run and moves the main looper's clock on by 100 ms. */
    private static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> current,
                                                                 Intent next) throws ClassNotFoundException {
        current.pause().stop();
        if (current.get().isFinishing()) {
            current.destroy();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
