/*
 * Runnable that deletes every play record whose is_upload flag is 1.
 */
package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;

class PlayRecordDeleteUploadedTask implements Runnable {
    final PlayRecordDao dao;

    PlayRecordDeleteUploadedTask(PlayRecordDao dao) {
        this.dao = dao;
    }

    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        // The number 1 is placed inside quotes, giving the SQL text literal '1'.
        db.execSQL(String.format("delete from %s where %s='%s'", "play_record",
                "is_upload", 1));
        dao.closeDatabase();
    }
}
