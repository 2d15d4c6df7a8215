/*
 * Runnable that saves one play record. It deletes any row with the same aid, then removes the
 * smallest-id row when exactly 300 remain. It then inserts the record with the current time as its
 * time.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.utils.LogUtil;

class PlayRecordSaveTask implements Runnable {
    final PlayRecordDao dao;
    final PlayRecord record;

    PlayRecordSaveTask(PlayRecordDao dao, PlayRecord item) {
        this.dao = dao;
        this.record = item;
    }

    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        LogUtil.e("save", "saving " + record.getAid());
        // Deleting before counting means saving an existing aid again frees its own slot and never
        // trims another record.
        db.delete("play_record", "aid=?", new String[]{record.getAid()});
        Cursor c = db.rawQuery(String.format("Select * from %s;", "play_record"), null);
        // 播放记录最多保留 300 条，满时删除最早的一条
        if (c.getCount() == 300) {
            db.execSQL("delete from play_record where id=(select min(id) from play_record)");
        }
        ContentValues values = new ContentValues();
        values.put("aid", record.getAid());
        values.put("name", record.getName());
        values.put("url", record.getUrl());
        // Replaces the record's own time with now, unlike PlayRecordSaveAllTask.
        values.put("time", System.currentTimeMillis());
        values.put("episode", record.getEpisode());
        values.put("vt", record.getVt());
        values.put("category_name", record.getCategoryName());
        values.put("seekHistory", record.getSeekHistory());
        values.put("porder", record.getPorder());
        values.put("site", record.getSite());
        values.put("request_type", record.getRequestType());
        values.put("vid", record.getVid());
        values.put("is_upload", record.getIsUpload());
        db.insert("play_record", null, values);
        dao.closeDatabase();
        c.close();
    }
}
