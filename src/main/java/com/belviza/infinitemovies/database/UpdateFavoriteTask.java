/*
 * Queued by FavoriteDao.updateEpisodes. On the DAO thread it writes the item's current episode,
 * end flag and latest episode onto the favorite row with the same aid and leaves every other
 * column as it is. If no row has that aid, nothing changes.
 */
package com.belviza.infinitemovies.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belviza.infinitemovies.bean.CollectionItem;

class UpdateFavoriteTask implements Runnable {

    final FavoriteDao dao;
    final CollectionItem favorite;

    UpdateFavoriteTask(FavoriteDao dao, CollectionItem favorite) {
        this.dao = dao;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        SQLiteDatabase db = dao.openDatabase();
        ContentValues values = new ContentValues();
        values.put("nowepisode", favorite.getNowEpisodes());
        values.put("isend", favorite.getIsend());
        values.put("latestepisode", favorite.getLatestEpisodes());
        db.update("favorite", values, "aid=?", new String[]{favorite.getAid()});
        dao.closeDatabase();
    }

}
