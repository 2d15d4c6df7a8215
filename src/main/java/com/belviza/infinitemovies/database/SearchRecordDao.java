/*
 * Reads and writes the "search_record" table of past search keywords. getWords returns all
 * keywords in descending id order as a SearchKeywordList. addWord queues a SearchRecordAddTask
 * through execute(). clear empties the table on the caller's thread, and the inherited deleteByAid
 * and save do nothing here.
 */
package com.belviza.infinitemovies.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.SearchKeywordList;
import com.belviza.infinitemovies.bean.SearchRecord;

public class SearchRecordDao extends BaseDao<SearchRecord> {

    private final static String TABLE_NAME = "search_record";
    private final static String ID = "id";
    private final static String NAME = "name";

    public SearchRecordDao(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        // Runs directly rather than through execute, and deletes every keyword row.
        openDatabase().execSQL("delete from " + TABLE_NAME);
        closeDatabase();
    }

    public SearchKeywordList getWords() {
        SearchKeywordList list = new SearchKeywordList();
        SQLiteDatabase db = openDatabase();
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " order by " + ID + " DESC", null);
        while (c.moveToNext()) {
            // Column 1 holds the keyword text; column 0 is the id used for ordering.
            list.addWords(c.getString(1));
        }
        closeDatabase();
        c.close();
        return list;
    }

    public void addWord(String item) {
        execute(new SearchRecordAddTask(this, item));
    }

    @Override
    public void deleteByAid(String aid) {
    }

    @Override
    public void save(SearchRecord item) {
    }
}
