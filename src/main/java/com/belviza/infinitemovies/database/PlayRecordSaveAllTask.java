/*
 * Runnable that writes a batch of play records into "play_record". For each record it replaces any
 * row with the same aid and keeps the table at no more than 300 rows. Unlike PlayRecordSaveTask,
 * it keeps each record's own time.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PlayRecord;

import java.util.List;

class PlayRecordSaveAllTask implements Runnable {
    final PlayRecordDao dao;
    final List records;

    PlayRecordSaveAllTask(PlayRecordDao dao, List list) {
        this.dao = dao;
        this.records = list;
    }

    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        Cursor c = db.rawQuery(String.format("Select * from %s;", "play_record"), null);
        // Walks from the last element to the first, so the list's first record is inserted last.
        for (int i = records.size() - 1; i >= 0; i--) {
            PlayRecord item = (PlayRecord) records.get(i);
            // Null elements and records without an aid are skipped.
            if (item == null || TextUtils.isEmpty(item.getAid())) {
                continue;
            }
            db.delete("play_record", "aid=?", new String[]{item.getAid()});
            // Recounted after each delete, so the cap holds as the batch grows; e.g. 299 rows plus
            // a new aid inserts to 300, and the next new aid finds 300, removes the smallest id
            // and inserts back to 300.
            if (DatabaseUtils.queryNumEntries(db, "play_record") >= 300) {
                db.execSQL("delete from play_record where id=(select min(id) from play_record)");
            }
            ContentValues values = new ContentValues();
            values.put("aid", item.getAid());
            values.put("name", item.getName());
            values.put("url", item.getUrl());
            // Keeps the record's stored time instead of the current time.
            values.put("time", item.getTime());
            values.put("episode", item.getEpisode());
            values.put("vt", item.getVt());
            values.put("category_name", item.getCategoryName());
            values.put("seekHistory", item.getSeekHistory());
            values.put("porder", item.getPorder());
            values.put("site", item.getSite());
            values.put("request_type", item.getRequestType());
            values.put("vid", item.getVid());
            values.put("is_upload", item.getIsUpload());
            db.insert("play_record", null, values);
        }
        dao.closeDatabase();
        c.close();
    }
}
