/*
 * Runnable that refreshes the latest episode and finished flag of a stored favorite, matched by
 * aid.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.AlbumUpdateInfo;

class FavoriteUpdateTask implements Runnable {
    final FavoriteDao helper;
    final AlbumUpdateInfo favorite;

    FavoriteUpdateTask(FavoriteDao helper, AlbumUpdateInfo favorite) {
        this.helper = helper;
        this.favorite = favorite;
    }
    public void run() {
        SQLiteDatabase db = helper.openDatabase();
        ContentValues values = new ContentValues();
        values.put("latestepisode", favorite.getNowEpisode());
        values.put("isend", favorite.getIsend());
        // Only existing rows change; when no favorite has this aid, nothing is inserted.
        db.update("favorite", values, "aid=?", new String[]{favorite.getAid()});
        helper.closeDatabase();
    }
}
