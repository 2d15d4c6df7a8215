/*
 * Queued by DownloadPlayRecordDao.deleteByAid; on the DAO thread it deletes download play records
 * for one aid, then closes the database.
 */
package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.utils.LogUtil;

class DeletePlayRecordTask implements Runnable {

    final DownloadPlayRecordDao dao;
    final String aid;


    DeletePlayRecordTask(DownloadPlayRecordDao dao, String aid) {
        super();
        this.dao = dao;
        this.aid = aid;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        Object[] args = {"download_playrecord", "aid", aid};
        // The logged text has the aid inlined, while the statement actually run binds it as a
        // parameter.
        LogUtil.error("save", String.format("delete from %s where %s='%s'", args));
        // The match is on aid alone, so every porder saved for that aid is removed.
        db.execSQL(String.format("delete from %s where %s=?", "download_playrecord", "aid"),
                new Object[]{String.valueOf(aid)});
        dao.closeDatabase();
    }
}
