/*
 * Reads and writes the "play_record" watch-history table. Reads run on the caller's thread and map
 * rows by column position. Each write is wrapped in a task Runnable that is passed to execute()
 * and calls back into this DAO's openDatabase and closeDatabase. Every public method is
 * synchronized on the DAO. The is_upload text flag divides rows: getUnuploaded returns those
 * marked '0', and deleteUploaded removes those marked '1'.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PlayRecord;

import java.util.ArrayList;
import java.util.List;

public class PlayRecordDao extends BaseDao<PlayRecord> {

    /**
     * Reads below go by column index, not these names, so indexes 1 to 13 must match the table's
     * column order.
     */
    private final static String TABLE_NAME = "play_record";
    private final static String ID = "id";
    private final static String NAME = "name";
    private final static String TIME = "time";
    private final static String URL = "url";
    private final static String AID = "aid";
    private final static String EPISODE = "episode";
    private final static String VT = "vt";
    private final static String CATEGORY_NAME = "category_name";
    private final static String SEEK_HISTORY = "seekHistory";
    private final static String PORDER = "porder";
    private final static String SITE = "site";
    private final static String REQUEST_TYPE = "request_type";
    private final static String VID = "vid";
    private final static String IS_UPLOAD = "is_upload";

    public PlayRecordDao(Context context) {
        super(context);
    }

    @Override
    public synchronized void clear() {
    }

    public synchronized List<PlayRecord> getAll() {
        List<PlayRecord> list = new ArrayList<PlayRecord>();
        SQLiteDatabase db = openDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + ID + " DESC", null);
        while (c.moveToNext()) {
            PlayRecord item = new PlayRecord();
            // Index 0 (id) is not copied; url sits at index 3 and time at index 4, the reverse of
            // the setter order here.
            item.setAid(c.getString(1));
            item.setName(c.getString(2));
            item.setTime(c.getLong(4));
            item.setUrl(c.getString(3));
            item.setEpisodeName(c.getString(5));
            item.setVt(c.getString(6));
            item.setCategoryName(c.getString(7));
            item.setSeekHistory(c.getLong(8));
            item.setPorder(c.getString(9));
            item.setSite(c.getString(10));
            item.setRequestType(c.getString(11));
            item.setVid(c.getString(12));
            item.setIsUpload(c.getString(13));
            list.add(item);
        }
        closeDatabase();
        c.close();
        return list;
    }

    @Override
    public synchronized void deleteByAid(String aid) {
        // Only queues PlayRecordDeleteTask through execute; this method runs no SQL itself.
        execute(new PlayRecordDeleteTask(this, aid));
    }

    @Override
    public synchronized void save(final PlayRecord item) {
        // Records with a null or empty aid are dropped without error, because every save task
        // deletes and reinserts by aid.
        if (!TextUtils.isEmpty(item.getAid())) {
            execute(new PlayRecordSaveTask(this, item));
        }
    }

    public synchronized void deleteAll(List<PlayRecord> list) {
        if (list != null) {
            // A null list is ignored; null elements and blank aids inside it are skipped by the
            // task.
            execute(new PlayRecordDeleteAllTask(this, list));
        }
    }

    public synchronized PlayRecord findByAid(String aid) {
        PlayRecord item = new PlayRecord();
        SQLiteDatabase db = openDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + AID + "=?",
                new String[]{String.valueOf(aid)});
        // Returns null rather than an empty record when nothing matches.
        if (c.getCount() == 0) {
            closeDatabase();
            c.close();
            return null;
        }
        // Moves onto the first row, which the non-zero count guarantees; any further rows with the
        // same aid are ignored.
        c.moveToNext();
        item.setAid(c.getString(1));
        item.setName(c.getString(2));
        item.setTime(c.getLong(4));
        item.setUrl(c.getString(3));
        item.setEpisodeName(c.getString(5));
        item.setVt(c.getString(6));
        item.setCategoryName(c.getString(7));
        item.setSeekHistory(c.getLong(8));
        item.setPorder(c.getString(9));
        item.setSite(c.getString(10));
        item.setRequestType(c.getString(11));
        item.setVid(c.getString(12));
        item.setIsUpload(c.getString(13));
        closeDatabase();
        c.close();
        return item;
    }

    public synchronized void saveAll(final List<PlayRecord> list) {
        // Null or empty lists return without queuing a task.
        if (list == null || list.size() == 0) {
            return;
        }
        execute(new PlayRecordSaveAllTask(this, list));
    }

    public synchronized List<PlayRecord> getUnuploaded() {
        List<PlayRecord> list = new ArrayList<PlayRecord>();
        SQLiteDatabase db = openDatabase();
        // is_upload is compared as the text '0', the same form PlayRecordDeleteUploadedTask uses
        // for '1'.
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where " + IS_UPLOAD + "='0' order by "
                + ID + " DESC", null);
        while (c.moveToNext()) {
            PlayRecord item = new PlayRecord();
            item.setAid(c.getString(1));
            item.setName(c.getString(2));
            item.setTime(c.getLong(4));
            item.setUrl(c.getString(3));
            item.setEpisodeName(c.getString(5));
            item.setVt(c.getString(6));
            item.setCategoryName(c.getString(7));
            item.setSeekHistory(c.getLong(8));
            item.setPorder(c.getString(9));
            item.setSite(c.getString(10));
            item.setRequestType(c.getString(11));
            item.setVid(c.getString(12));
            item.setIsUpload(c.getString(13));
            list.add(item);
        }
        closeDatabase();
        c.close();
        return list;
    }

    public synchronized void deleteUploaded() {
        execute(new PlayRecordDeleteUploadedTask(this));
    }
}
