package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviza.infinitemovies.testutil.StubEnv;
import com.bravitro.vrdq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubEnv env;

    @Before
    public void startServer() throws Exception {
        env = StubEnv.start();
    }

    @After
    public void stopServer() {
        env.stop();
    }

    @Test
    public void splashHandsOnToMainWhichShowsTheCatalogGroups() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue("splash started nothing", StubEnv.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, env.server.count("kuaikan/apistart_json.so"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        final View home = main.findViewById(R.id.main_viewpager);
        assertTrue("home tab shows no catalog group", StubEnv.waitFor(() -> shows(home, "热播电视剧")));
        assertTrue(shows(home, "院线电影"));
        assertNotNull(main.findViewById(R.id.menu_favourites));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
