package com.belviza.infinitemovies.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.bean.CollectionItem;
import com.belviza.infinitemovies.bean.LoginResult2;
import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.bean.VideoPlayInfo;
import com.belviza.infinitemovies.database.FavoriteDao;
import com.belviza.infinitemovies.database.PlayRecordDao;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.login.HistorySyncTask;
import com.belviza.infinitemovies.parser.LoginParser;
import com.belviza.infinitemovies.ui.activity.play.PlayActivitySelfOwn;
import com.belviza.infinitemovies.testutil.StubEnv;
import com.bravitro.vrdq.R;
import com.letv.http.model.ApiResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryTest {

    private static final String BATCH_PLAY_LIST = "kuaikan/apibatchplaylist_json.so";

    private StubEnv env;

    @Before
    public void setUp() throws Exception {
        env = StubEnv.start();
        StubEnv.setWifi(true);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    private static void signIn(String openid) {
        ApiResult<LoginResult2> result = MoviesHttpApi.requestLogin(new LoginParser(), "1", openid, openid, "1", "");
        loginInfo().edit().putString("token", result.getDataEntity().getToken()).commit();
    }

    private void addRecord(String aid, String porder, long seekHistory) throws Exception {
        PlayRecord record = new PlayRecord();
        record.setAid(aid);
        record.setPorder(porder);
        record.setEpisodeName(porder);
        record.setSeekHistory(seekHistory);
        record.setVid(aid + "-" + porder);
        int sent = env.server.count(BATCH_PLAY_LIST);
        new HistorySyncTask(RuntimeEnvironment.getApplication(), Collections.singletonList(record), "add").start();
        assertTrue(StubEnv.waitFor(() -> env.server.count(BATCH_PLAY_LIST) > sent));
    }

    /** The edit item's action view, shown in the action bar once the list has rows. */
    private static View editAction(Activity activity) throws Exception {
        String label = activity.getString(R.string.edit);
        assertTrue(StubEnv.waitFor(() -> find(activity.getWindow().getDecorView(), label) != null));
        return find(activity.getWindow().getDecorView(), label);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void confirmDelete(Activity activity) throws Exception {
        activity.findViewById(R.id.confirm_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no delete confirmation", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubEnv.step();
    }

    @Test
    public void signedOutFavouritesListTheLocalRowsAndDeleteTheCheckedOne() throws Exception {
        final FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
        for (String[] row : new String[][]{{"2001", "长安夜话", "1"}, {"4001", "周末大冒险", "4"}}) {
            CollectionItem item = new CollectionItem();
            item.setAid(row[0]);
            item.setName(row[1]);
            item.setVt(row[2]);
            item.setNowEpisode("5");
            dao.insert(item);
        }
        assertTrue(StubEnv.waitFor(() -> dao.getAll().size() == 2));

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        StubEnv.step();
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(2, activity.adapter.getCount());
        // newest first
        assertEquals("周末大冒险", activity.adapter.items.get(0).getName());

        // nothing checked: delete asks nothing
        editAction(activity).performClick();
        activity.findViewById(R.id.confirm_delete).performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // list positions count the header row: position 2 is the second favourite
        activity.listView.getRefreshableView().performItemClick(null, 2, 0);
        assertEquals(activity.getString(R.string.delete_up) + "(1)",
                ((TextView) activity.findViewById(R.id.confirm_delete)).getText().toString());
        confirmDelete(activity);

        assertEquals(1, activity.adapter.getCount());
        assertEquals("周末大冒险", activity.adapter.items.get(0).getName());
        assertTrue(StubEnv.waitFor(() -> dao.getAll().size() == 1));
        assertEquals("4001", dao.getAll().get(0).getAid());
        // signed out, nothing goes to the server
        assertEquals(0, env.server.count("kuaikan/apibatchcollection_json.so"));
    }

    @Test
    public void selectAllAfterCheckingOneRowDeletesEveryFavouriteAndHistoryEntry() throws Exception {
        // more rows than the list draws: select-all marks the drawn rows and adds the others
        final FavoriteDao favourites = new FavoriteDao(RuntimeEnvironment.getApplication());
        final PlayRecordDao history = new PlayRecordDao(RuntimeEnvironment.getApplication());
        List<PlayRecord> records = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            CollectionItem item = new CollectionItem();
            item.setAid(String.valueOf(5000 + i));
            item.setName("片" + i);
            item.setVt("2");
            favourites.insert(item);
            PlayRecord record = new PlayRecord();
            record.setAid(String.valueOf(6000 + i));
            record.setName("片" + i);
            record.setVt("2");
            records.add(record);
        }
        history.saveAll(records);
        assertTrue(StubEnv.waitFor(() -> favourites.getAll().size() == 25 && history.getAll().size() == 25));

        FavoriteActivity favourite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        StubEnv.step();
        editAction(favourite).performClick();
        favourite.listView.getRefreshableView().performItemClick(null, 1, 0);
        favourite.findViewById(R.id.all_select).performClick();
        confirmDelete(favourite);
        assertEquals(0, favourite.adapter.getCount());
        assertTrue(StubEnv.waitFor(() -> favourites.getAll().isEmpty()));

        PlayHistoryActivity played = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        assertTrue(StubEnv.waitFor(() -> played.adapter.getCount() == 25));
        editAction(played).performClick();
        StubEnv.step();
        played.historyList.getRefreshableView().performItemClick(null, 1, 0);
        played.findViewById(R.id.all_select).performClick();
        confirmDelete(played);
        assertEquals(0, played.adapter.getCount());
        assertTrue(StubEnv.waitFor(() -> history.getAll().isEmpty()));
    }

    @Test
    public void savingABatchPastTheCapKeepsTheNewestThreeHundredRecords() throws Exception {
        final PlayRecordDao dao = new PlayRecordDao(RuntimeEnvironment.getApplication());
        List<PlayRecord> records = new ArrayList<>();
        for (int i = 0; i < 320; i++) {
            PlayRecord record = new PlayRecord();
            record.setAid(String.valueOf(7000 + i));
            records.add(record);
        }
        dao.saveAll(records);
        // the list is written from its end, so the first record is stored last
        assertTrue(StubEnv.waitFor(() -> dao.findByAid("7000") != null));
        assertEquals(300, dao.getAll().size());
        assertNull(dao.findByAid("7319"));
    }

    @Test
    public void signedInHistoryListsTheServersRecordsForTheTokenAndDeletesThere() throws Exception {
        signIn("history-other");
        addRecord("3001", "7", 30000);
        signIn("history-me");
        addRecord("2001", "3", 125000);

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        assertTrue("history never loaded", StubEnv.waitFor(() -> activity.adapter.getCount() == 1));
        PlayRecord shown = activity.adapter.historyList.get(0);
        assertEquals("长安夜话-第3集", shown.getDisplayName());
        assertEquals(125000, shown.getSeekHistory());
        Map<String, String> listRequest = env.server.events("kuaikan/apiplaylist_json.so").get(0);
        assertEquals("0", listRequest.get("start"));
        assertEquals("20", listRequest.get("limit"));

        editAction(activity).performClick();
        // rows get their check state when laid out in edit mode
        StubEnv.step();
        activity.historyList.getRefreshableView().performItemClick(null, 1, 0);
        confirmDelete(activity);

        // the server drops it for this token, and the reload finds nothing left
        assertTrue(StubEnv.waitFor(() -> env.server.count(BATCH_PLAY_LIST) == 3));
        assertEquals("delete", env.server.events(BATCH_PLAY_LIST).get(2).get("action"));
        assertTrue(StubEnv.waitFor(() -> env.server.count("kuaikan/apiplaylist_json.so") == 2));
        StubEnv.step();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_history_no_data).getVisibility());
    }

    /** A local history record of episode 3 of album 3001. */
    private static PlayRecord episodeThreeRecord() {
        PlayRecord record = new PlayRecord();
        record.setAid("3001");
        record.setName("机甲少年");
        record.setVt("3");
        record.setPorder("3");
        record.setEpisodeName("3");
        return record;
    }

    /** Saves the record as the only local history entry, opens the history and taps its row. */
    private static PlayHistoryActivity tapOnlyHistoryRow(PlayRecord record) throws Exception {
        final PlayRecordDao dao = new PlayRecordDao(RuntimeEnvironment.getApplication());
        dao.save(record);
        assertTrue(StubEnv.waitFor(() -> dao.findByAid(record.getAid()) != null));

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        assertTrue(StubEnv.waitFor(() -> activity.adapter.getCount() == 1));
        activity.historyList.getRefreshableView().performItemClick(null, 1, 0);
        return activity;
    }

    @Test
    public void aSingleSourceHistoryEntryPlaysItsEpisodeFromItsSite() throws Exception {
        PlayRecord record = episodeThreeRecord();
        record.setSite("letv");
        record.setVid("3001-3");
        PlayHistoryActivity activity = tapOnlyHistoryRow(record);
        assertTrue("nothing played", StubEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivitySelfOwn.class.getName(), play.getComponent().getClassName());
        VideoPlayInfo info = (VideoPlayInfo) play.getSerializableExtra("play_data");
        assertEquals("3001", info.getAid());
        assertEquals("3", info.getPorder());
        Map<String, String> paging = env.server.events("kuaikan/apiwebsitepaging_json.so").get(0);
        assertEquals("letv", paging.get("site"));
    }

    @Test
    public void aLocalHistoryEntryPlaysItsFileUnderItsAlbum() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "3001-3.mp4");
        Files.write(file.toPath(), new byte[]{0});
        PlayRecord record = episodeThreeRecord();
        record.setUrl("file://" + file.getAbsolutePath());
        PlayHistoryActivity activity = tapOnlyHistoryRow(record);
        VideoPlayInfo info = (VideoPlayInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("play_data");
        assertTrue(info.getIsLocalVideo());
        assertEquals("3001", info.getAid());
        assertEquals("3", info.getPorder());
    }

    @Test
    public void syncOnSignInMergesTheLocalRecordsIntoTheAccount() throws Exception {
        final PlayRecordDao dao = new PlayRecordDao(RuntimeEnvironment.getApplication());
        PlayRecord record = new PlayRecord();
        record.setAid("3002");
        record.setName("猫町物语");
        record.setPorder("2");
        record.setEpisodeName("2");
        record.setVid("3002-2");
        dao.save(record);
        assertTrue(StubEnv.waitFor(() -> dao.getUnuploaded().size() == 1));
        signIn("sync-me");
        MoviesApplication.featureFlag = true;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog sync = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && main.getString(R.string.start_sync_message)
                    .equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                sync = (AlertDialog) shown;
            }
        }
        assertNotNull("no sync question", sync);
        sync.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(StubEnv.waitFor(() -> env.server.count(BATCH_PLAY_LIST) == 1));
        assertEquals("merge", env.server.events(BATCH_PLAY_LIST).get(0).get("action"));
        // merged records count as uploaded: not offered again, and gone at logout
        // (the save task deletes and inserts the row, so wait for the row itself)
        assertTrue(StubEnv.waitFor(() -> {
            PlayRecord saved = dao.findByAid("3002");
            return saved != null && "1".equals(saved.getIsUpload()) && dao.getUnuploaded().isEmpty();
        }));

        PlayHistoryActivity history = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        assertTrue(StubEnv.waitFor(() -> history.adapter.getCount() == 1));
        assertEquals("猫町物语-第2集", history.adapter.historyList.get(0).getDisplayName());
    }
}
