package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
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
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".JPEG");
        FileOutputStream out = new FileOutputStream(file);
        out.write(("picture " + name).getBytes("UTF-8"));
        out.close();
        ImageItem item = new ImageItem();
        item.setImagePath(file.getPath());
        item.setBitFile(file);
        item.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        BitmapUtils.cachedItems.add(item);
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
