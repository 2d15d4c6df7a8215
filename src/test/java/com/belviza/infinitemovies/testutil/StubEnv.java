package com.belviza.infinitemovies.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.bravitro.vrdq.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The stub server on a free loopback port with the app pointed at it: testHost for the API host,
 * the JVM proxy for the other hosts the code names.
 */
public final class StubEnv {

    public final StubServer server;

    private StubEnv(StubServer server) {
        this.server = server;
    }

    public static StubEnv start() throws Exception {
        StubServer server = new StubServer().start(0);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), MoviesHttpApi.TEST_HOST_KEY, server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return new StubEnv(server);
    }

    public void stop() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Makes the active network wifi (true) or a connected mobile network (false). */
    public static void setWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Lets background requests answer and runs what they posted to the main thread. */
    public static void step() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Steps until the condition holds, for at most about 30 s; returns whether it held. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }
}
