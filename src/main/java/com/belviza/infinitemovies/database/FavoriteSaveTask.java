/*
 * Saves one favorite into the "favorite" table as a Runnable, using the owning FavoriteDao's
 * open/close pair. It first removes any row with the same aid, then trims the smallest-id row when
 * exactly 100 rows remain, then inserts the new row stamped with the current time.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.CollectionItem;

class FavoriteSaveTask implements Runnable {
    final FavoriteDao helper;
    final CollectionItem favorite;

    FavoriteSaveTask(FavoriteDao helper, CollectionItem favorite) {
        this.helper = helper;
        this.favorite = favorite;
    }

    public void run() {
        SQLiteDatabase db = helper.openDatabase();
        // Deleting first turns the save into a replace, so favoriting an album again does not
        // leave two rows with the same aid.
        db.delete("favorite", "aid=?", new String[]{String.valueOf(favorite.getAid())});
        Cursor c = db.rawQuery(String.format("Select * from %s;", "favorite"), null);
        // 收藏最多保留 100 条，满时删除最早的一条
        if (c.getCount() == 100) {
            db.execSQL("delete from favorite where id=(select min(id) from favorite)");
        }

        ContentValues values = new ContentValues();
        values.put("aid", favorite.getAid());
        values.put("name", favorite.getName());
        values.put("src", favorite.getSrc());
        values.put("desc", favorite.getDesc());
        values.put("vt", favorite.getVt());
        values.put("nowepisode", favorite.getNowEpisodes());
        values.put("isend", favorite.getIsend());
        values.put("favorite_time", System.currentTimeMillis());
        db.insert("favorite", null, values);
        helper.closeDatabase();
        c.close();
    }
}
