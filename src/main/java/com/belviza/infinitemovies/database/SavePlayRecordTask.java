/*
 * Runs on the DAO thread for DownloadPlayRecordDao.save. It replaces any row with the same aid and
 * porder, removes the oldest row when the table is at its cap, and inserts the record as the
 * newest row.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.PlayRecord;
import com.belviza.infinitemovies.utils.LogUtil;

class SavePlayRecordTask implements Runnable {

    final DownloadPlayRecordDao dao;
    final PlayRecord record;

    SavePlayRecordTask(DownloadPlayRecordDao dao, PlayRecord record) {
        this.dao = dao;
        this.record = record;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        LogUtil.error("save", "saving " + record.getAid());
        // Deleting first leaves at most one row per aid/porder pair, so getByAidAndPorder reads
        // the latest save.
        db.execSQL(String.format("delete from %s where %s=? and %s=?", "download_playrecord", "aid", "porder"),
                new Object[]{String.valueOf(record.getAid()), String.valueOf(record.getPorder())});
        // The count is taken after the delete above. Example: 300 rows, one of them with this aid
        // and porder, drop to 299, so no oldest row is removed and the insert brings the table
        // back to 300.
        Cursor cursor = db.rawQuery(String.format("Select * from %s;", "download_playrecord"), null);
        // Drop the oldest row once the table holds 300 records.
        if (cursor.getCount() == 300) {
            db.execSQL("delete from download_playrecord where id=(select min(id) from download_playrecord)");
        }
        ContentValues values = new ContentValues();
        values.put("aid", record.getAid());
        values.put("name", record.getName());
        values.put("url", record.getUrl());
        // The stored time is the moment of saving, not any time already held in the record.
        values.put("time", System.currentTimeMillis());
        values.put("episode", record.getEpisode());
        values.put("vt", record.getVt());
        values.put("category_name", record.getCategoryName());
        values.put("seekHistory", record.getSeekHistory());
        values.put("porder", record.getPorder());
        values.put("site", record.getSite());
        values.put("request_type", record.getRequestType());
        db.insert("download_playrecord", null, values);
        dao.closeDatabase();
        cursor.close();
    }
}
