package com.belviza.infinitemovies.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.service.DownloadService;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.ui.activity.DownloadActivity;
import com.belviza.infinitemovies.ui.activity.DownloadJobActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private StubEnv env;
    private DownloadManager manager;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        manager = ((MoviesApplication) RuntimeEnvironment.getApplication()).getDownloadManager();
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void queuedFilmDownloadsToCompletionAndShowsAsFinished() throws Exception {
        queue(entity("1001", "1"));
        assertTrue(StubEnv.waitFor(() -> manager.getCompletedDownloads().size() == 1));

        DownloadJob job = manager.getCompletedDownloads().get(0);
        File file = new File(DownloadHelper.getAbsolutePath(job.getEntity(), job.getEntity().getPath()));
        assertTrue(file.length() > 0);
        assertEquals(file.length(), job.getEntity().getFileSize());
        assertEquals(100, job.getProgress());

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.DownloadListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("星海迷航", ((TextView) row.findViewById(R.id.download_folder_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_downing_folder).getVisibility());
    }

    @Test
    public void secondJobWaitsAndAFailedJobPausesWithItsType() throws Exception {
        DownloadEntity unknown = entity("9999", "1");
        DownloadEntity episode = entity("2001", "2");
        queue(unknown);
        queue(episode);
        DownloadJob first = manager.getProvider().findJob(unknown.getId());
        DownloadJob second = manager.getProvider().findJob(episode.getId());
        assertEquals(DownloadJob.DOWNLOADING, first.getStatus());
        assertEquals(DownloadJob.WAITING, second.getStatus());

        assertTrue(StubEnv.waitFor(() -> manager.getCompletedDownloads().size() == 1));
        assertEquals(DownloadJob.PAUSE, first.getStatus());
        assertEquals(DownloadJob.DOWNLOAD_FAILUER, first.getExceptionType());
        assertEquals(second, manager.getCompletedDownloads().get(0));
    }

    @Test
    public void deletingInsideAFolderLeavesTheListWithTheRestOnBack() throws Exception {
        for (String porder : new String[]{"1", "2", "3"}) {
            queue(entity("2001", porder));
        }
        assertTrue(StubEnv.waitFor(() -> manager.getCompletedDownloads().size() == 3));
        ActivityController<DownloadActivity> list = Robolectric.buildActivity(DownloadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = (ListView) list.get().findViewById(R.id.DownloadListView);
        assertTrue(folderInfo(listView).startsWith("3个视频"));

        listView.performItemClick(null, 0, 0);
        Intent folder = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        ActivityController<DownloadJobActivity> jobs = Robolectric.buildActivity(DownloadJobActivity.class, folder).setup();
        jobs.get().findViewById(R.id.download_job_edit).performClick();
        ListView jobList = (ListView) jobs.get().findViewById(R.id.download_job_list);
        jobList.performItemClick(null, 0, 0);
        jobList.performItemClick(null, 1, 1);
        jobs.get().findViewById(R.id.download_job_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getCompletedDownloads().size());
        jobs.pause().stop().destroy();
        list.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(folderInfo(listView).startsWith("1个视频"));
        listView.performItemClick(null, 0, 0);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoviesApplication.playActivityClassName, play.getComponent().getClassName());
        assertEquals("3", ((VideoPlayInfo) play.getSerializableExtra("play_data")).getPorder());
    }

    private static String folderInfo(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.download_folder_info)).getText().toString();
    }

    private DownloadEntity entity(String aid, String porder) {
        DownloadEntity entity = new DownloadEntity();
        entity.setId(aid + porder);
        entity.setMid("m" + aid + "_" + porder);
        entity.setLetvMid(entity.getMid());
        entity.setSite("letv");
        entity.setCurrClarity("252009");
        entity.setMediaId(aid);
        entity.setMediaName("1001".equals(aid) ? "星海迷航" : "长安夜话");
        entity.setDisplayName(entity.getMediaName() + porder);
        entity.setPorder(porder);
        entity.setVt("2");
        entity.setDownloadType("mp4");
        return entity;
    }

    private void queue(DownloadEntity entity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        intent.setAction(DownloadService.ACTION_ADD_TO_DOWNLOAD);
        intent.putExtra(DownloadService.EXTRA_DOWNLOAD_ENTITY, entity);
        service.get().onStartCommand(intent, 0, 1);
    }
}
