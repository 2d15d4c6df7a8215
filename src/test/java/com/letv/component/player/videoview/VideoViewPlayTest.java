package com.letv.component.player.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.letv.component.player.PlayerController;
import com.letv.component.player.VideoViewBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewPlayTest {
    private static final String MP4_URL = "http://media.example/clip.mp4";
    private static final String M3U8_URL = "http://media.example/live.m3u8";

    private PlayerController build(VideoViewBuilder.PlayerType type, final List<String> events) {
        PlayerController controller = VideoViewBuilder.getInstance().build(RuntimeEnvironment.getApplication(), type);
        controller.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                events.add("completion");
            }
        });
        controller.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                events.add("error " + what);
                return true;
            }
        });
        return controller;
    }

    private static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void mp4ViewPreparesStartsAtSavedPositionCompletesAndReleases() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP4_URL), new ShadowMediaPlayer.MediaInfo(5000, 100));
        final List<String> events = new ArrayList<>();
        final PlayerController controller = build(VideoViewBuilder.PlayerType.MOBILE_H264_MP4, events);
        final VideoViewH264mp4 view = (VideoViewH264mp4) controller.getView();
        controller.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                events.add("prepared in state " + view.mCurrentState);
                controller.start();
            }
        });

        controller.setVideoPath(MP4_URL);
        controller.seekTo(2000);
        createSurface(view);
        play(100);

        assertEquals("prepared in state 2", events.get(0));
        assertTrue(controller.isPlaying());
        assertEquals(2000, controller.getCurrentPosition());

        play(3000);
        assertEquals("completion", events.get(1));
        assertEquals(6, view.mCurrentState);

        controller.stopPlayback();
        assertEquals(0, view.mCurrentState);
        assertEquals(null, view.mMediaPlayer);
        assertFalse(controller.isPlaying());
    }

    @Test
    public void m3u8ViewHandsPlaybackErrorToItsListener() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 100);
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(M3U8_URL), info);
        final List<String> events = new ArrayList<>();
        PlayerController controller = build(VideoViewBuilder.PlayerType.MOBILE_H264_M3U8, events);
        VideoViewH264m3u8 view = (VideoViewH264m3u8) controller.getView();

        controller.setVideoPath(M3U8_URL);
        controller.start();
        createSurface(view);
        play(100);
        assertEquals(3, view.currentState);
        assertEquals(M3U8_URL, view.lastUrl);

        play(1500);
        assertEquals("error " + MediaPlayer.MEDIA_ERROR_SERVER_DIED, events.get(0));
        assertEquals(-1, view.currentState);
        assertFalse(controller.isPlaying());
    }
}
