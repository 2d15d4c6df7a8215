package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.belviza.infinitemovies.bean.ErrorReportItem;
import com.belviza.infinitemovies.bean.PostCloudErrorBean;
import com.belviza.infinitemovies.task.cloud.CloudErrorReportTask;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.BitmapUtils;
import com.belviza.infinitemovies.utils.ImageItem;
import com.bravitro.vrdq.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private static final String REPORT_PATH = "kuaikan/apireport_submit.so";

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
        BitmapUtils.cachedItems.clear();
        BitmapUtils.loadState = 0;
    }

    @After
    public void tearDown() {
        BitmapUtils.cachedItems.clear();
        env.stop();
    }

    private static void addPicture(String name) throws Exception {
        File file = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".JPEG"));
        ImageItem item = new ImageItem();
        item.setImagePath(file.getPath());
        item.setBitFile(file);
        item.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        BitmapUtils.cachedItems.add(item);
    }

    /**
     * A picture in the host's media store, where the album screen finds it.
     */
    private static void storePicture(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        write(new File(cursor.getString(0)));
        cursor.close();
    }

    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(("picture " + file.getName()).getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static ReportActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("aid", "1001");
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void twoPicturesAreUploadedAndReportedWithTheAlbum() throws Exception {
        addPicture("a");
        addPicture("b");
        ReportActivity activity = open();

        activity.findViewById(R.id.tv_make_sure_report).performClick();

        assertTrue("report not sent", StubEnv.waitFor(() -> env.server.count(REPORT_PATH) == 1));
        assertEquals(2, env.server.count("upload"));
        Map<String, String> report = env.server.events(REPORT_PATH).get(0);
        assertEquals("1001", report.get("aid"));
        List<String> urls = Arrays.asList(report.get("pictures").split(", "));
        String base = env.server.baseUrl() + "uploads/";
        assertTrue(urls.toString(), urls.containsAll(Arrays.asList(base + "0", base + "1")) && urls.size() == 2);
        assertTrue(StubEnv.waitFor(() -> string(R.string.report_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, BitmapUtils.cachedItems.size());
    }

    @Test
    public void picturesPickedInTheAlbumAreReportedFromTheReportThatOpenedIt() throws Exception {
        storePicture("d");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("aid", "2002");
        ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        ((GridView) report.get().findViewById(R.id.gv_report_grid_photo)).performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent albumIntent = shadowOf(report.get()).getNextStartedActivityForResult().intent;
        report.pause().stop();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        album.findViewById(R.id.ok_button).performClick();

        ReportActivity shown = startedAsTheHostDoes(shadowOf(album).getNextStartedActivity(), report);
        assertSame(report.get(), shown);
        shown.findViewById(R.id.tv_make_sure_report).performClick();
        assertTrue("report not sent", StubEnv.waitFor(() -> env.server.count(REPORT_PATH) == 1));
        assertEquals("2002", env.server.events(REPORT_PATH).get(0).get("aid"));
    }

    /**
     * The manifest's launch mode decides, as on a device: a single-task ReportActivity already
     * running takes the intent and comes back to the front; otherwise a new one starts.
     */
    private static ReportActivity startedAsTheHostDoes(Intent intent, ActivityController<ReportActivity> running)
            throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        }
        return running.newIntent(intent).restart().resume().get();
    }

    @Test
    public void nothingIsSentWithoutPicturesAndAFailedUploadOffersResubmit() throws Exception {
        ReportActivity activity = open();
        TextView submit = (TextView) activity.findViewById(R.id.tv_make_sure_report);
        submit.performClick();
        StubEnv.step();
        assertEquals(0, env.server.count("upload"));
        assertEquals(string(R.string.make_report), submit.getText().toString());

        addPicture("c");
        env.server.stop();
        submit.performClick();

        assertTrue("no failure shown", StubEnv.waitFor(() -> string(R.string.re_submit).equals(submit.getText().toString())));
        assertEquals(string(R.string.report_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
        assertEquals(1, BitmapUtils.cachedItems.size());
    }

    @Test
    public void cloudErrorReportIsPostedAsJson() throws Exception {
        PostCloudErrorBean report = ActionUtils.createCloudErrorBean();
        report.getResource().setName("Ocean Trek");
        ErrorReportItem item = new ErrorReportItem();
        item.setPhase("query resource");
        item.setCode("404");
        ArrayList<ErrorReportItem> errors = new ArrayList<ErrorReportItem>();
        errors.add(item);
        report.setMsg(errors);

        new CloudErrorReportTask(RuntimeEnvironment.getApplication(), report).start();

        assertTrue("report not posted", StubEnv.waitFor(() -> env.server.count("api/report") == 1));
        Map<String, String> posted = env.server.events("api/report").get(0);
        assertEquals("report.example", posted.get("@host"));
        assertTrue(posted.get("@body"), posted.get("@body").contains("Ocean Trek")
                && posted.get("@body").contains("query resource"));
    }
}
