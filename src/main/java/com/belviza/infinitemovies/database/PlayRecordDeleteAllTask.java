/*
 * Runnable that deletes every play record whose aid matches an element of the given list, all
 * within one openDatabase/closeDatabase pair.
 */
package com.belviza.infinitemovies.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.PlayRecord;

import java.util.List;

class PlayRecordDeleteAllTask implements Runnable {
    final PlayRecordDao dao;
    final List records;

    PlayRecordDeleteAllTask(PlayRecordDao dao, List list) {
        this.dao = dao;
        this.records = list;
    }

    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        for (int i = 0; i < records.size(); i++) {
            // Null elements would throw on getAid, and blank aids have no key to delete by, so
            // both are skipped instead of ending the batch.
            if (records.get(i) == null || TextUtils.isEmpty(((PlayRecord) records.get(i)).getAid())) {
                continue;
            }
            db.delete("play_record", "aid=?", new String[]{((PlayRecord) records.get(i)).getAid()});
        }
        dao.closeDatabase();
    }
}
