/*
 * Runnable that removes the play record or records with one aid.
 */
package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.utils.LogUtil;

class PlayRecordDeleteTask implements Runnable {
    final PlayRecordDao dao;
    final String aid;

    PlayRecordDeleteTask(PlayRecordDao dao, String aid) {
        this.dao = dao;
        this.aid = aid;
    }

    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        LogUtil.e("save", String.format("delete from %s where %s='%s'",
                "play_record", "aid", aid));
        // String.valueOf turns a null aid into the text "null", so the delete then binds that text
        // as the parameter.
        db.delete("play_record", "aid=?", new String[]{String.valueOf(aid)});
        dao.closeDatabase();
    }
}
