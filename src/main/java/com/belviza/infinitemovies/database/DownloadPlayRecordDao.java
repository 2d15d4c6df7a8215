/*
 * Stores play records in the download_playrecord table. save and deleteByAid wrap the work in
 * SavePlayRecordTask or DeletePlayRecordTask and queue it on BaseDao's shared thread. getAll and
 * getByAidAndPorder query on the caller's thread, opening and closing the database through
 * BaseDao. Fields are read by column position, so the indices must follow the column order in
 * MovieDatabaseHelper's download_playrecord definition.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PlayRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadPlayRecordDao extends BaseDao<PlayRecord> {

    private static final String TABLE_NAME = "download_playrecord";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_AID = "aid";
    private static final String COLUMN_EPISODE = "episode";
    private static final String COLUMN_VT = "vt";
    private static final String COLUMN_CATEGORY_NAME = "category_name";
    private static final String COLUMN_SEEK_HISTORY = "seekHistory";
    private static final String COLUMN_PORDER = "porder";
    private static final String COLUMN_SITE = "site";
    private static final String COLUMN_REQUEST_TYPE = "request_type";

    private static DownloadPlayRecordDao instance;

    private DownloadPlayRecordDao(Context context) {
        super(context);
    }

    /**
     * Lazily created single instance; only the Context from the first call is used, and later
     * arguments are ignored.
     */
    public static DownloadPlayRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPlayRecordDao(context);
        }
        return instance;
    }

    @Override
    public synchronized void save(PlayRecord playRecord) {
        // TextUtils.isEmpty covers both null and "", so such records are dropped without error;
        // the table also declares aid not null.
        if (!TextUtils.isEmpty(playRecord.getAid())) {
            execute(new SavePlayRecordTask(this, playRecord));
        }
    }

    /**
     * Does nothing, so no rows are removed.
     */
    @Override
    public synchronized void clear() {
    }

    @Override
    public synchronized void deleteByAid(String aid) {
        execute(new DeletePlayRecordTask(this, aid));
    }

    /**
     * id is autoincrement, so descending id gives the newest insert first.
     */
    public synchronized List<PlayRecord> getAll() {
        List<PlayRecord> recordList = new ArrayList<PlayRecord>();

        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + TABLE_NAME + " order by " + COLUMN_ID + " DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            PlayRecord record = new PlayRecord();
            // Indices follow the table definition: 0 id, 1 aid, 2 name, 3 url, 4 time, 5 episode,
            // 6 vt, 7 category_name, 8 seekHistory, 9 porder, 10 site, 11 request_type; adding or
            // reordering a column shifts these.
            record.setAid(cursor.getString(1));
            record.setName(cursor.getString(2));
            record.setTime(cursor.getLong(4));
            record.setUrl(cursor.getString(3));
            record.setEpisodeName(cursor.getString(5));
            record.setVt(cursor.getString(6));
            record.setCategoryName(cursor.getString(7));
            record.setSeekHistory(cursor.getLong(8));
            record.setPorder(cursor.getString(9));
            record.setSite(cursor.getString(10));
            record.setRequestType(cursor.getString(11));
            recordList.add(record);
        }
        closeDatabase();
        cursor.close();
        return recordList;
    }

    /**
     * Returns null when no row matches, otherwise the first matching row. SavePlayRecordTask
     * deletes any row with the same aid and porder before inserting, so rows it writes are unique
     * per pair.
     */
    public synchronized PlayRecord getByAidAndPorder(String aid, String porder) {
        PlayRecord record = new PlayRecord();

        SQLiteDatabase db = openDatabase();
        String sql = "select * from " + TABLE_NAME + " where " + COLUMN_AID +
                "=?" + " and " + COLUMN_PORDER + "=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(aid), String.valueOf(porder)});
        // The empty case returns early, so moveToNext below always lands on a row.
        if (cursor.getCount() == 0) {
            closeDatabase();
            cursor.close();
            return null;
        } else {
            cursor.moveToNext();
            record.setAid(cursor.getString(1));
            record.setName(cursor.getString(2));
            record.setTime(cursor.getLong(4));
            record.setUrl(cursor.getString(3));
            record.setEpisodeName(cursor.getString(5));
            record.setVt(cursor.getString(6));
            record.setCategoryName(cursor.getString(7));
            record.setSeekHistory(cursor.getLong(8));
            record.setPorder(cursor.getString(9));
            record.setSite(cursor.getString(10));
            record.setRequestType(cursor.getString(11));
            closeDatabase();
            cursor.close();
            return record;
        }
    }


}
