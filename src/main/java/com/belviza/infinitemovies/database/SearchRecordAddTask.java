package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runnable that stores a search word as the newest row, replacing an earlier row with the same
 * word, and keeps the five newest words.
 */
class SearchRecordAddTask implements Runnable {
    final SearchRecordDao dao;
    final String word;

    SearchRecordAddTask(SearchRecordDao dao, String word) {
        this.dao = dao;
        this.word = word;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        db.delete("search_record", "name=?", new String[]{word});
        ContentValues values = new ContentValues();
        values.put("name", word);
        db.insert("search_record", null, values);
        db.execSQL("delete from search_record where id not in "
                + "(select id from search_record order by id desc limit 5)");
        dao.closeDatabase();
    }
}
